/*
 * Drives VoicePanelView, inflated from its layout, by sending touch events straight to its record
 * button. It then checks the panel's state field, the callback events, the latest toast and the
 * redo button. The length of a take comes from real Thread.sleep calls, while delayed UI work is
 * reached by advancing the paused main looper.
 */
package com.du91.mobilegamebox.voice.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.voice.core.VoiceCallback;
import com.du91.mobilegamebox.voice.core.VoiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoicePanelViewTest {

    /** A take under two seconds is thrown away; a longer one is kept and can be redone. */
    @Test
    public void keepsOnlyTakesOfTwoSecondsOrMore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes sure the external storage directory exists before any take is recorded.
        Environment.getExternalStorageDirectory().mkdirs();
        // Inflated with no parent; this test never attaches the panel to the activity.
        VoicePanelView panel = (VoicePanelView) LayoutInflater.from(activity).inflate(R.layout.view_voice_panel, null);
        final List<String> events = new ArrayList<String>();
        panel.setListener(new VoiceCallback() {
            @Override
            public void onRecordFinished() {
                events.add("finished");
            }

            @Override
            public void onRecordDiscarded() {
                events.add("discarded");
            }
        });

        press(panel, MotionEvent.ACTION_DOWN);
        assertEquals(RecordState.RECORDING, panel.state);
        press(panel, MotionEvent.ACTION_UP);
        // Released at once, the take is under two seconds, so only onRecordDiscarded fires and the
        // too-short toast is shown.
        assertEquals("[discarded]", events.toString());
        assertEquals(activity.getString(R.string.error_voice_tooshort), ShadowToast.getTextOfLatestToast());

        press(panel, MotionEvent.ACTION_DOWN);
        Thread.sleep(2100);
        press(panel, MotionEvent.ACTION_UP);
        // 2100 ms is past the two-second limit, so this take is kept.
        assertEquals("[discarded, finished]", events.toString());
        View redo = panel.findViewById(R.id.btn_voice_redo);
        assertEquals(View.VISIBLE, redo.getVisibility());

        redo.performClick();
        // Redo discards the kept take, which logs a second "discarded", and then hides itself.
        assertEquals("[discarded, finished, discarded]", events.toString());
        assertEquals(View.GONE, redo.getVisibility());
    }

    /** A kept take plays by itself once, 300 ms after the release, and a tap stops it. */
    @Test
    public void keptTakePlaysAfterReleaseUntilTapped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Environment.getExternalStorageDirectory().mkdirs();
        VoicePanelView panel = (VoicePanelView) LayoutInflater.from(activity).inflate(R.layout.view_voice_panel, null);
        activity.setContentView(panel);
        // Registers media info for the record file's data source with the shadow player: 2000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VoiceManager.getRecordFile(activity)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));

        press(panel, MotionEvent.ACTION_DOWN);
        Thread.sleep(2100);
        press(panel, MotionEvent.ACTION_UP);
        // press has already run every task that was due; this 300 ms advance reaches the delayed
        // start of playback.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RecordState.PLAYING, panel.state);
        // A tap while playing stops playback and resets the state.
        panel.recordButton.performClick();
        assertEquals(RecordState.NONE, panel.state);
    }

    private static void press(VoicePanelView panel, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        panel.recordButton.dispatchTouchEvent(event);
        // idle() runs only tasks that are already due, so delayed work is left for idleFor.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
