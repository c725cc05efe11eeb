package com.cytenia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytenia.fragment.PowerBoosterFragment;
import com.selvedex.security.ListAppFragment;

/**
 * The lock tabs: page 0 lists the apps, page 1 is the power booster.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence[] titles;
    int count;

    public ViewPagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
        super(fm);
        this.titles = titles;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ListAppFragment() : new PowerBoosterFragment();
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
