/*
 * Hosts the community screen as a child fragment, and offers a static broadcast that tells
 * registered screens the message reminder changed.
 */
package com.du91.mobilegamebox.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.BroadcastActions;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.community.CommunityFragment;

/**
 * Home tab of the main screen: holds the community screen (forum search and boards).
 */
public class HomeFragment extends Fragment {
    private OnPageChangeListener pageChangeListener;

    /**
     * Tells the registered screens that the new-message reminder changed.
     */
    public static void notifyMessageChanged(Context context) {
        // Any context can send it, since no view is needed; only receivers registered for
        // MESSAGE_CHANGED hear it.
        context.sendBroadcast(new Intent(BroadcastActions.MESSAGE_CHANGED));
    }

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
        // On recreation, the child fragment manager restores the community fragment itself, so
        // adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new CommunityFragment()).commit();
        }
    }
}
