/*
 * Backs a view pager with a list of fragments, one page per entry, and titles each page from a
 * four-entry label array using the same position.
 */
package com.ixvarix.qspapp.ui.activities.deliver_goods;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class NewsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so the one-argument constructor gives zero pages. The two-argument constructor
     * replaces it with the caller's list reference, so later changes to that list change what the
     * adapter reports.
     */
    private ArrayList<Fragment> fraList = new ArrayList<Fragment>();
    private String[] strs = {"轻货骑手", "面包货车", "小型厢货", "中型厢货"};

    public NewsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fraList) {
        super(fm);
        this.fraList = fraList;
    }

    public NewsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 获取view页面
     */
    @Override
    public Fragment getItem(int position) {

        return fraList.get(position); // 返回界面
    }

    @Override
    public int getCount() {
        return fraList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 3 have titles, so a fifth page would throw
        // ArrayIndexOutOfBoundsException here.
        return strs[position];
    }
}
