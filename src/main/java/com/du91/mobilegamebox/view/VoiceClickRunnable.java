/*
 * Hides the tools, shows the voice panel, sets voicePanelShown and reports visible to the listener
 * if one is set.
 */
package com.du91.mobilegamebox.view;

import android.view.View;

/**
 * Opens ChatBarView's voice panel, closing the tools panel.
 */
final class VoiceClickRunnable implements Runnable {
	private final ChatBarView view;

	VoiceClickRunnable(ChatBarView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.hideTools();
		view.voicePanel.setVisibility(View.VISIBLE);
		view.voicePanelShown = true;
		if (view.listener != null) {
			view.listener.onVisibilityChanged(true);
		}
	}
}
