package com.cytenia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cytenia.fragment.GalleryWallpaperFragment;
import com.cytenia.fragment.OnlineWallpaperFragment;

/**
 * The background tabs: page 0 picks an image from the gallery, page 1 the online wallpapers.
 */
public class WallpaperPagerAdapter extends ViewPagerAdapter {

    public WallpaperPagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
        super(fm, titles, count);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new GalleryWallpaperFragment() : new OnlineWallpaperFragment();
    }
}
