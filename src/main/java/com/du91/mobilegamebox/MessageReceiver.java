/*
 * Forwards each broadcast whose action appears in BroadcastActions.ACTIONS to one IntentListener,
 * registering itself on the Context it was built with. The registered flag makes register and
 * unregister idempotent, so a repeated call neither adds a second registration nor unregisters one
 * that is absent.
 */
package com.du91.mobilegamebox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MessageReceiver extends BroadcastReceiver {

	private Context context;
	private boolean registered = false;
	private IntentListener listener;

	public MessageReceiver(Context context) {
		this.context = context;
	}

	public final void setListener(IntentListener listener) {
		this.listener = listener;
	}

	public final void register() {
		if (!registered) {
			registered = true;

			IntentFilter intentFilter = new IntentFilter();

			for (int i = 0; i < BroadcastActions.ACTIONS.length; i++) {
				intentFilter.addAction(BroadcastActions.ACTIONS[i]);
			}

			this.context.registerReceiver(this, intentFilter);
		}
	}

	public final void unregister() {
		if (registered) {
			registered = false;
			context.unregisterReceiver(this);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast that arrives before setListener has been called is dropped.
		if (listener != null) {
			listener.onReceive(intent);
		}
	}

}
