/*
 * Base for activities with a shared title bar. initTitleViews sets the common title layout, finds
 * the title, back and action views, shows the back button and hides the action. It then inflates
 * the subclass layout from getLayoutId into the content area and hands it to onContentViewReady.
 * Back clicks call goBack, which finishes the activity, and action clicks go to onActionClick;
 * both pass through super.onClick first. The action can later be shown as an icon with
 * setActionButton or showDefaultAction.
 */
package com.du91.mobilegamebox.abs;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;

public abstract class AbsTitleActivity extends AbsActivity {

	/**
	 * title
	 */
	protected TextView titleView;

	/**
	 * back button
	 */
	protected View backButton;

	/**
	 * action button
	 */
	protected View actionButton;

	/**
	 * action text
	 */
	protected TextView actionTextView;

	/**
	 * action icon
	 */
	protected ImageView actionIcon;


	/**
	 * Assigned in initTitleViews, so setTitleBackground does nothing before then.
	 */
	private View titleLayout;

	/**
	 * before init views
	 */
	protected void beforeInitViews() {

	}

	/**
	 * init title views
	 */
	@Override
	protected final void initTitleViews() {

		setContentView(R.layout.activity_back_title_layout);

		// This hook runs after the layout is set but before any view is looked up, so the view
		// fields are still unset inside it.
		beforeInitViews();

		/**
		 * find view
		 */
		titleView = (TextView) findViewById(R.id.head_title);
		// The subclass title is read once here; setTitle changes it later.
		titleView.setText(getTitleText());
		/**
		 * find back button
		 */
		backButton = findViewById(R.id.head_back_btn);
		/**
		 * find action button
		 */
		actionButton = findViewById(R.id.head_action_btn);
		/**
		 * find action text
		 */
		actionTextView = (TextView) findViewById(R.id.head_text_action);
		/**
		 * find action icon
		 */
		actionIcon = (ImageView) findViewById(R.id.head_ico_action);
		showBackButton();
		if (actionButton != null) {
			actionButton.setVisibility(View.INVISIBLE);
			actionButton.setOnClickListener(null);

		}

		// Hiding ignores the drawable, so null is passed.
		setActionButton(false, null);
		titleLayout = findViewById(R.id.title_layout);

		ViewGroup contentLayout = (ViewGroup) findViewById(R.id.content_layout);

		// Inflating without a parent drops the root's layout params from XML, so the MATCH_PARENT
		// params below size it instead.
		View content = LayoutInflater.from(this).inflate(getLayoutId(), null);

		contentLayout.addView(content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Receives only the inflated subclass layout, not the title layout around it.
		onContentViewReady(content);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_back_btn:
			goBack();
			break;
		case R.id.head_action_btn:
			onActionClick(v);
			break;
		}
	}

	/**
	 * action button click
	 */
	protected void onActionClick(View action) {

	}

	protected abstract String getTitleText();

	protected abstract int getLayoutId();

	protected abstract void onContentViewReady(View contentView);

	protected final void showBackButton() {
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
	}

	/**
	 * Behaves like setActionButton(true, ...) but uses the nav_que_top resource as the icon.
	 */
	protected final void showDefaultAction() {
		if (actionButton != null) {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(this);
			if (actionTextView != null) {
				actionTextView.setVisibility(View.INVISIBLE);
			}
			if (actionIcon != null) {
				actionIcon.setVisibility(View.VISIBLE);
				actionIcon.setImageResource(R.drawable.nav_que_top);
			}
		}
	}

	/**
	 * true shows the action as an icon only, hiding the text and using the given drawable. false
	 * hides the button and clears its listener, so the hidden button cannot reach onActionClick.
	 */
	protected final void setActionButton(boolean visible, Drawable action) {
		if (actionButton != null) {
			if (visible) {
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setOnClickListener(this);
				if (actionTextView != null) {
					actionTextView.setVisibility(View.INVISIBLE);
				}
				if (actionIcon != null) {
					actionIcon.setVisibility(View.VISIBLE);
					actionIcon.setImageDrawable(action);
				}
			} else {
				actionButton.setVisibility(View.INVISIBLE);
				actionButton.setOnClickListener(null);
			}
		}
	}

	/**
	 * go back
	 */
	protected void goBack() {
		// Subclasses can override this to change what the back button does.
		finish();
	}

	public final void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public final void setTitleBackground() {
		if (titleLayout != null) {
			titleLayout.setBackgroundResource(R.color.white);
		}
	}
}
