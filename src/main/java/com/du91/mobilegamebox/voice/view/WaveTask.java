/*
 * Samples the recorder level and redraws the panel's wave, rescheduling itself while the panel
 * records.
 */
package com.du91.mobilegamebox.voice.view;

import com.du91.mobilegamebox.voice.core.VoiceManager;

/**
 * Redraws the wave from the microphone level five times a second while recording.
 */
final class WaveTask implements Runnable {
	private final VoicePanelView view;

	WaveTask(VoicePanelView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.state == RecordState.RECORDING) {
			VoicePanelView.updateWave(view, VoiceManager.getLevel());
			// Reposts every 200 ms; the loop ends on the first run after the state leaves
			// RECORDING.
			view.handler.postDelayed(this, 200);
		}
	}
}
