/*
 * Calls the loading fragment's proceed when run, so that step can be posted or scheduled as a
 * Runnable.
 */
package com.du91.mobilegamebox;

final class LoadingRunnable implements Runnable {
    final LoadingFragment fragment;

    LoadingRunnable(LoadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.proceed();
    }
}
