/*
 * Screen for writing a reply to one post. The post comes in the arguments and is quoted at the
 * top. The action button makes sure the user is logged in, then send builds the reply text and
 * starts a ReplyRequest, whose answer arrives in onResponse. Back and goBack both go through
 * confirmExit, which decides whether to leave at once.
 */
package com.du91.mobilegamebox.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragment;
import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.account.utils.LoginCallback;
import com.du91.mobilegamebox.forum.entity.Post;
import com.du91.mobilegamebox.forum.request.ReplyRequest;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Replies to one post ("post"), or to someone in it ("reply_author"): the reply goes to the
 * post's thread and names the floor and author it answers.
 */
public class ForumNewCommentFragment extends AbsTitleFragment implements ResponseListener {
	private Post post;
	private String replyAuthor;
	private EditText messageEdit;
	private LoadingDialog loadingDialog;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_forum_newcomment_layout;
	}

	@Override
	protected final String getTitle() {
		return getString(R.string.forum_newcomment);
	}

	@Override
	protected final void onContentViewReady(View view) {
		setBackButtonVisible(true);
		setActionButton(true, getString(R.string.forum_send));
		Bundle bundle = getArguments();
		// The "post" argument must be present, because its author and message are read right away.
		post = (Post) bundle.getSerializable("post");
		// Without a reply_author argument, the reply addresses the post's own author.
		replyAuthor = bundle.getString("reply_author", post.author);
		((TextView) view.findViewById(R.id.tv_quote)).setText(post.author + "：" + post.message);
		messageEdit = (EditText) view.findViewById(R.id.et_message);
		loadingDialog = new LoadingDialog(getActivity());
	}

	@Override
	protected final void onActionClick(View v) {
		// A logged-out user signs in first, and send runs only after the login succeeds. A failed
		// login leaves the draft as it is.
		if (!AccountManager.getInstance().isLoggedIn()) {
			AccountManager.getLoginHelper().login(getActivity(), new LoginCallback() {
				@Override
				public void onLoginSuccess(AccountToken token) {
					send();
				}

				@Override
				public void onLoginFailed() {
				}
			});
		} else {
			send();
		}
	}

	private void send() {
		String message = messageEdit.getText().toString();
		// Empty text shows a hint and sends nothing.
		if (StringUtils.isEmpty(message)) {
			ToastUtils.show(getActivity(), R.string.forum_newpost_error_not_empty);
			return;
		}
		loadingDialog.showLoading();
		// The sent text is the formatted forum_comment_prefix, filled with the post's floor and
		// the reply author, followed by the typed message. For floor 5 and author player1, that
		// prefix text comes first and the message follows it. The last argument is passed as an
		// empty string.
		onNewRequestHandle(ReplyRequest.create(getActivity(), post.tid,
				getString(R.string.forum_comment_prefix, post.floor, replyAuthor) + message, "")
				.setListener(this));
	}

	@Override
	public final void onResponse(int code, ResponseData response) {
		// The loading dialog is hidden for every answer, before the error check.
		loadingDialog.hideLoading();
		// Only a response that handleError does not take counts as sent. That shows a toast and
		// closes the screen.
		if (!ResponseChecker.handleError(getActivity(), code, response, R.string.forum_send_fail)) {
			ToastUtils.show(getActivity(), R.string.forum_send_success);
			getActivity().finish();
		}
	}

	public void confirmExit() {
		// With nothing typed, the screen closes without asking.
		if (StringUtils.isEmpty(messageEdit.getText().toString())) {
			getActivity().finish();
			return;
		}
		// With text typed, a ConfirmDialog2 is built, and its confirm button finishes the
		// activity.
		ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), getString(R.string.text_plz_confirm),
				getString(R.string.forum_newpost_confirm_exit));
		dialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	@Override
	protected final void goBack() {
		// The title bar's back goes through the same check as the device back key.
		confirmExit();
	}
}
