/*
 * A RelativeLayout that pairs a ProgressBar with a text label. Both setters update the bar's max
 * and progress and differ only in the label: setProgress formats it with
 * TextFormatter.formatProgress, while setProgressText joins current, the special_slash string and
 * total. onFinishInflate finds both children and resets the bar.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.util.TextFormatter;

public class ProgressTextView extends RelativeLayout {
    public ProgressTextView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(
            R.layout.view_progress_text_layout, this, true);
        // Called directly because the framework calls onFinishInflate only after XML inflation;
        // without this call progressBar and progressText stay null.
        onFinishInflate();
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
            R.layout.view_progress_text_layout, this, true);
    }

    public final void setProgressHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar
            .getLayoutParams();
        // A bar with no layout parameters gets new full-width ones; the height is then set in
        // either case.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        }

        layoutParams.height = height;
        progressBar.setLayoutParams(layoutParams);
    }

    public final void setProgress(int currentProgress, int totalProgress) {
        progressText.setText(TextFormatter.formatProgress(getContext(),
            currentProgress, totalProgress));

        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // max 100, setting 150 first would store 100 before max became 200.
        progressBar.setMax(totalProgress);
        progressBar.setProgress(currentProgress);
    }

    public final void setProgressText(int currentProgress, int totalProgress) {
        StringBuffer buffer = new StringBuffer()
            .append(currentProgress)
            .append(getContext().getString(R.string.special_slash))
            .append(totalProgress);

        progressText.setText(buffer);

        progressBar.setMax(totalProgress);
        progressBar.setProgress(currentProgress);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.progress_view);
        // Resets the bar to 0 out of 100 until a setter supplies real values.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressText = (TextView) findViewById(R.id.progress_text);
    }

    private ProgressBar progressBar;
    private TextView progressText;
}
