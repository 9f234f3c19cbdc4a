/*
 * Shows the discover page as a titled screen with no back button, where each row opens another
 * feature. onContentViewReady routes clicks on five rows to this fragment. onClick maps each row
 * id to a destination: the forum search screen, the shop index, the task launcher or the app
 * recommendation screen. Ids without a case fall to default and do nothing, and super.onClick runs
 * before the switch.
 */
package com.du91.mobilegamebox.discover;

import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragment;
import com.du91.mobilegamebox.apprecommend.AppRecommendActiviy;
import com.du91.mobilegamebox.util.TaskLauncher;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.search.SearchForumActivity;
import com.du91.mobilegamebox.shop.ShopIndexActivity;

public class DiscoverFragment extends AbsTitleFragment {

    @Override
    protected final String getTitle() {
        return getString(R.string.title_discover);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_discover_layout;
    }

    @Override
    protected final void onContentViewReady(View container) {
        setBackButtonVisible(false);
        setOnClickListeners(container, R.id.item_gift_layout);
        setOnClickListeners(container, R.id.item_shop_layout);
        setOnClickListeners(container, R.id.item_task_layout);
        setOnClickListeners(container, R.id.item_sort_layout);
        setOnClickListeners(container, R.id.item_recommend_layout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_gift_layout:
                SearchForumActivity.start(getActivity());
                break;
            case R.id.item_shop_layout:
                launchActivity(ShopIndexActivity.class);
                break;
            case R.id.item_task_layout:
                // TaskLauncher calls back once the task screen is launched, and the toast then
                // reports it. DiscoverFragment.this is needed because inside the anonymous
                // listener this means the listener.
                TaskLauncher.launch(getActivity(), new TaskLauncher.TaskLauncherListener() {

                    @Override
                    public void onTaskLaunched() {
                        ToastUtils.show(DiscoverFragment.this.getActivity(), R.string.title_task_all);
                    }
                });
                break;
            case R.id.item_recommend_layout:
                launchActivity(AppRecommendActiviy.class);
                break;
            default:
                break;
        }
    }
}
