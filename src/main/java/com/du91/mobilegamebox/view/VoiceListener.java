/*
 * Recording callbacks that change the chat bar's busy flag and voice indicator together: a
 * finished take sets busy and shows the indicator, and a discarded take clears both.
 */
package com.du91.mobilegamebox.view;

import android.view.View;

import com.du91.mobilegamebox.voice.core.VoiceCallback;

/**
 * A kept voice take marks the bar busy (the reply carries the clip) and shows the voice mark.
 */
final class VoiceListener implements VoiceCallback {
	private final ChatBarView view;

	VoiceListener(ChatBarView view) {
		this.view = view;
	}

	@Override
	public void onRecordFinished() {
		view.busy = true;
		view.voiceIndicator.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRecordDiscarded() {
		view.busy = false;
		view.voiceIndicator.setVisibility(View.GONE);
	}
}
