/*
 * A tab page that is only a container: it inflates an empty fragment_container and puts a
 * DiscoverFragment inside it as a child fragment.
 */
package com.du91.mobilegamebox.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.discover.DiscoverFragment;

/**
 * Activity tab of the main screen: holds the discover screen (gifts, shop, tasks, recommended
 * apps).
 */
public class ActivityFragment extends Fragment {
    private OnPageChangeListener pageChangeListener;

    public final void setPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_container_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the child manager restores the existing child, so replacing again would
        // build a second DiscoverFragment.
        if (savedInstanceState == null) {
            // The child fragment manager ties the discover screen's life to this tab rather than
            // to the activity.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new DiscoverFragment()).commit();
        }
    }
}
