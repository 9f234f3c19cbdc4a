/*
 * A broadcast receiver that acts only on the "com.du91.mobilegameforum.intent.account" action when
 * listeners are present. It branches on the int extra "code": 1, 2 or 3, and codes 2 and 3 read
 * the "extra_account" parcelable.
 */
package com.du91.mobilegamebox.account.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 账号系统事件监听器
 */
public class Du91AccountMonitor extends BroadcastReceiver {

	private List listeners;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The constant is on the left so that an intent with no action gives false here instead of
		// a NullPointerException.
		if (!"com.du91.mobilegameforum.intent.account".equals(intent.getAction())) {
			return;
		}
		if (listeners == null || listeners.size() <= 0) {
			return;
		}
		// A missing code defaults to -1, which matches no branch, so the broadcast is ignored.
		int code = intent.getIntExtra("code", -1);
		if (code == 1) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i);
			}
		} else if (code == 2) {
			intent.getParcelableExtra("extra_account");
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i);
			}
		} else if (code == 3) {
			intent.getParcelableExtra("extra_account");
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i);
			}
		}
	}
}
