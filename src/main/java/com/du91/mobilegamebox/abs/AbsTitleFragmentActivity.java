/*
 * Base for fragment activities with the shared title bar and a Calligraphy font. attachBaseContext
 * wraps the base context so that inflated views can take custom fonts. onCreate then sets the
 * default font, the title layout, the back button and the subclass content, in that order, before
 * calling onContentViewReady. Only the back button is handled in onClick, where it finishes the
 * activity; the action views are hidden and have no click route here.
 */
package com.du91.mobilegamebox.abs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class AbsTitleFragmentActivity extends AbsFragmentActivity {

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


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before onCreate, so every later inflation through this context passes
        // through Calligraphy.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    private View titleLayout;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Sets the default font asset and the attribute Calligraphy reads for per-view fonts,
        // before the title layout is inflated.
        CalligraphyConfig.initDefault("fonts/ltxhGBK.TTF", R.attr.fontPath);

		setContentView(R.layout.activity_back_title_layout);

		// Runs after the layout is set and before any view is looked up, so subclass fields for
		// these views are still unset here.
		beforeInitViews();

		titleLayout = findViewById(R.id.title_layout);

		TextView title = ((TextView) findViewById(R.id.head_title));
		// The title view is kept only in a local variable, so this class offers no field for
		// changing the title later.
		title.setText(getTitleText());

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

		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
		if (actionButton != null) {
			actionButton.setVisibility(View.INVISIBLE);
			actionButton.setOnClickListener(null);

		}
		if (actionButton != null) {
			actionButton.setVisibility(View.INVISIBLE);
			actionButton.setOnClickListener(null);

		}

		ViewGroup contentLayout = (ViewGroup) findViewById(R.id.content_layout);

		// Inflating without a parent drops the root's XML layout params; the MATCH_PARENT params
		// below size it instead.
		View content = LayoutInflater.from(this).inflate(getLayoutId(), null);

		contentLayout.addView(content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Receives only the inflated subclass layout, not the title bar.
		onContentViewReady(content);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_back_btn:
			// The action button has no case here; its listener was cleared above, so only the back
			// button ends up here.
			finish();
			break;
		}
	}

	protected abstract String getTitleText();

	protected abstract int getLayoutId();

	protected abstract void onContentViewReady(View contentView);

	/**
	 * before init views
	 */
	protected void beforeInitViews() {

	}
}
