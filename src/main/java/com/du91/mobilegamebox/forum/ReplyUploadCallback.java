/*
 * Wraps ReplyCallback for a voice reply. With an OK code and the fragment still attached, it stops
 * the chat bar's recording and deletes the recorded file before the usual handling runs.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

import java.io.File;

/**
 * A voice reply was sent: the take is dropped (file and panel), then as any reply.
 */
final class ReplyUploadCallback implements ResponseListener {
	private final ForumDetailFragment fragment;
	private final File voiceFile;

	ReplyUploadCallback(ForumDetailFragment fragment, File voiceFile) {
		this.fragment = fragment;
		this.voiceFile = voiceFile;
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		if (fragment.getActivity() != null && code == ResponseData.OK) {
			fragment.chatBar.stopVoiceRecording();
			voiceFile.delete();
		}
		// Runs on every outcome, so a failed voice send keeps its file and gets the same error
		// handling as a text reply.
		new ReplyCallback(fragment).onResponse(code, response);
	}
}
