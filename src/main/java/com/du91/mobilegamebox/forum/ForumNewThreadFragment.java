/*
 * Runs the screen for writing a new forum thread. It has a subject field, a message field, a tools
 * area that holds either a smiley panel or an image panel, and a send action. Images from the
 * gallery or the camera come back through onActivityResult into the ImageSelector, and each added
 * image starts an upload that is tracked by Uri in pendingImages and uploadedImages. Sending first
 * checks login; submitThread then builds a NewThreadRequest from fid, the two texts and the
 * comma-joined uploaded image ids. onResponse opens the new thread and closes this screen, and
 * leaving with text typed goes through a confirmation dialog.
 */
package com.du91.mobilegamebox.forum;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragment;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.forum.request.NewThreadRequest;
import com.du91.mobilegamebox.forum.result.NewThreadResult;
import com.du91.mobilegamebox.data.ImageUploadTask;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.smiley.manager.SmileyListener;
import com.du91.mobilegamebox.smiley.model.SmileyItem;
import com.du91.mobilegamebox.smiley.view.SmileyPanelView;
import com.du91.mobilegamebox.util.FileUtils;
import com.du91.mobilegamebox.util.KeyboardUtils;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.ImagePickListener;
import com.du91.mobilegamebox.view.ImageSelector;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.message.BasicNameValuePair;

