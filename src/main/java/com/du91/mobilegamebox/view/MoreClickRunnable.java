/*
 * Closes the voice panel, the image panel and, when present, the smiley panel, then shows the
 * select and tools panels, sets toolsShown and reports visible to the listener.
 */
package com.du91.mobilegamebox.view;

import android.view.View;

/**
 * Opens ChatBarView's tools panel on its picker buttons, closing the voice panel.
 */
final class MoreClickRunnable implements Runnable {
	private final ChatBarView view;

	MoreClickRunnable(ChatBarView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.hideVoicePanel();
		view.hideImagePanel();
		// The smiley panel may be null, so it is the only panel checked.
		if (view.smileyPanel != null) {
			view.smileyPanel.setVisibility(View.GONE);
		}
		view.selectPanel.setVisibility(View.VISIBLE);
		view.toolsPanel.setVisibility(View.VISIBLE);
		view.toolsShown = true;
		if (view.listener != null) {
			view.listener.onVisibilityChanged(true);
		}
	}
}
