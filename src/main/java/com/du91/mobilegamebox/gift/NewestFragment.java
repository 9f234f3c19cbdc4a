/*
 * Builds the newest gift tab page. createPageView makes a ListController bound to this fragment,
 * gives it a GiftListPager created with 0 and an empty string, and returns the controller's view.
 * refresh does nothing until createPageView has run, because the controller is null before that.
 */
package com.du91.mobilegamebox.gift;

import android.view.View;

import com.du91.mobilegamebox.abs.ViewPagerFrament;
import com.du91.mobilegamebox.controller.ListController;

public class NewestFragment extends ViewPagerFrament {
    protected ListController listController = null;
    protected View rootView = null;

    @Override
    public final void refresh() {
        if (this.listController != null) {
            this.listController.refresh();
        }
    }

    @Override
    public final View createPageView() {
        this.listController = new ListController(getActivity());
        this.listController.setFragment(this);
        GiftListPager pager = new GiftListPager(getActivity(), 0, "");
        pager.setFragment(this);
        this.rootView = this.listController.createView(pager);
        return this.rootView;
    }
}
