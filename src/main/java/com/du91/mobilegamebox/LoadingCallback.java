package com.du91.mobilegamebox;

import com.du91.mobilegamebox.download.DownloadGameManager;

final class LoadingCallback implements LoadCallback {
    final LoadingFragment fragment;

    LoadingCallback(LoadingFragment loadingfragment) {
        super();
        fragment = loadingfragment;
    }

    /**
     * Registers the loading fragment with the download manager, tied to its current activity.
     */
    @Override
    public final void onLoaded() {
        DownloadGameManager.getInstance().attachListenerSheet(fragment.getActivity(), fragment);
    }
}
