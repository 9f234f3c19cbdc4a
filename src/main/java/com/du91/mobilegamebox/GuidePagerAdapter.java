package com.du91.mobilegamebox;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * New user guide ViewPager Adapter
 */
final class GuidePagerAdapter extends PagerAdapter {
    /**
     * Pages are the views in fragment.pageViews. Each page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    final GuideFragment fragment;

    GuidePagerAdapter(GuideFragment guidefragment) {
        super();
        fragment = guidefragment;
    }

    /**
     * Removes by position, so pageViews must not be reordered while its pages are attached.
     */
    @Override
    public final void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) fragment.pageViews.get(i));
    }

    @Override
    public final void finishUpdate(View view) {
    }

    @Override
    public final int getCount() {
        return fragment.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    @Override
    public final Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView((View) fragment.pageViews.get(i));
        return fragment.pageViews.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    /**
     * No state is saved, and restoreState ignores its input.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }
}