public class ForumNewThreadFragment extends AbsTitleFragment implements TextView.OnEditorActionListener,
        ResponseListener, SmileyListener, ImagePickListener {
    private int tid;
    /**
     * Forum id from the "fid" argument, left at 0 when there are no arguments. It is sent as a
     * string with each image upload and as an int in the new-thread request.
     */
    int fid;
    private String forumName;
    EditText subjectEdit;
    EditText messageEdit;
    private View addImageButton;
    private View takePhotoButton;
    private View addSmileyButton;
    /**
     * Uri of the temp file that the camera writes into. It is set just before the capture starts
     * and cleared once a successful result has been handed to ReadImageTask.
     */
    private Uri cameraImageUri;
    private View toolsView;
    private View smileyPanelContainer;
    private SmileyPanelView smileyPanel;
    private View imagePanel;
    private View selectPanel;
    LoadingDialog loadingDialog;
    InputMethodManager inputMethodManager;
    ImageSelector imageSelector;
    private View contentIndicator;

    /**
     * Images whose upload has started, keyed by Uri with the same Uri as the value. Any entry
     * makes submitThread ask for confirmation instead of sending the request.
     */
    HashMap pendingImages = new HashMap();
    /**
     * Uploaded images keyed by Uri. getImageIds joins the values into the id list sent with the
     * thread, and onImageRemoved drops entries.
     */
    HashMap uploadedImages = new HashMap();

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_forum_newthread_layout;
    }

    @Override
    protected final String getTitle() {
        return getString(R.string.forum_newthread);
    }

    @Override
    protected final void onContentViewReady(View view) {
        setBackButtonVisible(true);
        setActionButton(true, getString(R.string.forum_send));
        // The forum_name argument replaces the generic title that getTitle returns. Without
        // arguments, fid and tid stay 0 and the title is not changed.
        Bundle bundle = getArguments();
        if(bundle != null) {
            fid = bundle.getInt("fid");
            tid = bundle.getInt("tid");
            forumName = bundle.getString("forum_name");
            setTitle(forumName);
        }
        toolsView = view.findViewById(R.id.tools);
        smileyPanelContainer = view.findViewById(R.id.smileyPanel);
        smileyPanel = (SmileyPanelView) view.findViewById(R.id.smileyPanelView);
        imagePanel = view.findViewById(R.id.imagePanel);
        selectPanel = view.findViewById(R.id.selectPanel);
        contentIndicator = view.findViewById(R.id.content_indicator);

        // Each text field gets a watcher, this fragment as its editor-action listener, and a touch
        // listener built around this fragment. onEditorAction moves focus from the subject to the
        // message.
        subjectEdit = (EditText) view.findViewById(R.id.et_subject);
        subjectEdit.addTextChangedListener(new SubjectTextWatcher(this));
        subjectEdit.setOnEditorActionListener(this);
        subjectEdit.setOnTouchListener(new SubjectTouchListener(this));
        messageEdit = (EditText) view.findViewById(R.id.et_message);
        KeyboardUtils.bindEditTexts(getActivity(), subjectEdit, messageEdit);
        messageEdit.addTextChangedListener(new MessageTextWatcher(this));
        messageEdit.setOnEditorActionListener(this);
        messageEdit.setOnTouchListener(new MessageTouchListener(this));
        // All three tool buttons share this fragment's onClick, which tells them apart by view id.
        addImageButton = (ImageView) view.findViewById(R.id.btn_chat_addImage);
        addImageButton.setOnClickListener(this);
        takePhotoButton = (ImageView) view.findViewById(R.id.btn_chat_takePhoto);
        takePhotoButton.setOnClickListener(this);
        addSmileyButton = (ImageView) view.findViewById(R.id.btn_chat_addSmiley);
        addSmileyButton.setOnClickListener(this);
        // The selector reports added images, removed images and count changes back to this
        // fragment. These drive the uploads and the content indicator.
        imageSelector = (ImageSelector) view.findViewById(R.id.image_selector);
        imageSelector.addListener(this);
        // A tap on the container closes the tools area and may reopen the keyboard, as handled in
        // onClick.
        setOnClickListeners(view, new int[]{R.id.layout_container});
        inputMethodManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is opened only when the input method manager is not already active.
        if (!inputMethodManager.isActive()) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
        // Sets the indicator from the selection at startup; onCountChanged keeps it in step
        // afterwards.
        if(imageSelector.getSelectedCount() > 0) {
            contentIndicator.setVisibility(View.VISIBLE);
        } else {
            contentIndicator.setVisibility(View.GONE);
        }
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2001 is the one the camera button starts, and 1002 is the one the gallery
        // picker starts. The 1001 branch only opens the image panel and tells the selector to
        // start uploading.
        switch (requestCode) {
            case 2001:
                if (resultCode == Activity.RESULT_OK && cameraImageUri != null) {
                    showImagePanel();
                    new ReadImageTask(this, true).execute(new String[]{cameraImageUri.toString()});
                    // Once this is cleared, the null check above skips any later 2001 result until
                    // a new capture sets the Uri again.
                    cameraImageUri = null;
                }
                break;
            case 1001:
                if(resultCode == Activity.RESULT_OK) {
                    showImagePanel();
                    imageSelector.startUpload();
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    if ((data != null) && (data.getData() != null)) {
                        Uri uri = data.getData();
                        new ReadImageTask(this, false).execute(new String[]{uri.toString()});
                    }
                }
                // The image panel opens for every 1002 result, including a cancelled pick or one
                // that returns no data.
                showImagePanel();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_container:
                hideToolsPanel();
                if (!inputMethodManager.isActive()) {
                    inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.btn_chat_addSmiley:
                hideKeyboard();
                if (smileyPanelContainer != null) {
                    // The smiley button works as a toggle. If both the tools area and the smiley
                    // panel are showing, both close and the panel stops sending selections.
                    // Otherwise the image panel is hidden, and the smiley panel is shown and given
                    // this fragment as its listener.
                    if ((toolsView.getVisibility() == View.VISIBLE) && (smileyPanelContainer.getVisibility() == View.VISIBLE)) {
                        hideToolsPanel();
                        if (smileyPanelContainer != null) {
                            if (smileyPanel != null) {
                                smileyPanel.setSmileyListener(null);
                            }
                            smileyPanelContainer.setVisibility(View.GONE);
                        }
                    } else if (smileyPanelContainer != null) {
                        showToolsPanel();
                        if (imagePanel != null && imagePanel.getVisibility() != View.GONE)
                            imagePanel.setVisibility(View.GONE);
                        if (smileyPanelContainer.getVisibility() != View.VISIBLE) {
                            smileyPanelContainer.setVisibility(View.VISIBLE);
                            if (smileyPanel != null) {
                                smileyPanel.setSmileyListener(this);
                            }
                        }
                    }
                }
                break;
            case R.id.btn_chat_addImage:
                hideKeyboard();
                // The image button closes an open image panel. If images are already selected or
                // the selector is full, it only opens the panel. A picker is launched only when
                // nothing is selected and there is still room.
                if (imagePanel != null && imagePanel.getVisibility() == View.VISIBLE) {
                    hideToolsPanel();
                    if (imagePanel != null && imagePanel.getVisibility() != View.GONE)
                        imagePanel.setVisibility(View.GONE);
                } else if(imageSelector.getSelectedCount() > 0) {
                    showImagePanel();
                } else if(imageSelector.isFull()) {
                    showImagePanel();
                } else {
                    // ACTION_PICK on the external image store is tried first. If no activity
                    // handles it, the resulting ActivityNotFoundException falls back to an
                    // ACTION_GET_CONTENT chooser, and both return under request code 1002.
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        getActivity().startActivityForResult(intent, 1002);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        getActivity().startActivityForResult(Intent.createChooser(intent,
                                getString(R.string.image_choose)), 1002);
                    }
                }
                break;
            case R.id.btn_chat_takePhoto:
                if(imageSelector.isFull()) {
                    ToastUtils.show(getActivity(), R.string.image_too_many);
                } else if(imageSelector.isFull()) {
                    showImagePanel();
                } else {
                    try {
                        // The temp file goes in the directory from FileUtils.getTempImageDir,
                        // named from the current time in milliseconds with a .jpg suffix. Its Uri
                        // is passed to the camera as the "output" extra. If creating the file
                        // throws IOException, the camera is not started.
                        cameraImageUri = Uri.fromFile(File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", FileUtils.getTempImageDir(getActivity())));
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra("output", cameraImageUri);
                        getActivity().startActivityForResult(intent, 2001);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected final void onActionClick(View v) {
        // A user who is not logged in is sent to the login helper with a SubmitLoginCallback that
        // holds this fragment. A logged-in user submits at once.
        AccountManager accountManager = AccountManager.getInstance();
        if (!accountManager.isLoggedIn()) {
            AccountManager.getLoginHelper().login(getActivity(), new SubmitLoginCallback(this));
        } else {
            submitThread();
        }
    }

    @Override
    public final void onResponse(int key, ResponseData responseData) {
        // The loading dialog that submitThread showed is hidden for every response, whether it
        // succeeded or failed.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
        // The result is used only when handleError returns false and the result is non-null. In
        // that case the temp images and the selection are cleared, the detail screen opens for the
        // returned tid, and this activity finishes.
        if (!ResponseChecker.handleError(getActivity(), key, responseData, R.string.forum_newthread_error_failure)) {
            NewThreadResult result = (NewThreadResult) responseData.result;
            if (result != null) {
                ToastUtils.show(getActivity(), R.string.forum_newthread_success);
                ImageSelector.clearTempFiles(getActivity());
                imageSelector.clearAll();
                launchActivity(ForumDetailActivity.class, new BasicNameValuePair("tid", Integer.toString(result.tid)),
                        new BasicNameValuePair("forum_name", forumName));
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only IME_ACTION_NEXT from the subject field has an effect: it makes the message field
        // focusable and moves focus to it. Returning true for every action consumes it, so the
        // editor's default handling is skipped.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                if (view.getId() == R.id.et_subject) {
                    messageEdit.setFocusable(true);
                    messageEdit.setFocusableInTouchMode(true);
                    messageEdit.requestFocus();
                }
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are dropped after destroy. hideKeyboard checks inputMethodManager for
        // null, so it does nothing once this has run.
        inputMethodManager = null;
        imageSelector = null;
        smileyPanel = null;
    }

    private void hideKeyboard() {
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            try {
                // getCurrentFocus() is null when no view has focus, and the catch absorbs that
                // case.
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showToolsPanel() {
        if ((toolsView != null) && (toolsView.getVisibility() != View.VISIBLE)) {
            // The keyboard is hidden only when the tools area goes from hidden to visible.
            // Switching panels inside an already open tools area leaves the keyboard as it is.
            toolsView.setVisibility(View.VISIBLE);
            hideKeyboard();
        }
    }

    final void hideToolsPanel() {
        if ((toolsView != null) && (toolsView.getVisibility() != View.GONE)) {
            toolsView.setVisibility(View.GONE);
        }
    }

    private void showImagePanel() {
        if (imagePanel != null) {
            // The image and smiley panels share the tools area. Showing the image panel hides the
            // smiley container and detaches its listener, so smiley selections stop arriving.
            showToolsPanel();
            if(smileyPanelContainer != null) {
                if(smileyPanel != null) {
                    smileyPanel.setSmileyListener(null);
                }
                smileyPanelContainer.setVisibility(View.GONE);
            }
            if(imagePanel.getVisibility() != View.VISIBLE) {
                imagePanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onSmileySelected(SmileyItem smileyItem) {
        if ((smileyItem != null) && (messageEdit != null)) {
            if (smileyItem.iconRes == R.drawable.selector_del_smiley_icon) {
                // Removes a whole "{...}" smiley code before the cursor, else a single character
                int i = messageEdit.getSelectionStart();
                String text = messageEdit.getText().toString();
                if (i > 0) {
                    String lastChar = text.substring(i - 1, i);
                    if (lastChar.equals("}")) {
                        int j = text.lastIndexOf("{", i - 1);
                        if (j >= 0)
                            messageEdit.getText().delete(j, i);
                    } else {
                        messageEdit.getText().delete(i - 1, i);

                    }
                }
            } else {
                // Smiley text is appended at the end of the message, not inserted at the cursor.
                if (!StringUtils.isEmpty(smileyItem.text)) {
                    messageEdit.append(smileyItem.text);
                }
            }
        }
    }

    @Override
    public final void onImageAdded(Uri uri) {
        // Each added image is marked as uploading in the selector and recorded as pending before
        // its upload starts. The callback receives this fragment and the Uri so it can report
        // back.
        imageSelector.setUploading(uri, true);
        pendingImages.put(uri, uri);
        ImageUploadTask.getInstance().upload(getActivity(), Integer.toString(fid), imageUri2File(uri), new ImageUploadCallback(this, uri));
    }

    @Override
    public final void onCountChanged(int size) {
        if(size > 0) {
            contentIndicator.setVisibility(View.VISIBLE);
        } else {
            contentIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onImageRemoved(Uri uri) {
        // Removing an image drops it from whichever map holds it. A pending upload then no longer
        // triggers the confirmation, and an uploaded id is no longer sent.
        if(pendingImages != null && pendingImages.containsKey(uri)) {
            pendingImages.remove(uri);
        }
        if(uploadedImages != null && uploadedImages.containsKey(uri)) {
            uploadedImages.remove(uri);
        }
    }

    final void submitThread() {
        String subject = subjectEdit.getText().toString();
        String message = messageEdit.getText().toString();
        // Both the subject and the message must be non-empty; otherwise the only effect is the
        // error toast.
        if(!StringUtils.isEmpty(subject) && !StringUtils.isEmpty(message)) {
            // Any entry in pendingImages routes submission through the confirm dialog listeners
            // instead of sending the request here.
            if (pendingImages != null && pendingImages.isEmpty() == false) {
                // The subject and message are captured at this point and handed to the confirm
                // listener, together with this fragment and the dialog.
                final ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity(), getActivity().getString(R.string.text_plz_confirm),
                        getActivity().getString(R.string.forum_newthread_confirm_do_imageuploading));
                confirmDialog.setConfirmListener(new UploadingConfirmListener(this, confirmDialog, subject, message));
                confirmDialog.setCancelListener(new UploadingCancelListener(this, confirmDialog));
            } else {
                // The loading dialog stays up until onResponse hides it. The request carries fid
                // and getImageIds(), which is "" when no image has been uploaded.
                loadingDialog.showLoading();
                onNewRequestHandle(NewThreadRequest.create(getActivity(), fid, subject, message, getImageIds()).setResponseListener(this));
            }
        } else {
            ToastUtils.show(getActivity(), R.string.forum_newthread_error_not_empty);
        }
    }

    /**
     * Joins uploadedImages values with commas. Two images with ids 12 and 34 give "12,34" or "34,12",
     * because HashMap iteration order is unspecified. With no images the result is "".
     */
    final String getImageIds() {
        String imageIds = "";
        if(uploadedImages != null && uploadedImages.isEmpty() == false) {
            Iterator it = uploadedImages.keySet().iterator();
            while(it.hasNext()) {
                // The first id starts the string and each later id adds a leading comma, so there
                // is no separator at either end.
                if(StringUtils.isEmpty(imageIds))
                    imageIds = uploadedImages.get(it.next()).toString();
                else
                    imageIds += "," + uploadedImages.get(it.next()).toString();
            }
        }
        return imageIds;
    }

    public final void confirmExit() {
        // If both fields are empty as StringUtils.isEmpty judges them, the activity finishes at
        // once. Any text instead builds the exit confirmation with ExitConfirmListener and
        // ExitCancelListener.
        if(StringUtils.isEmpty(subjectEdit.getText().toString())
                && StringUtils.isEmpty(messageEdit.getText().toString())) {
            getActivity().finish();
        } else {
            final ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity(), getActivity().getText(R.string.text_plz_confirm).toString(),
                    getActivity().getText(R.string.forum_newthread_confirm_exit).toString());
            confirmDialog.setConfirmListener(new ExitConfirmListener(this));
            confirmDialog.setCancelListener(new ExitCancelListener(this, confirmDialog));
        }
    }

    @Override
    protected final void goBack() {
        // Going back is routed through confirmExit, so any typed text triggers the confirmation.
        confirmExit();
    }
}
