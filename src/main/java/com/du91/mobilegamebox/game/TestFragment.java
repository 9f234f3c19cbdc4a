/*
 * Test-phase screen with two options, each backed by a GameTestLoader for category "180" that
 * differs only by tag. The ViewPagerTwoFrament base class gets the layout, option group and option
 * ids from these overrides. onCreate creates one DownloadGameListenerSheet and registers it with
 * the hosting MainActivity, the loaders pass it to their controllers, and onDestroy unregisters
 * the same instance.
 */
package com.du91.mobilegamebox.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.du91.mobilegamebox.MainActivity;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.ViewPagerTwoFrament;
import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;

/**
 * 内测页面
 * 
 */
public class TestFragment extends ViewPagerTwoFrament {
    /**
     * Read at the time each adapter is created; it is null until onCreate runs.
     */
    private DownloadGameListenerSheet sheet;

    @Override
    protected final int getFirstOptionId() {
        return R.id.test_option_unopen;
    }

    @Override
    protected final int getSecondOptionId() {
        return R.id.test_option_opened;
    }

    @Override
    protected final ViewGroup inflateRootView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_game_test, container, false);
    }

    @Override
    protected final ViewGroup findContentLayout(View rootView) {
        return (ViewGroup) rootView.findViewById(R.id.game_test_layout);
    }

    @Override
    protected final RadioGroup findOptionGroup(View rootView) {
        return (RadioGroup) rootView.findViewById(R.id.rgp_test_option);
    }

    @Override
    protected final BaseListAdapter createFirstAdapter() {
        // The first option uses tag "1" and the second tag "2", both with category "180".
        return new GameTestLoader(getActivity(), "180", "1", sheet);
    }

    @Override
    protected final BaseListAdapter createSecondAdapter() {
        return new GameTestLoader(getActivity(), "180", "2", sheet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册监听//
        sheet = DownloadGameListenerSheet.createSheet();
        ((MainActivity) getActivity()).registerDownloadListener(sheet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // /取消注册监听/
        ((MainActivity) getActivity()).unregisterDownloadListener(sheet);
    }

}
