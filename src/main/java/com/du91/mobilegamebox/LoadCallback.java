package com.du91.mobilegamebox;

/**
 * Loading fragment 启动的callback类
 *
 */
public interface LoadCallback {
    /**
     * Called when loading has finished.
     */
    public abstract void onLoaded();
}
