/*
 * Callback that LoginConfirmDialog invokes when its login button is tapped.
 */
package com.du91.mobilegamebox.gift;

public interface OnLoginConfirmListener {
    void onLogin();
}
