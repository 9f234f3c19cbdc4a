/*
 * Builds DownloadController instances from the context and download listener sheet given at
 * construction, so every controller it creates shares those same two objects.
 */
package com.du91.mobilegamebox.menu;

import android.content.Context;

import com.du91.mobilegamebox.abs.BaseControllerFactory;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.impl.DownloadController;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;

public final class DownloadControllerFactory extends BaseControllerFactory {
    /**
     * Kept here as well as passed to the base class, because createController needs it for each
     * new controller.
     */
    private Context context;
    private DownloadGameListenerSheet downloadManager;

    public DownloadControllerFactory(Context context, DownloadGameListenerSheet downloadManager) {
        super(context);
        this.context = context;
        this.downloadManager = downloadManager;
    }

    @Override
    public final Controller createController() {
        return new DownloadController(context, downloadManager);
    }
}
