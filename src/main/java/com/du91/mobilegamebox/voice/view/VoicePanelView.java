/*
 * Runs a hold-to-record voice message panel with a single RecordState field that decides how each
 * touch, click and playback callback is handled. Pressing the record button starts VoiceManager
 * recording and posts waveTask and countdownTask on the shared handler. Releasing or dragging off
 * the button goes through finishRecording, which drops takes under two seconds and otherwise
 * switches the panel to play mode. Clicks then play or stop the kept take, and redo discards it
 * and returns to record mode. onFinishInflate creates the handler and finds the views, so it must
 * run before any other method.
 */
package com.du91.mobilegamebox.voice.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.util.FileUtils;
import com.du91.mobilegamebox.voice.core.VoiceManager;
import com.du91.mobilegamebox.voice.core.VoiceCallback;
import com.du91.mobilegamebox.voice.core.VoicePlayListener;

/**
 * 语音留言面板
 */
public class VoicePanelView extends RelativeLayout implements View.OnClickListener,
        View.OnTouchListener, VoicePlayListener
{

    /**
     * NONE means idle, RECORDING lasts while the finger is held, and PLAYING lasts while the kept
     * take plays; every stop path sets it back to NONE.
     */
    RecordState state = RecordState.NONE;
    Button recordButton;
    private Button redoButton;
    TextView statusText;
    private TextView memoText;
    ImageView leftWave;
    ImageView rightWave;
    /**
     * Whole seconds recorded so far, capped at 29 by onTick.
     */
    int elapsedSeconds;
    /**
     * Millisecond timestamps whose difference decides in finishRecording whether the take is kept.
     */
    private long recordStartTime;
    private long recordStopTime;
    Handler handler;
    private VoiceCallback listener;

    /**
     * Splits seconds into minutes and remainder, clamping negatives to zero; 75 gives m=1, s=15,
     * so the result is 1'15". For -5, division truncates m to 0 and s=-5 is clamped, giving 0'0".
     */
    static String formatDuration(int seconds)
    {
        int m = seconds / 60;
        int s = seconds - m * 60;
        m = m >= 0 ? m : 0;
        s = s >= 0 ? s : 0;
        return m + "'" + s + "\"";
    }

    /**
     * Both tasks are built with this view so they can reach its package-private fields; every stop
     * path removes them from handler.
     */
    Runnable countdownTask = new CountdownTask(this);

    Runnable waveTask = new WaveTask(this);

    /**
     * Used for toasts and for locating the record file.
     */
    private Context context;

    public VoicePanelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public VoicePanelView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public VoicePanelView(Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * 根据音量等级切换左右波形图
     */
    static void updateWave(VoicePanelView view, double level)
    {
        // The level is truncated toward zero, so 2.9 picks the level-1 images. Levels 0–1 show _0,
        // 2–5 show _1, 6–9 show _2, and 10 or more show _3. Any other value, including a negative
        // one, falls to the default _3.
        switch ((int) level) {
        case 0:
            view.leftWave.setImageResource(R.drawable.voicewave_l_0);
            view.rightWave.setImageResource(R.drawable.voicewave_r_0);
            break;
        case 1:
            view.leftWave.setImageResource(R.drawable.voicewave_l_0);
            view.rightWave.setImageResource(R.drawable.voicewave_r_0);
            break;
        case 2:
        case 3:
            view.leftWave.setImageResource(R.drawable.voicewave_l_1);
            view.rightWave.setImageResource(R.drawable.voicewave_r_1);
            break;
        case 4:
        case 5:
            view.leftWave.setImageResource(R.drawable.voicewave_l_1);
            view.rightWave.setImageResource(R.drawable.voicewave_r_1);
            break;
        case 6:
        case 7:
            view.leftWave.setImageResource(R.drawable.voicewave_l_2);
            view.rightWave.setImageResource(R.drawable.voicewave_r_2);
            break;
        case 8:
        case 9:
            view.leftWave.setImageResource(R.drawable.voicewave_l_2);
            view.rightWave.setImageResource(R.drawable.voicewave_r_2);
            break;
        case 10:
        case 11:
            view.leftWave.setImageResource(R.drawable.voicewave_l_3);
            view.rightWave.setImageResource(R.drawable.voicewave_r_3);
            break;
        default:
            view.leftWave.setImageResource(R.drawable.voicewave_l_3);
            view.rightWave.setImageResource(R.drawable.voicewave_r_3);
            break;
        }
    }

    /**
     * 停止录音
     */
    final void finishRecording()
    {
        // Callbacks are removed before the recorder stops, so no countdown or wave update runs
        // against a stopped recording.
        handler.removeCallbacks(waveTask);
        handler.removeCallbacks(countdownTask);

        VoiceManager.stopRecording();

        state = RecordState.NONE;
        statusText.setText("");
        memoText.setText(R.string.text_voice_play);
        elapsedSeconds = 0;
        recordStopTime = System.currentTimeMillis();
        leftWave.setVisibility(View.GONE);
        rightWave.setVisibility(View.GONE);
        // For example, a press at 10000 and a release at 11500 gives 1500, so the take is dropped.
        if (recordStopTime - recordStartTime < 2000) { // 录音时间不足2秒则丢弃
            ToastUtils.show(context, R.string.error_voice_tooshort);
            // reset runs first to restore the touch listener so the user can record again;
            // discardRecording then deletes the file and notifies the listener.
            reset();
            discardRecording();
        }
        else {
            // Removing the touch listener stops further presses from starting a new recording over
            // the kept take; only reset() puts it back. From PlayStarter on, clicks play and stop
            // the kept take (set there, so this release is not taken as a click).
            recordButton.setOnTouchListener(null);
            redoButton.setVisibility(View.VISIBLE);
            if (listener != null)
                listener.onRecordFinished();
            // After a 300 ms delay the panel moves to play mode.
            handler.postDelayed(new PlayStarter(this), 300);
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback()
    {
        VoiceManager.getInstance().stopPlaying();

        state = RecordState.NONE;
        handler.removeCallbacks(waveTask);
        handler.removeCallbacks(countdownTask);
        // Leaves the button showing the play icon, not the record icon, because a take still
        // exists.
        recordButton.setBackgroundResource(R.drawable.btn_play);
        statusText.setText("");
        memoText.setText(R.string.text_voice_play);
    }

    /**
     * Restores record mode: touch on and click off, so press-and-hold records, and redo is hidden.
     * It relies on the views found in onFinishInflate.
     */
    public final void reset()
    {
        handler.removeCallbacks(waveTask);
        handler.removeCallbacks(countdownTask);
        recordButton.setBackgroundResource(R.drawable.btn_record_default);
        recordButton.setOnTouchListener(this);
        recordButton.setOnClickListener(null);
        redoButton.setOnClickListener(this);
        redoButton.setVisibility(View.GONE);
        statusText.setText("");
        memoText.setText(R.string.text_voice_record_start);
        leftWave.setBackgroundResource(R.drawable.voicewave_l_0);
        leftWave.setVisibility(View.GONE);
        rightWave.setBackgroundResource(R.drawable.voicewave_r_0);
        rightWave.setVisibility(View.GONE);
        elapsedSeconds = 0;
        recordStartTime = 0;
        recordStopTime = 0;

        state = RecordState.NONE;
    }

    public final void setListener(VoiceCallback listener)
    {
        this.listener = listener;
    }

    public final void discardRecording()
    {
        // Deletes whatever file VoiceManager reports as the record file, then informs the
        // listener.
        FileUtils.deleteFile(VoiceManager.getRecordFile(context));

        if (listener != null)
            listener.onRecordDiscarded();
    }

    @Override
    public final void onTick(int elapsedMillis)
    {
        // A zero or negative value does nothing, and countdownTask is not reposted.
        if (elapsedMillis > 0) {
            // For example, 4500 ms gives 4 and shows 0'5"; 31000 ms is capped to 29 and shows
            // 0'30". The display shows the second in progress.
            elapsedSeconds = elapsedMillis / 1000;
            if (elapsedSeconds >= 30) {
                elapsedSeconds = 29;
            }
            statusText.setText(formatDuration(elapsedSeconds + 1));

            // Reposting here keeps the countdown going one second later for as long as onTick
            // receives positive values.
            handler.postDelayed(countdownTask, 1000);
        }
    }

    @Override
    public final void onPlaybackCompleted()
    {
    }

    @Override
    public final void onPlaybackReset()
    {
        // Does the same as stopPlayback without telling the player to stop.
        state = RecordState.NONE;

        handler.removeCallbacks(waveTask);
        handler.removeCallbacks(countdownTask);
        recordButton.setBackgroundResource(R.drawable.btn_play);
        statusText.setText("");
        memoText.setText(R.string.text_voice_play);
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId()) {

        case R.id.btn_voice_start:
            // Clicks during RECORDING fall through both branches and are ignored.
            if (state == RecordState.NONE) {
                // The listener is registered before play so playback callbacks reach this view.
                VoiceManager.getInstance().setPlayListener(this);

                recordButton.setBackgroundResource(R.drawable.btn_stop);

                if (state == RecordState.NONE) {
                    state = RecordState.PLAYING;
                    try {
                        memoText.setText(R.string.text_voice_stop);

                        VoiceManager.getInstance().play(VoiceManager.getRecordFile(context));
                    }
                    catch (Exception e) {
                        // If play throws, stopPlayback puts the play icon and memo back.
                        state = RecordState.NONE;
                        stopPlayback();

                        e.printStackTrace();
                    }
                }

            }
            else if (state == RecordState.PLAYING) {
                stopPlayback();
            }
            break;
        case R.id.btn_voice_redo:
            // Redo stops any playback and releases the player, then returns to record mode and
            // deletes the take.
            if (state == RecordState.PLAYING) {
                stopPlayback();
            }
            VoiceManager.getInstance().release();
            reset();
            discardRecording();
            break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int[] location = new int[2];
        recordButton.getLocationInWindow(location);
        int buttonHeight = recordButton.getHeight();
        int buttonWidth = recordButton.getWidth();

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:

            if (state == RecordState.NONE) {

                // Without external storage a toast is shown, nothing starts, and state stays NONE.
                if (!Environment.getExternalStorageDirectory().exists()) {
                    ToastUtils.show(context, R.string.error_voice_nosd);
                    return false;
                }

                recordButton.setBackgroundResource(R.drawable.btn_record_pressed);
                statusText.setText(formatDuration(1));
                memoText.setText(R.string.text_voice_record_stop);
                elapsedSeconds = 0;

                state = RecordState.RECORDING;
                recordStartTime = System.currentTimeMillis();

                leftWave.setVisibility(View.VISIBLE);
                rightWave.setVisibility(View.VISIBLE);

                // Playback is stopped first so the player and recorder never run together.
                VoiceManager.getInstance().stopPlaying();

                VoiceManager.startRecording(context);

                // The first wave update comes after 300 ms and the first countdown tick after one
                // second.
                handler.postDelayed(waveTask, 300);
                handler.postDelayed(countdownTask, 1000);
            }
            // Returning false lets the Button's own onTouchEvent handle the event as well.
            return false;
        case MotionEvent.ACTION_UP:
            if (state != RecordState.RECORDING) {
                return false;
            }
            finishRecording();
            return false;
        case MotionEvent.ACTION_MOVE:
            if (state != RecordState.RECORDING) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            // Coordinates are relative to the button. With a width of 200, x=210 is outside, so
            // the recording ends just as on release.
            boolean isInButton = x > 0 && y > 0 && x < buttonWidth && y < buttonHeight;
            if (isInButton) {
                // While the finger stays inside the button, break leads to return false and
                // recording continues.
                break;
            }
            finishRecording();
            return false;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // The player is released whenever the panel leaves its window.
        VoiceManager.getInstance().release();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The Handler is bound to the thread that inflates the view, and every later method posts
        // to or cancels on it.
        handler = new Handler();
        recordButton = (Button) findViewById(R.id.btn_voice_start);
        redoButton = (Button) findViewById(R.id.btn_voice_redo);
        statusText = (TextView) findViewById(R.id.tv_voice_status);
        memoText = (TextView) findViewById(R.id.tv_voice_memo);
        leftWave = (ImageView) findViewById(R.id.iv_voice_wave_l);
        rightWave = (ImageView) findViewById(R.id.iv_voice_wave_r);
        // reset puts the panel into its starting record mode.
        reset();
    }
}
