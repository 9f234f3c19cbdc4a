/*
 * Points the record button at the panel's click handler, then calls that handler directly, so
 * playback takes the same path as a tap.
 */
package com.du91.mobilegamebox.voice.view;

/**
 * Plays a kept take back once, as if its play button was pressed.
 */
final class PlayStarter implements Runnable {
	private final VoicePanelView view;

	PlayStarter(VoicePanelView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.recordButton.setOnClickListener(view);
		view.onClick(view.recordButton);
	}
}
