package com.cytenia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cytenia.fragment.NewThemeFragment;
import com.cytenia.fragment.OnlineThemeFragment;

/**
 * The theme tabs: page 0 the saved themes, page 1 the themes offered online.
 */
public class ThemePagerAdapter extends ViewPagerAdapter {

    public ThemePagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
        super(fm, titles, count);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new NewThemeFragment() : new OnlineThemeFragment();
    }
}
