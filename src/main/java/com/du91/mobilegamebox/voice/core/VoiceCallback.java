/*
 * Implement both methods; each reports one possible end of a recording.
 */
package com.du91.mobilegamebox.voice.core;

/**
 * Told whether a recorded take was kept or thrown away.
 */
public interface VoiceCallback {
	void onRecordFinished();

	void onRecordDiscarded();
}
