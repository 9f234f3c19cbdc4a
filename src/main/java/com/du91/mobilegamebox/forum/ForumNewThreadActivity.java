/*
 * Hosts ForumNewThreadFragment in a plain container layout. The forum's extras are turned into
 * fragment arguments, and the activity finds the fragment again by its class's simple name to pass
 * on activity results and the back key.
 */
package com.du91.mobilegamebox.forum;

import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragmentActivity;

/**
 * Hosts ForumNewThreadFragment: the string extra "fid" becomes its int argument, "forum_name" is
 * passed on. Picker results and back go to the fragment.
 */
public class ForumNewThreadActivity extends AbsFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		// fid must be a decimal string, for example "42" becomes 42. A missing or non-numeric
		// extra makes parseInt throw.
		bundle.putInt("fid", Integer.parseInt(intent.getStringExtra("fid")));
		bundle.putString("forum_name", intent.getStringExtra("forum_name"));
		setContentView(R.layout.activity_container_layout);
		// Recreated, the activity keeps the fragment the manager restores under the same tag.
		if (savedInstanceState != null) {
			return;
		}
		// The fragment is added only on the first creation, so a recreation never stacks a second
		// copy.
		ForumNewThreadFragment fragment = new ForumNewThreadFragment();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, fragment, ForumNewThreadFragment.class.getSimpleName())
				.commit();
	}

	/**
	 * The tag is the same one used when adding, so this finds both a fresh fragment and a restored
	 * one.
	 */
	private ForumNewThreadFragment fragment() {
		return (ForumNewThreadFragment) getSupportFragmentManager().findFragmentByTag(
				ForumNewThreadFragment.class.getSimpleName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ForumNewThreadFragment f = fragment();
		if (f != null) {
			// Results from the picker screens are forwarded here by hand to the fragment found by
			// tag.
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity from here; the fragment's confirmExit decides. With no
		// fragment found, back does nothing.
		ForumNewThreadFragment f = fragment();
		if (f != null) {
			f.confirmExit();
		}
	}
}
