/*
 * Panel modes; the runnables read it to stop acting once recording ends.
 */
package com.du91.mobilegamebox.voice.view;

enum RecordState {
	NONE, RECORDING, PLAYING
}
