/*
 * Shows one forum thread with its posts and lets the user reply, attach images or a voice clip,
 * and act on the thread from a popup menu. Launch arguments pick the thread, order, author filter
 * and target post, and loadPosts hands them to a PostsLoader. onDataLoaded then reads the
 * adapter's response into the thread fields that the reply, share, delete and back-to-forum
 * actions use later. Images go through pendingImages while uploading and uploadedImages once done,
 * and sendReply joins the uploaded values into the reply. Actions that need an account start a
 * login first, with a callback that resumes the action after login succeeds.
 */
package com.du91.mobilegamebox.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragment;
import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.account.utils.LoginCallback;
import com.du91.mobilegamebox.common.listener.PostListListener;
import com.du91.mobilegamebox.data.ImageUploadTask;
import com.du91.mobilegamebox.data.ImageUploader;
import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.forum.request.ReplyRequest;
import com.du91.mobilegamebox.forum.adapter.PostListAdapter;
import com.du91.mobilegamebox.forum.entity.Post;
import com.du91.mobilegamebox.forum.entity.ThreadDetail;
import com.du91.mobilegamebox.forum.entity.ThreadInfo;
import com.du91.mobilegamebox.forum.response.PostListResponse;
import com.du91.mobilegamebox.myfavorite.request.CollectRequest;
import com.du91.mobilegamebox.share.ShareHelper;
import com.du91.mobilegamebox.view.ChatBarView;
import com.du91.mobilegamebox.view.ChatReplyListener;
import com.du91.mobilegamebox.view.ImagePickListener;
import com.du91.mobilegamebox.view.ImageSelector;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.PageLoadLayout;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;
import com.du91.mobilegamebox.view.dialog.InputDialog;
import com.du91.mobilegamebox.voice.core.VoiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ForumDetailFragment extends AbsTitleFragment implements LoginCallback,
		PostListListener, ChatReplyListener, ImagePickListener {

	private InputMethodManager inputMethodManager;

	/**
	 * Post id from the "pid" argument, passed as the specific post to load on every load and
	 * reload.
	 */
	int pid;

	private PopupWindow popupWindow;
	/**
	 * True while posts are in ascending order; it sets both the popup label and the orderType
	 * chosen by the sort toggle.
	 */
	private boolean ascending = true;

	private TextView popupDescText;

	private View deleteItem;
	private View accuseItem;

	private String forumName;
	private String shareTitle;
	private String shareContent;

	// took from forum detail response
	private ThreadInfo threadInfo;
	private ThreadDetail threadDetail;

	private View headActionButton;

	private TextView headTitle;

	int threadId;

	int forumId;

	/**
	 * Copied from the thread detail on each load.
	 */
	int replyCount;

	int postNo;

	int orderType;

	int filterAuthorId;

	private int threadAuthorId;
	EditText chatEdit;
	ChatBarView chatBar;
	LoadingDialog progressDialog;
	PageLoadLayout postListLayout;
	PostListAdapter postAdapter;
	private ShareHelper shareHelper;

	ImageSelector imageSelector;

	/**
	 * Images still uploading, keyed by their Uri; while this map has entries, sendReply asks for
	 * confirmation instead of posting.
	 */
	HashMap pendingImages = new HashMap();
	/**
	 * Finished uploads keyed by the picked Uri; the values are joined into the reply's images
	 * parameter.
	 */
	HashMap uploadedImages = new HashMap();

	private List shareFiles = new ArrayList();

	/**
	 * Ids of the first, second and last posts in the adapter, refreshed by each onDataLoaded that
	 * brings a thread detail.
	 */
	int firstPid = 0;
	int secondPid = 0;

	int lastPid = 0;

	/**
	 * Posts from the latest response, set only when the adapter holds more than one post.
	 */
	List posts;

	/**
	 * onActionClick opens the menu only when more than 200 ms have passed since this time.
	 */
	long lastPopupTime;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_forum_detail_layout;
	}

	@Override
	protected final void onContentViewReady(View target) {
		// All arguments are optional; a missing key, or no bundle at all, leaves the value 0.
		final Bundle bundle = getArguments();
		if (bundle != null) {
			threadId = bundle.getInt("tid", 0);
			orderType = bundle.getInt("ordertype", 0);
			postNo = bundle.getInt("postno", 0);
			filterAuthorId = bundle.getInt("authorid", 0);
			pid = bundle.getInt("pid", 0);
		}

		setBackButtonVisible(true);
		setTitleBackground();

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		postListLayout = (PageLoadLayout) target.findViewById(R.id.post_list);

		chatBar = (ChatBarView) target.findViewById(R.id.layout_bottom);
		// The chat bar stays hidden until a response with a thread detail arrives.
		chatBar.setVisibility(View.GONE);
		chatEdit = (EditText) target.findViewById(R.id.et_chat_msg);

		headActionButton = target.findViewById(R.id.head_action_btn);
		headActionButton.setOnClickListener(this);
		// Kept invisible until onDataLoaded shows the default action.
		headActionButton.setVisibility(View.INVISIBLE);

		imageSelector = (ImageSelector) target.findViewById(R.id.image_selector);
		imageSelector.addListener(this);

		headTitle = (TextView) target.findViewById(R.id.head_title);

		setOnClickListeners(target, new int[] { R.id.btn_chat_sendmsg });

		progressDialog = new LoadingDialog(getActivity());
		shareHelper = new ShareHelper(getActivity());

		loadPosts(threadId, orderType, postNo, filterAuthorId, pid);

	}

	private void loadPosts(int threadId, int orderType, int postNo, int filterAuthorId,
			int specifyPid) {
		// Loading runs as a posted runnable, not inline, so it starts after the current call
		// returns.
		postRunnable(new PostsLoader(this, threadId, orderType, postNo, filterAuthorId, specifyPid));
	}

	// position of the post with the given id in the loaded posts, 0 if not found
	int findPostIndex(int postId) {
		// The loop returns the first match; a missing id gives 0, the same as the first post.
		if (posts != null && posts.size() > 0) {
			for (int index = 0; index < posts.size(); index++) {
				Post aPost = (Post) posts.get(index);
				if (aPost != null && aPost.postId == postId) {
					return index;
				}
			}
		}
		return 0;
	}

	@Override
	public final void onDataLoaded(int sender) {
		// The loading dialog is hidden whether or not the response is usable, so a failed load
		// does not leave it showing.
		if (progressDialog != null && progressDialog.isLoadingShown()) {
			progressDialog.hideLoading();
		}
		final PostListResponse response = (PostListResponse) postAdapter.getResponse();
		if (response != null && response.threadDetail != null) {
			showDefaultAction();
			chatBar.setVisibility(View.VISIBLE);
			int postCount = postAdapter.getCount();
			if (postCount > 0) {
				Post aPost = (Post) postAdapter.getItem(0);
				if (aPost != null) {
					firstPid = aPost.postId;
				}
			}
			// With exactly one post, secondPid, lastPid and posts keep their earlier values.
			if (postCount > 1) {
				Post aPost = (Post) postAdapter.getItem(1);
				if (aPost != null) {
					secondPid = aPost.postId;
				}
				aPost = (Post) postAdapter.getItem(postCount - 1);
				if (aPost != null) {
					lastPid = aPost.postId;
				}
				posts = response.posts;
				if (posts != null && posts.size() > 0) {
					// The ready task is only posted when the response carries posts.
					postRunnable(new OnPostsReadyTask(this));
				}
			}
			threadDetail = response.threadDetail;
			forumId = threadDetail.forumId;
			forumName = threadDetail.threadTitle;
			threadAuthorId = threadDetail.authorId;
			replyCount = threadDetail.replyCount;
			final int lastIndex = threadDetail.lastIndex;
			// When the detail's last index differs from the adapter's post count, the layout drops
			// the item at that index.
			if (lastIndex != postAdapter.getPostCount()) {
				postListLayout.deleteItem(lastIndex);
			}
			headTitle.setText(forumName);
			shareTitle = threadDetail.threadTitle;
			shareContent = threadDetail.threadContent;
			if (threadDetail.state == 1 || threadDetail.state == 2) {
			} else if (threadDetail.state == 3) {
				if (threadDetail.limit > 0) {
				} else if (threadDetail.limit < 0) {
				}
			}
			if (threadDetail.threadInfo != null) {
				threadInfo = threadDetail.threadInfo;
				// chat is only available while the status is "end" with a positive value
				if (!threadInfo.status.equalsIgnoreCase("end") || threadInfo.statusValue <= 0) {
					chatBar.setVisibility(View.GONE);
				}
			}
		}
		// Posted after 100 ms on every call, even when the response had no thread detail.
		postDelayedRunnable(new LoadDelayedTask(this), 100L);

	}

	final void uploadImage(Uri image) {

		// Marks the image as uploading in the selector before the upload starts; the forum id goes
		// with the upload as a string.
		imageSelector.setUploading(image, true);
		pendingImages.put(image, image);
		ImageUploadTask.getInstance().upload(getActivity(), Integer.toString(forumId),
				imageUri2File(image), new UploadCallback(this, image));
	}

	private void reloadPosts() {

		loadPosts(threadId, orderType, postNo, filterAuthorId, pid);

	}

	private void confirmExit() {
		boolean hasDraft = false;
		// A draft is typed text or a busy chat bar, which sendReply treats as a voice reply.
		if (!StringUtils.isEmpty(chatEdit.getText().toString())) {
			hasDraft = true;
		} else {
			if (chatBar != null && chatBar.isBusy()) {
				hasDraft = true;
			}
		}
		// With no draft the activity finishes at once, without a dialog.
		if (!hasDraft) {
			getActivity().finish();
			return;
		}

		ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), getActivity().getText(
				R.string.text_plz_confirm).toString(), getActivity().getText(
				R.string.forum_newpost_confirm_exit).toString());
		dialog.setConfirmListener(new OnExitConfirmListener(this));
		dialog.setCancelListener(new OnExitDismissListener(this, dialog));

	}

	@Override
	protected final void goBack() {
		handleBack();
	}

	public final void handleBack() {
		dismissPopup();
		if (chatBar != null) {
			// An open tools or voice panel is only collapsed, so a second back press is needed to
			// reach the exit check.
			if (chatBar.isToolsShown() || chatBar.isVoiceShown()) {
				chatBar.hidePanels();
				return;
			}
		}
		confirmExit();
	}

	final void dismissPopup() {
		// Nulled after dismissal so a later call does nothing.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

	}

	final void collectThread() {
		onNewRequestHandle(CollectRequest.create(getActivity(), threadId,
				"thread").setListener(
				new CollectCallback(this)));
	}

	final void accuseThread() {
		ForumAccuseActivity.start(getActivity(), threadId,
				"thread");
	}

	final void sendReply() {
		final String message = chatEdit.getText().toString();
		// An empty text is allowed when the chat bar is busy, since the voice clip is then the
		// content.
		if (StringUtils.isEmpty(message) && !chatBar.isBusy()) {
			ToastUtils.show(getActivity(), R.string.forum_newpost_error_not_empty);
			return;
		}
		// Replies are never sent while images are still uploading; the dialog's listeners receive
		// the message so the send can go ahead after confirmation.
		if (pendingImages != null && !pendingImages.isEmpty()) {
			ConfirmDialog2 dialog = new ConfirmDialog2(
					getActivity(),
					getActivity().getString(R.string.text_plz_confirm),
					getActivity().getString(R.string.forum_newthread_confirm_do_imageuploading));
			dialog.setConfirmListener(new SendConfirmListener(this, dialog, message));
			dialog.setCancelListener(new SendCancelListener(this, dialog));
			return;
		}
		progressDialog.showLoading();
		// A busy chat bar sends the reply as a multipart upload of the recorded voice file under
		// "Filedata", with tid, message and images as form fields.
		if (chatBar != null && chatBar.isBusy()) {
			final String fileName = VoiceManager.getInstance().getRecordFile(getActivity());
			final File voiceFile = new File(fileName);
			// If the recording file is missing, nothing is sent.
			if (voiceFile.isFile() && voiceFile.exists()) {
				Map params = new HashMap();
				params.put("tid", Integer.toString(threadId));
				params.put("message", message);
				params.put("images", joinUploadedImages());
				ImageUploader.upload(ApiRequest.url("forum/newreply"), "Filedata",
						voiceFile, params, new ReplyUploadCallback(this, voiceFile));
			} else {
				// No load follows, so the loading shown above is hidden here.
				progressDialog.hideLoading();
				ToastUtils.show(getActivity(), R.string.upload_no_file);

			}

		} else {
			// A plain reply carries the text and the comma-joined uploaded image values.
			onNewRequestHandle(ReplyRequest.create(getActivity(), threadId, message,
					joinUploadedImages()).setListener(new ReplyCallback(this)));
		}
	}

	final void deleteThread() {
		// Returns quietly when not logged in; onClick logs the user in first before calling this.
		if (!AccountManager.getInstance().isLoggedIn()) {
			return;
		}
		ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), getString(R.string.text_plz_confirm),
				getString(R.string.forum_thread_confirm_delete));
		dialog.setConfirmListener(new DeleteConfirmListener(this, dialog));
		dialog.setCancelListener(new DeleteCancelListener(this, dialog));
	}

	final void hideKeyboard() {
		if (inputMethodManager != null) {
			if (inputMethodManager.isActive()) {
				try {
					// If no view has focus, getCurrentFocus returns null and the resulting
					// exception is caught and printed, so the keyboard stays as it is.
					inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	final String joinUploadedImages() {
		String images = "";
		// The result is the values separated by commas, in HashMap iteration order and not in
		// upload order; values "12" and "34" give "12,34" or "34,12", and an empty map gives "".
		if (uploadedImages != null && !uploadedImages.isEmpty()) {
			final Set keys = uploadedImages.keySet();
			final Iterator iterator = keys.iterator();
			while (iterator.hasNext()) {
				if (StringUtils.isEmpty(images)) {
					images = uploadedImages.get(iterator.next()).toString();
				} else {
					images = images + "," + uploadedImages.get(iterator.next()).toString();
				}
			}
		}
		return images;
	}

	@Override
	public final void onLoginFailed() {
	}

	@Override
	public final void onLoginSuccess(AccountToken token) {
		reloadPosts();
	}

	@Override
	public final void onReplyFinished(boolean clearEdit) {
		// The list is reloaded only when the caller asks for the edit to be cleared; the panels
		// and keyboard are closed in both cases.
		if (clearEdit) {
			loadPosts(threadId, orderType, postNo, filterAuthorId, pid);
		}

		if (chatBar != null) {
			chatBar.hidePanels();
		}

		hideKeyboard();

	}

	@Override
	protected final String getTitle() {
		return null;
	}

	@Override
	protected final void onActionClick(View v) {
		// Taps within 200 ms of lastPopupTime are ignored so the menu is not opened twice.
		if (System.currentTimeMillis() - lastPopupTime > 200) {
			if (chatBar != null) {
				chatBar.hidePanels();
			}
			hideKeyboard();
			final View popupView = LayoutInflater.from(getActivity()).inflate(
					R.layout.popup_forumdetail_function, null);
			final View mainView = popupView.findViewById(R.id.rl_popup_main);
			mainView.setOnClickListener(new PopupClickListener(this));

			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Semi-transparent background, which also lets outside touches dismiss the popup.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
			popupWindow.showAsDropDown(headActionButton, 0, 1);
			popupDescText = (TextView) popupView.findViewById(R.id.tv_popup_desc);
			if (ascending) {
				popupDescText.setText(R.string.popup_desc);
			} else {
				popupDescText.setText(R.string.popup_asc);
			}
			// do not show report if I am the author.
            boolean visible = false;
            accuseItem = popupView.findViewById(R.id.mnu_accuse);
            // Report is offered only to a logged-in user who is not the thread author.
            AccountManager accountManager = AccountManager.getInstance();
            if (accountManager.isLoggedIn()) {
            	final AccountToken token = accountManager.getAccountToken();
            	if (token != null && token.getUserId() != threadAuthorId) {
            		visible = true;
            	}
            }
            if (visible) {
                accuseItem.setVisibility(View.VISIBLE);
                setOnClickListeners(popupView, new int[] { R.id.mnu_accuse });
            } else {
                accuseItem.setVisibility(View.GONE);
            }

            // delete menu item
            visible = false;
            deleteItem = popupView.findViewById(R.id.mnu_delthread);
            accountManager = AccountManager.getInstance();
            if (accountManager.isLoggedIn()) {
            	final AccountToken token = accountManager.getAccountToken();
            	// Delete is offered to the thread author, or to any logged-in user when
            	// AccountToken.isAdmin() is true.
            	if (token != null && (AccountToken.isAdmin() || token.getUserId() == threadAuthorId)) {
            		// current thread author or admin.
            		visible = true;
            	}
            }
            if (visible) {
                deleteItem.setVisibility(View.VISIBLE);
                setOnClickListeners(popupView, new int[] { R.id.mnu_delthread });
            } else {
                deleteItem.setVisibility(View.GONE);
            }

			// These items get listeners on every opening, whatever the login state.
			setOnClickListeners(popupView, new int[] { R.id.mnu_collect });
			setOnClickListeners(popupView, new int[] { R.id.mnu_share });
			setOnClickListeners(popupView, new int[] { R.id.mnu_jump });
			setOnClickListeners(popupView, new int[] { R.id.mnu_desc });
			setOnClickListeners(popupView, new int[] { R.id.mnu_backforum });
			setOnClickListeners(popupView, new int[] { R.id.mnu_onlyauthor });
		}
	}

	@Override
	public final void onImageAdded(Uri uri) {
		AccountManager accountManager = AccountManager.getInstance();
		if (!accountManager.isLoggedIn()) {
			// Not logged in: login runs first and the callback keeps the Uri so the upload can
			// resume after login.
			AccountManager.getLoginHelper().login(getActivity(), new UploadLoginCallback(this, uri));
		} else {
			uploadImage(uri);
		}

	}

	@Override
	public final void onCountChanged(int count) {
	}

	@Override
	public final void onImageRemoved(Uri image) {
		// Removing a picked image drops it from both maps, so it is neither waited on nor sent.
		if (pendingImages != null && pendingImages.containsKey(image)) {
			pendingImages.remove(image);
		}
		if (uploadedImages != null && uploadedImages.containsKey(image)) {
			uploadedImages.remove(image);
		}

	}

	@Override
	public final void onLoadError(final String msg, final int originCode) {
		// These codes show the message in the list's error view, falling back to a not-found
		// string when the message is empty.
		if (originCode == 50002
				|| originCode == 50003) {
			String message = msg;
			if (StringUtils.isEmpty(msg)) {
				message = getActivity().getString(R.string.loadview_nofound);
			}
			ToastUtils.show(getActivity(), message);
			postListLayout.showError(message);
		} else if (originCode == 50007) {
			ToastUtils.show(getActivity(), msg);
			// Code 50007 closes the screen after the toast.
			getActivity().finish();
		} else {
			if (originCode == 50014) {
				// Code 50014 reloads the posts before the toast; any other code only shows the
				// toast.
				reloadPosts();
			}
			ToastUtils.show(getActivity(), msg);
		}

	}

	@Override
	public void onClick(View clickedView) {
		super.onClick(clickedView);
		switch (clickedView.getId()) {
		case R.id.btn_chat_sendmsg:
			AccountManager accountManager = AccountManager.getInstance();
			if (!accountManager.isLoggedIn()) {
				AccountManager.getLoginHelper().login(getActivity(), new SendLoginCallback(this));
			} else {
				sendReply();
			}
			break;
		case R.id.mnu_backforum:
			// The forum list opens only for a known forum id, but the screen finishes either way.
			if (forumId > 0) {
				ForumThreadActivity.startWithTitle(getActivity(), forumId, forumName);
			}
			getActivity().finish();
			break;
		case R.id.mnu_collect:
			dismissPopup();
			accountManager = AccountManager.getInstance();
			if (!accountManager.isLoggedIn()) {
				AccountManager.getLoginHelper().login(getActivity(),
						new CollectLoginCallback(this));
			} else {
				collectThread();
			}
			break;
		case R.id.mnu_accuse:
			dismissPopup();
			accountManager = AccountManager.getInstance();
			if (!accountManager.isLoggedIn()) {
				AccountManager.getLoginHelper().login(getActivity(),
						new AccuseLoginCallback(this));
			} else {
				accuseThread();
			}
			break;
		case R.id.mnu_delthread:
			dismissPopup();
			accountManager = AccountManager.getInstance();
			if (!accountManager.isLoggedIn()) {
				AccountManager.getLoginHelper().login(getActivity(),
						new DeleteLoginCallback(this));
			} else {
				deleteThread();
			}
			break;
		case R.id.mnu_desc:
			dismissPopup();
			// The order flips: ascending sends orderType 1 and the label changes to popup_asc,
			// while descending sends 0 and the label changes to popup_desc.
			if (ascending) {
				orderType = 1;
			} else {
				orderType = 0;
			}
			loadPosts(threadId, orderType, postNo, filterAuthorId, pid);
			if (ascending) {
				ascending = false;
				if (popupDescText != null) {
					popupDescText.setText(R.string.popup_asc);
				}
			} else {
				ascending = true;
				if (popupDescText != null) {
					popupDescText.setText(R.string.popup_desc);
				}
			}
			break;
		case R.id.mnu_onlyauthor:
			dismissPopup();
			// Opens a new detail screen for the same thread, filtered to the thread author.
			ForumDetailActivity.start(getActivity(), threadId, threadAuthorId, 0);
			break;
		case R.id.mnu_share:
			dismissPopup();
			// Any collected share files are copied into an array and passed along with the title
			// and content.
			if (shareFiles.size() > 0) {
				File[] images = new File[shareFiles.size()];
				for (int index = 0; index < shareFiles.size(); index ++) {
					images[index] = (File) shareFiles.get(index);
				}
				shareHelper.share(clickedView, shareTitle, shareContent,
						4, images);
			} else {
				shareHelper.share(clickedView, shareTitle, shareContent,
						4);
			}

			break;
		case R.id.mnu_jump:
			dismissPopup();
			final InputDialog jumpDialog = new InputDialog(getActivity(),
					getString(R.string.forum_jump_title), getString(R.string.forum_jump_content));
			jumpDialog.setConfirmListener(new JumpConfirmListener(this, jumpDialog));
			jumpDialog.setCancelListener(new JumpCancelListener(this, jumpDialog));
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter is released and the views dropped after the parent's teardown.
		postAdapter.release();
		postAdapter = null;
		shareHelper = null;
		postListLayout = null;
	}

	@Override
	public final void onCollected() {
		if (threadDetail != null) {
			threadDetail.collected = true;
			// update collect count locally
			threadDetail.favoriteCount ++;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only to the chat bar, without calling the parent method.
		chatBar.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onMoreDataLoaded(int sender) {
	}

	@Override
	public void onStop() {
		super.onStop();
		// Voice playback stops whenever the fragment stops, not only when it is destroyed.
		VoiceManager.getInstance().stopPlaying();
	}

}
