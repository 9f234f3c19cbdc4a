/*
 * Advances the panel's recording timer by one second per run and hands the take to finishRecording
 * on reaching 30.
 */
package com.du91.mobilegamebox.voice.view;

/**
 * Runs once a second while recording; the take ends on its own at 30 seconds.
 */
final class CountdownTask implements Runnable {
	private final VoicePanelView view;

	CountdownTask(VoicePanelView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// A run still queued after recording stops does nothing.
		if (view.state != RecordState.RECORDING) {
			return;
		}
		// At 29 elapsed seconds the next run reaches 30 and finishes instead of ticking.
		int seconds = view.elapsedSeconds + 1;
		if (seconds >= 30) {
			view.finishRecording();
		} else {
			view.onTick(seconds * 1000);
		}
	}
}
