package com.du91.mobilegamebox;

import android.os.AsyncTask;

final class LatchWaitTask extends AsyncTask {
    final LoadingFragment fragment;

    LatchWaitTask(LoadingFragment loadingfragment) {
        super();
        fragment = loadingfragment;
    }

    /**
     * Blocks the background thread until fragment.latch reaches zero. An interrupt ends the wait
     * early.
     */
    private Void awaitLatch() {
        try {
            fragment.latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return awaitLatch();
    }

    /**
     * Runs after the wait, so access$1100 is called even when the wait was interrupted.
     */
    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        LoadingFragment.access$1100(fragment);
    }
}
