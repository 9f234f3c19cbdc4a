/*
 * onTick carries elapsed milliseconds; the other two mark playback endings.
 */
package com.du91.mobilegamebox.voice.core;

/**
 * Follows the voice panel's timer and VoiceManager's playback.
 */
public interface VoicePlayListener {
	void onTick(int millis);

	void onPlaybackCompleted();

	void onPlaybackReset();
}
