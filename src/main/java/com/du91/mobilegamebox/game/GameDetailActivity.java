/*
 * Shows one game's detail. The content area shows a loading state while a detail request runs. The
 * response then builds a tabbed page and binds the download button to the game. The download
 * listener sheet is attached when the content view is ready and detached in onDestroy, so download
 * events reach the button only while the activity lives. Extras missing from the intent fall back
 * to null or 0 in the request.
 */
package com.du91.mobilegamebox.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragmentActivity;
import com.du91.mobilegamebox.abs.FragmentHelper;
import com.du91.mobilegamebox.controller.DownloadButtonController;
import com.du91.mobilegamebox.controller.model.GameDownloadInfo;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.game.model.GameDetailInfo;
import com.du91.mobilegamebox.game.model.GameDetailRequests;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * One game's detail page (GameDetailPage) and its download button. The game comes from the extras
 * "extra_pagename" and "extra_versionCode" (ActivityRouter) or "extra_id" (start).
 */
public class GameDetailActivity extends AbsTitleFragmentActivity implements ResponseListener {
    /**
     * Created and attached in onContentViewReady and detached in onDestroy; the download
     * controller is built with it.
     */
    private DownloadGameListenerSheet sheet;
    private DownloadButtonController downloadController;
    private ViewGroup contentLayout;

    /**
     * Opens the page by id alone: the package name extra is absent, so the request gets null for
     * it and versionCode 0.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_game_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_detail_layout;
    }

    @Override
    protected void onContentViewReady(View contentView) {
        contentLayout = (ViewGroup) contentView.findViewById(R.id.game_detail_content);
        sheet = DownloadGameListenerSheet.createSheet();
        DownloadGameListenerSheet.attachSheet(this, sheet);
        downloadController = new DownloadButtonController(this, sheet);
        ((ViewGroup) contentView.findViewById(R.id.game_detail_download)).addView(downloadController.createView(this));
        // Loading is shown before the request starts, so the area has a state while the reply is
        // awaited.
        FragmentHelper.showLoading(this, contentLayout);
        Intent intent = getIntent();
        GameDetailRequests.create(intent.getStringExtra("extra_pagename"), intent.getIntExtra("extra_versionCode", 0),
                intent.getIntExtra("extra_id", 0)).execute(this);
    }

    @Override
    public void onResponse(int code, ResponseData response) {
        // A finishing activity ignores the reply; a true result from handleError means the reply
        // is unusable and nothing is built.
        if (isFinishing() || ResponseChecker.handleError(this, code, response, R.string.game_detail_failed)) {
            return;
        }
        GameDetailInfo info = (GameDetailInfo) response.data;
        GameDetailPage page = new GameDetailPage(this);
        page.fillHeader(info);
        // a game with a forum gets the gift and forum tabs too
        View pageView = info.fid > 0 ? page.buildFullPager(getSupportFragmentManager(), info) : page.buildSinglePager(getSupportFragmentManager(), info);
        contentLayout.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FragmentHelper.showContentView(contentLayout, pageView);

        // Copies only the fields the download button uses into its own model; the text version,
        // the id and the summary stay behind.
        GameDownloadInfo game = new GameDownloadInfo();
        game.name = info.name;
        game.packageName = info.packageName;
        game.versionCode = info.versionCode;
        game.size = info.size;
        game.url = info.url;
        game.iconUrl = info.iconUrl;
        game.downloadCount = info.downloadCount;
        game.category = info.category;
        // Binding comes last, after the page is shown, so the button gets its game only when the
        // detail loaded.
        downloadController.bind(game);
    }

    @Override
    protected void onDestroy() {
        DownloadGameListenerSheet.detachSheet(sheet);
        super.onDestroy();
    }
}
