/*
 * Turns download-task callbacks into a button label plus a pending action, and turns clicks on
 * that button into calls on DownloadGameManager. bind builds a TaskKey from the game's package
 * name and version code and registers this object on the listener sheet, which then calls the
 * state methods. unbind uses that same key, so it has to follow a bind. The action field links the
 * two halves: each callback sets it and onClick reads it.
 */
package com.du91.mobilegamebox.controller;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.model.GameDownloadInfo;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.download.DownloadGameManager;
import com.du91.mobilegamebox.download.DownloadProgressListener;
import com.du91.mobilegamebox.download.GameInfo;
import com.du91.mobilegamebox.download.GameStat;
import com.du91.mobilegamebox.download.TaskKey;

/**
 * The download button of a game row. It shows the game's task state; a click starts, pauses,
 * resumes or installs, a long click deletes the task and its file.
 */
public final class DownloadButtonController implements DownloadProgressListener, View.OnClickListener,
        View.OnLongClickListener {
    /**
     * These constants are what a click will do, and every state callback sets one through show.
     * Before any callback arrives the action field is 0, so a click starts a download.
     */
    private static final int START = 0;
    private static final int PAUSE = 1;
    private static final int INSTALL = 2;
    private static final int NONE = 3;

    private final Context context;
    private final DownloadGameListenerSheet sheet;
    private Button button;
    private GameDownloadInfo game;
    private TaskKey key;
    private int action;

    public DownloadButtonController(Context context, DownloadGameListenerSheet sheet) {
        this.context = context;
        this.sheet = sheet;
    }

    public View createView(Context context) {
        button = new Button(context);
        button.setOnClickListener(this);
        button.setOnLongClickListener(this);
        return button;
    }

    public void bind(GameDownloadInfo game) {
        this.game = game;
        key = new TaskKey(game.packageName, game.versionCode);
        sheet.registerListener(context, key, this);
    }

    public void unbind() {
        sheet.unregisterListener(key, this);
    }

    private void show(String text, int action) {
        button.setText(text);
        this.action = action;
    }

    @Override
    public void onQueueing(long current, long total) {
        show(context.getString(R.string.download_waiting), PAUSE);
    }

    @Override
    public void onDownloading(long current, long total) {
        // Percent done as an integer: 512 of 2048 bytes gives 25. A total of 0 or less shows 0
        // instead of dividing by zero. The product current*100 is computed as a long.
        show(context.getString(R.string.download_progress, (int) (total > 0 ? current * 100 / total : 0)), PAUSE);
    }

    @Override
    public void onFailed(boolean paused) {
        // In both cases a click goes through startDownloadTask again.
        show(context.getString(paused ? R.string.download_resume : R.string.download_retry), START);
    }

    @Override
    public void onSuccess() {
        show(context.getString(R.string.download_install), INSTALL);
    }

    @Override
    public void onSilenceInstalling() {
        // NONE matches no branch in onClick, so clicks do nothing while the install runs.
        show(context.getString(R.string.download_installing), NONE);
    }

    @Override
    public void onInvalid() {
        onUnavailable();
    }

    @Override
    public void onUnavailable() {
        show(context.getString(R.string.download_start), START);
    }

    @Override
    public void onClick(View v) {
        DownloadGameManager manager = DownloadGameManager.getInstance();
        if (action == START) {
            // Rebuilds a GameInfo from the bound game. The GameStat stored as its extra is what
            // DownloadController reads back when a task row is shown.
            GameInfo info = new GameInfo();
            info.setLabel(game.name);
            info.setPackageName(game.packageName);
            info.setVersionCode(game.versionCode);
            info.setSizeBytes(game.size);
            info.setDownloadUrl(game.url);
            info.setIconUrl(game.iconUrl);
            GameStat stat = new GameStat();
            stat.setCount(game.downloadCount);
            stat.setType(game.category);
            info.setExtra(stat);
            manager.startDownloadTask(context, info);
        } else if (action == PAUSE) {
            manager.pauseTask(context, key);
        } else if (action == INSTALL) {
            manager.promptRootInstall(context, key);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        DownloadGameManager.getInstance().cancelTaskByKey(context, game.packageName, game.versionCode);
        return true;
    }
}
