package com.selvedex.security;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytenia.adapter.ThemePagerAdapter;

/**
 * Hosts the two theme tabs in a pager with a tab strip.
 */
public class ChaneThemeFragment extends Fragment {

    ViewPager pager;
    ThemePagerAdapter vadapter;
    SlidingTabLayout tabs;
    /**
     * Titles and Numboftabs must agree, since both are passed to the adapter.
     */
    CharSequence Titles[] = {"NEW","ONLINE"};
    int Numboftabs = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_changetheme, container, false);
        init(rootView);
        return rootView;
    }

    public void init(View view){
        pager          = (ViewPager)view.findViewById(R.id.pager);
        // This fragment's child fragment manager owns the page fragments.
        vadapter       = new ThemePagerAdapter(getChildFragmentManager(),Titles,Numboftabs);
        pager.setAdapter(vadapter);
        // With two tabs, a limit of 2 keeps both pages alive, so switching tabs does not rebuild
        // them.
        pager.setOffscreenPageLimit(2);
        tabs           = (SlidingTabLayout)view.findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        // Must follow setAdapter, because the tab strip reads its titles from the pager's adapter.
        tabs.setViewPager(pager);

    }

}
