/*
 * Builds the recommended gifts tab. A ListController shows a GiftListPager created with 1, and a
 * HotController created with "ka" is added as its header controller and linked back to it. refresh
 * reloads both controllers. The header controller is started in onResume and stopped in onPause
 * and onDestroy, so it runs only while the fragment is resumed.
 */
package com.du91.mobilegamebox.gift;

import android.view.View;

import com.du91.mobilegamebox.abs.ViewPagerFrament;
import com.du91.mobilegamebox.controller.HotController;
import com.du91.mobilegamebox.controller.ListController;

public class RecommendFragment extends ViewPagerFrament {
    private GiftListPager tabList;
    private ListController listController = null;
    private HotController hotController = null;
    private View rootView = null;

    @Override
    public final void refresh() {
        if (this.listController != null) {
            this.listController.refresh();
        }
        if (this.hotController != null) {
            this.hotController.refresh();
        }
    }

    @Override
    public final View createPageView() {
        this.listController = new ListController(getActivity());
        this.listController.setFragment(this);
        // The two controllers are linked both ways: the header controller gets the list
        // controller, and the list controller gets it as a header.
        this.hotController = new HotController(getActivity(), "ka", this);
        this.hotController.setListController(this.listController);
        this.listController.addHeaderController(this.hotController);
        this.tabList = new GiftListPager(getActivity(), 1, "");
        this.tabList.setFragment(this);
        this.rootView = this.listController.createView(this.tabList);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if (this.hotController != null) {
            this.hotController.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.hotController != null) {
            this.hotController.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Null until createPageView runs, so a resume before the page view exists starts nothing.
        if (this.hotController != null) {
            this.hotController.start();
        }
        super.onResume();
    }
}
