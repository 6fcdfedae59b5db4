package com.vellatec.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each (the tab strip reads the titles), for a FragmentActivity.
 * The current page gets the user-visible hint, which the order list pages read.
 */
public class SimpeViewPaperAdaper extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titles;

    public SimpeViewPaperAdaper(Context context, List<Fragment> fragmentList, List<String> titles) {
        super(((FragmentActivity) context).getSupportFragmentManager(), BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
