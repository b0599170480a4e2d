/*
 * Hosts a two-page identification screen in a ViewPager with a circle indicator. onCreate binds
 * the views, builds the page list, wraps it in an IdentificationPageAdapter and hands the pager to
 * the indicator. Pages call back into show, which puts a message in a long Snackbar with white
 * text, and into showPage, which moves the pager to the page whose getPage matches.
 * pageFragmentList is the same list object the adapter reads, so list index i is pager position i.
 */
package com.nortadex.screen.identification;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortadex.R;
import com.nortadex.screen.identification.fragments.AuthFragment;
import com.nortadex.screen.identification.fragments.RegistrationFragment;
import com.nortadex.screen.identification.page.IdentificationPageAdapter;
import com.nortadex.screen.identification.page.PageFragment;
import com.nortadex.widgets.page.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class IdentificationActivity extends FragmentActivity {

    /**
     * Tags each page. PageFragment subclasses return one from getPage, and showPage matches on
     * that value.
     */
    public enum PAGE {
        REGISTRATION,
        AUTHORIZATION,
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicators)
    CirclePageIndicator indicators;

    public IdentificationPageAdapter adapter;
    /**
     * This list is shared with the adapter. showPage depends on a list index being the same as a
     * pager position.
     */
    public List<PageFragment> pageFragmentList;


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @NonNull
    private List<PageFragment> getPageFragments() {
        // The insertion order sets the pager positions: AuthFragment is position 0 and is shown
        // first, and RegistrationFragment is position 1.
        List<PageFragment> fragments = new ArrayList<>();
        fragments.add(new AuthFragment());
        fragments.add(new RegistrationFragment());
        return fragments;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification);
        // Must come after setContentView, so that viewPager and indicators are looked up in the
        // inflated layout before the next lines use them.
        ButterKnife.bind(this);
        pageFragmentList = getPageFragments();
        adapter = new IdentificationPageAdapter(getSupportFragmentManager(), pageFragmentList);
        viewPager.setAdapter(adapter);
        indicators.setViewPager(viewPager);
        indicators.setOnPageChangeListener(onPageChangeListener);
    }


    public void show(String message) {
        Spannable str = new SpannableStringBuilder(message);
        // The span runs from 0 to message.length(), so the whole text is white.
        str.setSpan(new ForegroundColorSpan(Color.WHITE), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The Snackbar is anchored to the view with id R.id.toolbar, found in this activity's
        // layout.
        Snackbar.make(ButterKnife.findById(this, R.id.toolbar), str, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A null page returns without any change. Otherwise every entry is checked. For example,
     * showPage(REGISTRATION) selects position 1, because RegistrationFragment returns
     * REGISTRATION. If no entry matches, the pager stays on its current page.
     */
    public void showPage(PAGE page) {
        if (page == null)
            return;
        for (int i = 0; i < pageFragmentList.size(); i++) {
            if (pageFragmentList.get(i).getPage() == page)
                viewPager.setCurrentItem(i);
        }
    }
}
