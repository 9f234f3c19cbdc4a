/*
 * Hosts the screen for commenting on a single post. It copies the post, forum name and optional
 * reply target from the launch intent into arguments for a ForumNewCommentFragment. Back presses
 * go to that fragment's exit confirmation rather than the default handling.
 */
package com.du91.mobilegamebox.forum;

import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragmentActivity;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.forum.entity.Post;

public class ForumNewCommentActivity extends AbsFragmentActivity {
	private Post post;
	private Integer replyAuthorId;
	private String replyAuthor;
	private String forumName;

	@Override
	public void onBackPressed() {
		// Back never calls the default handling; if the tagged fragment is not found, the press
		// does nothing.
		final ForumNewCommentFragment fragment = (ForumNewCommentFragment) getSupportFragmentManager()
				.findFragmentByTag(ForumNewCommentFragment.class.getSimpleName());
		if (fragment != null) {
			fragment.confirmExit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		if (intent != null) {
			post = (Post) intent.getSerializableExtra("post");
			// Defaults to -1 when the extra is absent.
			replyAuthorId = intent.getIntExtra("reply_authorid", -1);
			replyAuthor = intent.getStringExtra("reply_author");
			forumName = intent.getStringExtra("forum_name");
		}
		setContentView(R.layout.activity_forumreply_layout);
		// Recreated, the activity keeps the fragment the manager restores under the same tag.
		if (savedInstanceState != null) {
			return;
		}
		ForumNewCommentFragment fragment = new ForumNewCommentFragment();
		// Without a post, the fragment gets no arguments at all, so the forum name is not passed
		// either.
		if (post != null) {
			final Bundle bundle = new Bundle();
			bundle.putSerializable("post", post);
			bundle.putString("forum_name", forumName);
			// The reply target is forwarded only as a pair: an id of -1 or an empty name leaves
			// both keys out.
			if (replyAuthorId.intValue() != -1 && !StringUtils.isEmpty(replyAuthor)) {
				bundle.putInt("reply_authorid", replyAuthorId);
				bundle.putString("reply_author", replyAuthor);
			}
			fragment.setArguments(bundle);
		}
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, fragment, ForumNewCommentFragment.class.getSimpleName())
				.commit();
	}
}
