/*
 * Fragment base with the shared title bar. onCreateView inflates the common title layout, caches
 * the title, back and action views, shows the back button and hides the action. It then adds the
 * subclass layout from getLayoutId to the content area and calls onContentViewReady. Back clicks
 * call goBack, which finishes the host activity, and action clicks go to onActionClick. Unlike the
 * activity base, setActionButton here shows the action as text, while showDefaultAction shows an
 * icon.
 */
package com.du91.mobilegamebox.abs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;

public abstract class AbsTitleFragment extends AbsFragment {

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

	protected View titleLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_back_title_layout, null);
		titleLayout = view.findViewById(R.id.title_layout);
		titleView = (TextView) view.findViewById(R.id.head_title);
		// The subclass title is read once while the view is built; setTitle changes it later.
		titleView.setText(getTitle());
		backButton = view.findViewById(R.id.head_back_btn);
		actionButton = view.findViewById(R.id.head_action_btn);
		actionTextView = (TextView) view.findViewById(R.id.head_text_action);
		actionIcon = (ImageView) view.findViewById(R.id.head_ico_action);

		setBackButtonVisible(true);
		// Hides the action; the text argument is ignored when not visible.
		setActionButton(false, "");
		if (actionButton != null) {
			actionButton.setVisibility(View.INVISIBLE);
			actionButton.setOnClickListener(null);

		}

        ViewGroup contentLayout = (ViewGroup) view
				.findViewById(R.id.content_layout);

		// Passing container with false uses it only for the layout params of the inflated root
		// without attaching it. addView then replaces those params with MATCH_PARENT.
		contentLayout.addView(
				inflater.inflate(getLayoutId(), container, false),
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

		// Receives the whole view, title bar included, so subclasses must look up their content
		// views through this root.
		onContentViewReady(view);

		return view;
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

	protected abstract String getTitle();

	protected abstract int getLayoutId();

	@Override
	protected abstract void onContentViewReady(View contentView);

	/**
	 * Hiding also removes the listener, so a hidden back button cannot reach goBack.
	 */
	protected final void setBackButtonVisible(boolean visible) {
		if (backButton != null) {
			if (visible) {
				backButton.setVisibility(View.VISIBLE);
				backButton.setOnClickListener(this);
			} else {
				backButton.setVisibility(View.INVISIBLE);
				backButton.setOnClickListener(null);
			}
		}
	}

	protected final void showDefaultAction() {
		if (actionButton != null) {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(this);
			if (actionTextView != null) {
				actionTextView.setVisibility(View.INVISIBLE);
			}
			if (actionIcon != null) {
				actionIcon.setVisibility(View.VISIBLE);
				actionIcon.setImageResource(R.drawable.nav_more_top);
			}
		}
	}

	/**
	 * true shows the action as text with the given string and hides the icon. false hides the
	 * whole action and clears its listener, so it cannot reach onActionClick.
	 */
	public final void setActionButton(boolean visible, String action) {
		if (actionButton != null) {
			if (visible) {
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setOnClickListener(this);
				if (actionTextView != null) {
					actionTextView.setVisibility(View.VISIBLE);
					actionTextView.setText(action);
				}
				if (actionIcon != null) {
					actionIcon.setVisibility(View.INVISIBLE);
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
		// getActivity() returns null once the fragment is detached, so this must run only while
		// the fragment is attached.
		getActivity().finish();
	}

	public final void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * titleLayout is set in onCreateView, so this does nothing before the view exists.
	 */
	public final void setTitleBackground() {
		if (titleLayout != null) {
			titleLayout.setBackgroundResource(R.color.white);
		}
	}

}
