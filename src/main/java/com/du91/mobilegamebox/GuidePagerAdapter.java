/*
 * Pages through the views in the guide fragment's pageViews list, adding each view to the
 * ViewPager when it is shown and removing it when it is dropped. Each page's key object is the
 * view itself, which isViewFromObject compares by identity. No state is saved or restored.
 */
package com.du91.mobilegamebox;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * New user guide ViewPager Adapter
 */
final class GuidePagerAdapter extends PagerAdapter {
    final GuideFragment fragment;

    GuidePagerAdapter(GuideFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(fragment.pageViews.get(position));
    }

    @Override
    public final void finishUpdate(View view) {
    }

    @Override
    public final int getCount() {
        // Read on every call, so the count follows the list's current size.
        return fragment.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // Defers to PagerAdapter, which reports every item as unchanged, so changing pageViews
        // does not rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(fragment.pageViews.get(position));
        return fragment.pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }
}
