/*
 * A button with a clip-drawable progress image behind it. Every constructor inflates a layout into
 * this view, and onFinishInflate then looks up the progress image and the button. The background
 * setters are overridden so they style the inner button and leave the layout's own background
 * alone.
 */
package com.du91.mobilegamebox.task.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.du91.mobilegamebox.R;

public class TaskButtonView extends LinearLayout {
	private ImageView progressImage;
	private Button acceptButton;

	public TaskButtonView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_task_button_layout,
				this, true);
	}

	public TaskButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_task_button_layout,
				this, true);
	}

	/**
	 * 设置进度条值
	 * 
	 * @param progress
	 *            百分比,最大为100
	 */
	public final void setProgress(int progress) {
		// A ClipDrawable level runs from 0 to 10000, so the percentage is multiplied by 100 and
		// capped. For example, 45 gives 4500, showing 45%, and 150 is capped at 10000, which is
		// full.
		if (progressImage != null) {
			((ClipDrawable) progressImage.getDrawable())
					.setLevel(progress * 100 <= 10000 ? progress * 100 : 10000);
		}
	}

	public final void setButtonText(String text) {
		acceptButton.setText(text);
	}

	public final void setButtonTextResource(int resourceId) {
		acceptButton.setText(resourceId);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressImage = (ImageView) findViewById(R.id.task_progressBar);
		acceptButton = (Button) findViewById(R.id.task_accept_btn);
	}

	@Override
	public void setBackgroundColor(int type) {
		// This overrides View's colour setter, but the argument is a type code rather than a
		// colour. Codes 0 and 2 use the blue selector, 1 the gray selector and 3 a transparent
		// colour; any other value leaves the button as it is.
		switch (type) {
		case 0:
			acceptButton.setBackgroundResource(R.drawable.selector_blue_btn);
			break;
		case 1:
			acceptButton.setBackgroundResource(R.drawable.selector_gray_btn);
			break;
		case 2:
			acceptButton.setBackgroundResource(R.drawable.selector_blue_btn);
			break;
		case 3:
			acceptButton.setBackgroundColor(getContext().getResources()
					.getColor(R.color.full_transparent));
			break;
		}
	}

	@Override
	public void setBackgroundResource(int resId) {
		// The resource is applied to the inner button, not to this layout.
		acceptButton.setBackgroundResource(resId);
	}
}
