/*
 * Hosts a two-page ViewPager titled "Apps" and "Power Booster", with a SlidingTabLayout strip
 * bound to it. onCreateView inflates the layout and builds the pager and tabs through initview,
 * opening the page stored in item. setTab only changes item, so it takes effect only if called
 * before the view is created. setpage uses the pager, so it works only afterwards.
 */
package com.selvedex.security;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytenia.adapter.ViewPagerAdapter;

public class LockFragment extends Fragment {

	ViewPager pager;
	ViewPagerAdapter vadapter;
	CharSequence Titles[] = {"Apps","Power Booster"};
	int Numboftabs = 2;
	String ProcessName;
	int item=0;

	 SlidingTabLayout tabs;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.fragment_applock, container, false);
		setHasOptionsMenu(true);

		initview(mView);

		return mView;
	}

	public void initview(View mView) {
		pager = (ViewPager) mView.findViewById(R.id.pager);
		// The adapter uses this fragment's child fragment manager, so its pages go with this fragment.
		vadapter = new ViewPagerAdapter(getChildFragmentManager(),Titles, Numboftabs);

		pager.setAdapter(vadapter);

		// A limit of 3 exceeds the two pages, so both stay alive when off screen.
		pager.setOffscreenPageLimit(3);
		tabs = (SlidingTabLayout) mView.findViewById(R.id.tabs);
		tabs.setDistributeEvenly(true);
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				// Every tab position gets the same indicator colour.
				return getResources().getColor(R.color.tabsScrollColor);
			}
		});
		tabs.setViewPager(pager);
		pager.setCurrentItem(item);



	}

	public void setTab(int tabNo){
		item=tabNo;

	}

	public void setpage(int no){

		// Re-setting the adapter rebuilds the pages before the jump to page no.
		pager.setAdapter(vadapter);

		pager.setOffscreenPageLimit(3);


		pager.setCurrentItem(no);



	}






}
