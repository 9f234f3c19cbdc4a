/*
 * Sort screen with two options, each backed by a GameListLoader that differs only by gameType. The
 * ViewPagerTwoFrament base class gets the layout, option group and option ids from these
 * overrides. onCreate creates one DownloadGameListenerSheet and registers it with the hosting
 * MainActivity, the loaders pass it to their controllers, and onDestroy unregisters the same
 * instance.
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
 * 排序页面
 */
public class SortFragment extends ViewPagerTwoFrament {

    /**
     * Read at the time each adapter is created; it is null until onCreate runs.
     */
    private DownloadGameListenerSheet sheet;

    @Override
    protected final int getFirstOptionId() {
        return R.id.sort_option_px;
    }

    @Override
    protected final int getSecondOptionId() {
        return R.id.sort_option_pg;
    }

    @Override
    protected final ViewGroup inflateRootView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_game_sort, container, false);
    }

    @Override
    protected final ViewGroup findContentLayout(View rootView) {
        return (ViewGroup) rootView.findViewById(R.id.game_sort_layout);
    }

    @Override
    protected final RadioGroup findOptionGroup(View rootView) {
        return (RadioGroup) rootView.findViewById(R.id.rgp_sort_option);
    }

    /**
     * Both adapters use sortType 1; only gameType changes.
     */
    @Override
    protected final BaseListAdapter createFirstAdapter() {
        return new GameListLoader(getActivity(), "game_px", 1, sheet);
    }

    @Override
    protected final BaseListAdapter createSecondAdapter() {
        return new GameListLoader(getActivity(), "game_pg", 1, sheet);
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
