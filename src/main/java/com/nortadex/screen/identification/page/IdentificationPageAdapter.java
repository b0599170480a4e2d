/*
 * Feeds a fixed list of PageFragments to the ViewPager. getCount is the list size, and getItem(n)
 * returns the nth element, so pager order follows list order. The list is the same object
 * IdentificationActivity holds.
 */
package com.nortadex.screen.identification.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class IdentificationPageAdapter extends FragmentPagerAdapter {

    private List<PageFragment> pageFragmentList;

    public IdentificationPageAdapter(FragmentManager fm, List<PageFragment> pageFragmentList) {
        super(fm);
        this.pageFragmentList = pageFragmentList;
    }

    @Override
    public int getCount() {
        return pageFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing fragment instance from the list. A position outside 0 to size-1
        // throws IndexOutOfBoundsException.
        return pageFragmentList.get(position);
    }
}
