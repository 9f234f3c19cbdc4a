/*
 * Hosts the gift screen's three tabs, recommend, exclusive and newest, in a child view pager.
 * onCreate builds the tab list once per fragment instance. onCreateView hands that list to a
 * ViewPagerAdapter on the child fragment manager and binds a TabPageIndicator to the pager at page
 * 0. setPageChangeListener only has effect if called before onCreateView, because the listener is
 * handed to the indicator there.
 */
package com.du91.mobilegamebox.gift;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.TabEntry;
import com.du91.mobilegamebox.abs.ViewPagerAdapter;
import com.du91.mobilegamebox.lib.viewpagerindicator.TabPageIndicator;
import com.du91.mobilegamebox.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends AbsFragment {
    private OnPageChangeListener pageChangeListener;
    /**
     * Filled only in onCreate, so recreating the view reuses the same three entries instead of
     * adding more.
     */
    private List tabs = new ArrayList();

    public final void setPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        this.tabs.add(new TabEntry(AppContext.getResString(activity, R.string.tap_gift_recommend), RecommendFragment.class));
        this.tabs.add(new TabEntry(AppContext.getResString(activity, R.string.tap_gift_exclusive), ExclusiveFragment.class));
        this.tabs.add(new TabEntry(AppContext.getResString(activity, R.string.tap_gift_newest), NewestFragment.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_tabpage_item, container, false);
        // The child fragment manager is used because the tab pages are fragments nested inside
        // this one.
        ViewPagerAdapter fragmentAdaptor = new ViewPagerAdapter(getChildFragmentManager());
        fragmentAdaptor.setTabs(this.tabs);
        ChildViewPager pager = (ChildViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(fragmentAdaptor);
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setBackgroundResource(R.color.tab_item_bg_normal);
        // The listener is given to the indicator rather than the pager, since the indicator takes
        // the pager's page-change callbacks once bound and forwards them.
        if (this.pageChangeListener != null) {
            indicator.setOnPageChangeListener(this.pageChangeListener);
        }
        indicator.setViewPager(pager, 0);
        return view;
    }
}
