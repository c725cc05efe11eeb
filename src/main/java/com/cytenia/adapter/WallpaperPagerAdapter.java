package com.cytenia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytenia.fragment.GalleryWallpaperFragment;
import com.cytenia.fragment.OnlineWallpaperFragment;

/**
 * The background tabs: page 0 picks an image from the gallery, page 1 the online wallpapers.
 */
public class WallpaperPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence[] titles;
    int count;

    public WallpaperPagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
        super(fm);
        this.titles = titles;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new GalleryWallpaperFragment() : new OnlineWallpaperFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return count;
    }
}
