/*
 * Wraps Android's MediaRecorder and MediaPlayer behind a singleton. Recording is static and shared
 * process-wide, while playback belongs to the one instance. Starting either first stops the
 * previous one, so a new take overwrites the same file and a new playback replaces the old player.
 * When playback completes, the player is released before the listener hears onPlaybackReset.
 * release() tears down both and drops the listener.
 */
package com.du91.mobilegamebox.voice.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone into one AMR file (voice.amr in the app's external files dir) and plays
 * it back. One recorder and one player at a time.
 */
public final class VoiceManager {
	private static final VoiceManager INSTANCE = new VoiceManager();
	/**
	 * Static, unlike player, so recording needs no getInstance(); null means no take is in
	 * progress.
	 */
	private static MediaRecorder recorder;

	private MediaPlayer player;
	private VoicePlayListener playListener;

	public static VoiceManager getInstance() {
		return INSTANCE;
	}

	public static String getRecordFile(Context context) {
		File dir = context.getExternalFilesDir(null);
		// Falls back to internal storage when getExternalFilesDir returns null.
		return new File(dir != null ? dir : context.getFilesDir(), "voice.amr").getPath();
	}

	/** A failure to open the microphone leaves no recorder, so the take ends up too short. */
	public static void startRecording(Context context) {
		// Releases any running recorder first, so starting twice never leaves the earlier one
		// holding the microphone.
		stopRecording();
		MediaRecorder r = new MediaRecorder();
		try {
			r.setAudioSource(MediaRecorder.AudioSource.MIC);
			r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			r.setOutputFile(getRecordFile(context));
			r.prepare();
			r.start();
			// Stored only after start succeeds, so stopRecording and getLevel never see a
			// half-set-up recorder.
			recorder = r;
		} catch (Exception e) {
			r.release();
		}
	}

	public static void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stopped before any audio came in: the file is unusable and gets replaced
			}
			recorder.release();
			recorder = null;
		}
	}

	/** The input level on a 0..15 scale, from the peak amplitude since the last call. */
	public static int getLevel() {
		// Integer scaling of a 16-bit peak: 32767 * 16 / 32768 = 15, and a peak of 8192 gives 4;
		// no recorder reads as 0.
		return recorder == null ? 0 : recorder.getMaxAmplitude() * 16 / 32768;
	}

	public void setPlayListener(VoicePlayListener listener) {
		playListener = listener;
	}

	public void play(String path) throws Exception {
		// Any earlier player is released first, so calling play twice restarts rather than
		// overlaps.
		stopPlaying();
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlaying();
				if (playListener != null) {
					playListener.onPlaybackReset();
				}
			}
		});
		player.setDataSource(path);
		// prepare() runs synchronously; if it or setDataSource throws, player stays assigned but
		// unstarted, and the next stopPlaying releases it.
		player.prepare();
		player.start();
	}

	public void stopPlaying() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void release() {
		stopPlaying();
		stopRecording();
		playListener = null;
	}
}
