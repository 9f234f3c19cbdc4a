package com.du91.mobilegamebox;

import com.du91.mobilegamebox.download.DownloadGameListenerSheet;

final class LoadingCallback implements LoadCallback {
    final LoadingFragment fragment;

    LoadingCallback(LoadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Registers the loading fragment's sheet with the download manager, tied to its current
     * activity, then releases the splash's wait.
     */
    @Override
    public final void onLoaded() {
        DownloadGameListenerSheet.attachSheet(fragment.getActivity(), fragment.sheet);
        fragment.latch.countDown();
    }
}
