/*
 * Waits on the loading fragment's latch on a background thread, then calls
 * LoadingFragment.scheduleProceed on the UI thread.
 */
package com.du91.mobilegamebox;

import android.os.AsyncTask;

final class LatchWaitTask extends AsyncTask {
    final LoadingFragment fragment;

    LatchWaitTask(LoadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Blocks until the latch reaches zero; an interrupt is printed and swallowed, and null is
     * returned either way.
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
    protected final Object doInBackground(Object[] params) {
        return awaitLatch();
    }

    /**
     * Runs after the wait, so scheduleProceed is called even when the wait was interrupted.
     */
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        LoadingFragment.scheduleProceed(fragment);
    }
}
