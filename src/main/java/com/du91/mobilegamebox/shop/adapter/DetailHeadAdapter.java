/*
 * Pager adapter for the item header on the detail screen. It reports an effectively endless count
 * when it has more than one page, and maps each position back onto the real pages with a modulo.
 * instantiateItem moves the cached page view to the front of the pager instead of creating one,
 * and destroyItem leaves views in place, so each page view lives for the adapter's whole life.
 */
package com.du91.mobilegamebox.shop.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.abs.AbsPagerAdapter;
import com.du91.mobilegamebox.abs.PageItem;
import com.du91.mobilegamebox.util.ScreenUtil;

public class DetailHeadAdapter extends AbsPagerAdapter {
    LayoutInflater inflater = null;
    ViewGroup.LayoutParams itemLayoutParams = null;

    public DetailHeadAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        // Every page is sized to the full screen width and height measured at construction.
        this.itemLayoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
    }

    public final int getRealCount() {
        return super.getCount();
    }

    /**
     * With more than one page the positions wrap, so the count is unbounded.
     */
    @Override
    public int getCount() {
        // With 3 pages this returns Integer.MAX_VALUE. With 1 page it returns 1, and with none it
        // returns 0.
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public final PageItem createItem(int position) {
        return new DetailHeadPage(this, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Position 7 with 3 pages maps to page 1. Removing the view before adding it keeps one
        // view from being in the pager twice.
        int pos = position % super.getCount();
        ((ViewPager) container).removeView((View) this.pageViews.get(pos));
        ((ViewPager) container).addView((View) this.pageViews.get(pos), 0);
        return this.pageViews.get(pos);
    }
}
