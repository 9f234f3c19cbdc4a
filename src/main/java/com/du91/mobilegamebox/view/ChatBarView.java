/*
 * A chat input bar with a text field, a send button and toggles for tools, voice, smiley and image
 * panels. onFinishInflate looks up every child view, makes this view the click listener for the
 * buttons and registers it with the image selector, and most public methods rely on those fields
 * being set. The gallery picker and the camera are started with request codes 1002 and 2001, so
 * the host activity must pass its results to onActivityResult. The tools and voice panels are
 * shown through runnables posted after the keyboard is asked to hide.
 */
package com.du91.mobilegamebox.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.smiley.manager.SmileyListener;
import com.du91.mobilegamebox.smiley.model.SmileyItem;
import com.du91.mobilegamebox.smiley.view.SmileyPanelView;
import com.du91.mobilegamebox.util.FileUtils;
import com.du91.mobilegamebox.util.KeyboardUtils;
import com.du91.mobilegamebox.notify.Logger;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.voice.view.VoicePanelView;

import java.io.File;

public class ChatBarView extends RelativeLayout implements View.OnClickListener,
AdapterView.OnItemClickListener, SmileyListener,
ImagePickListener {
	private Button sendButton;
	private EditText inputEdit;

	private View moreButton;
	private View voiceButton;

	private View addImageButton;
	private View takePhotoButton;
	private View addSmileyButton;

	View toolsPanel;
	View voicePanel;
	private VoicePanelView voicePanelView;
	View voiceIndicator;
	View smileyPanel;
	private SmileyPanelView smileyPanelView;
	View imagePanel;
	View selectPanel;

	private View contentIndicator;
	private View imageCountIndicator;
	private TextView imageCountText;
	ImageSelector imageSelector;

	ChatListener listener;
	private InputMethodManager inputMethodManager;

	/**
	 * hideTools and hideVoicePanel clear these flags, and clicking either panel button clears the
	 * other panel's flag.
	 */
	boolean toolsShown = false;
	boolean voicePanelShown = false;
	private boolean imageInputDisabled = false;
	boolean busy = false;

	Context context;
	/**
	 * This holds the temporary file given to the camera as its output. It is read when result 2001
	 * arrives and then cleared, so the same file is not sent twice.
	 */
	private Uri cameraUri;
	/**
	 * With the pivot at half its own width and height, the view spins about its center.
	 */
	Animation refreshAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
			0.5F);

	private Runnable showMoreRunnable = new MoreClickRunnable(this);
	private Runnable showVoiceRunnable = new VoiceClickRunnable(this);

	public ChatBarView(Context context) {
		super(context);
		this.context = context;
	}

	public ChatBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ChatBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	void hideImagePanel() {
		if (imagePanel != null) {
			imagePanel.setVisibility(View.GONE);
		}
	}

	/**
	 * This acts only when the image panel is not yet visible. It hides the select panel first so
	 * the two panels are never shown together.
	 */
	private void showImagePanel() {
		if ((imagePanel != null) && (imagePanel.getVisibility() != View.VISIBLE)) {
			if ((selectPanel != null)
					&& (selectPanel.getVisibility() != View.GONE)) {
				selectPanel.setVisibility(View.GONE);
			}
			imagePanel.setVisibility(View.VISIBLE);
		}
	}

	public final void hideVoicePanel() {
		if (voicePanel != null) {
			// The flag is cleared even when the panel is already hidden, so isVoiceShown reports
			// false afterwards.
			voicePanelShown = false;
			if (voicePanel.getVisibility() == View.VISIBLE)
				voicePanel.setVisibility(View.GONE);
		}
	}

	/**
	 * The request codes match the ones used in onClick: 2001 is the camera and 1002 is the gallery
	 * picker. For 2001 the image is taken from cameraUri, because the camera writes to the output
	 * file that was supplied.
	 */
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		default:
			break;
		case 2001:
			if ((resultCode == Activity.RESULT_OK) && (cameraUri != null)) {
				showImagePanel();
				new SendImageTask(this, true)
						.execute(cameraUri.toString());
				cameraUri = null;
			}
			break;
		case 1001:
			if (resultCode == Activity.RESULT_OK) {
				showImagePanel();
				imageSelector.startUpload();
			}
			break;
		case 1002:
			if ((resultCode == Activity.RESULT_OK) && (data != null)
					&& (data.getData() != null)) {
				new SendImageTask(this, false)
						.execute(data.getData().toString());
			}
			// For 1002 the image panel is shown even when the pick was cancelled or returned no
			// data.
			showImagePanel();
		}
	}

	@Override
	public final void onImageAdded(Uri uri) {
	}

	@Override
	public final void onImageRemoved(Uri uri) {
	}

	@Override
	public final void onSmileySelected(SmileyItem item) {
		// This also returns early if inflation has not yet set inputEdit.
		if ((item == null) || (inputEdit == null) || (item == null)) {
			return;
		}
		// The delete icon works as a backspace. With the text "hi{smile}" and the cursor at 9, the
		// character before it is "}" and lastIndexOf("{", 8) is 2, so range 2–9 is deleted and
		// "hi" is left. Any other character before the cursor is deleted on its own, and at cursor
		// 0 nothing is deleted.
		if (item.iconRes == R.drawable.selector_del_smiley_icon) {
			int selectionStart = inputEdit.getSelectionStart();
			String text = inputEdit.getText().toString();
			if (selectionStart > 0) {
				// 光标前是表情结尾时, 整个删除到对应的 "{"
				if ("}".equals(text.substring(selectionStart - 1, selectionStart))
						&& text.lastIndexOf("{", selectionStart - 1) >= 0) {
					int index = text.lastIndexOf("{", selectionStart - 1);
					inputEdit.getText().delete(index, selectionStart);
				} else {
					inputEdit.getText().delete(selectionStart - 1,
							selectionStart);
				}
			}
		} else if (!StringUtils.isEmpty(item.text)) {
			// The smiley text is appended at the end of the text, not inserted at the cursor.
			inputEdit.append(item.text);
		}
	}

	public final void setListener(ChatListener listener) {
		this.listener = listener;
	}

	public final void setInputHint(String text) {
		inputEdit.setHint(text);
	}

	public final void hideKeyboard() {
		inputEdit.clearFocus();
		// A hide request is sent only when the input method is active; focus is cleared either
		// way.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public final void onCountChanged(int count) {
		// The count passed in only decides whether the indicators are shown; the number displayed
		// comes from ImageSelector.getSelectedCount(). Once image input is disabled, the
		// indicators stay hidden.
		if (!imageInputDisabled && count > 0) { // show image indicator
			contentIndicator.setVisibility(View.VISIBLE);
			imageCountIndicator.setVisibility(View.VISIBLE);
			imageCountText.setText(String.valueOf(ImageSelector.getSelectedCount()));
		} else { // hide image indicator
			contentIndicator.setVisibility(View.GONE);
			imageCountIndicator.setVisibility(View.GONE);
		}
	}

	public final void hideTools() {
		if (toolsPanel != null) {
			toolsShown = false;
			if (toolsPanel.getVisibility() == View.VISIBLE)
				toolsPanel.setVisibility(View.GONE);
		}
	}

	public final void hidePanels() {
		hideTools();
		hideVoicePanel();
	}

	public final boolean isToolsShown() {
		return toolsShown;
	}

	public final boolean isVoiceShown() {
		return voicePanelShown;
	}

	public final void hideInputButtons() {
		moreButton.setVisibility(View.GONE);
		hideVoiceButton();
	}

	public final void limitInputLength() {
		if (inputEdit != null) {
			inputEdit
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							200) });
			inputEdit.addTextChangedListener(new InputTextWatcher(this));
		}
	}

	public final void hideVoiceButton() {
		voiceButton.setVisibility(View.GONE);
	}

	/**
	 * The more button stays visible for the tools that remain, but both image buttons and the
	 * indicators are hidden. The flag keeps onCountChanged from showing the indicators again.
	 */
	public final void disableImageInput() {
		imageInputDisabled = true;
		moreButton.setVisibility(View.VISIBLE);
		addImageButton.setVisibility(View.GONE);
		takePhotoButton.setVisibility(View.GONE);
		contentIndicator.setVisibility(View.GONE);
		imageCountIndicator.setVisibility(View.GONE);
	}

	public final String getInputText() {
		return inputEdit.getText().toString();
	}

	public final void clearInput() {
		inputEdit.setText("");
	}

	public final boolean isBusy() {
		return busy;
	}

	public final void stopVoiceRecording() {
		voicePanelView.reset();
		voicePanelView.discardRecording();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		default:
			break;
		case R.id.btn_chat_addSmiley:
			if (smileyPanel != null) {
				// Opening smileys always hides the select panel. The listener is attached only
				// when the smiley panel goes from hidden to visible.
				selectPanel.setVisibility(View.GONE);
				if (smileyPanel.getVisibility() != View.VISIBLE) {
					smileyPanel.setVisibility(View.VISIBLE);
					if (smileyPanelView != null)
						smileyPanelView.setSmileyListener(this);
				}
			}
			break;
		case R.id.btn_chat_addImage:
			// If images are already selected or the selector is full, the panel is only shown.
			// Otherwise a PICK intent for images is launched, with GET_CONTENT through a chooser
			// as a fallback when no activity handles PICK. Both paths use request code 1002.
			if (imageSelector.getSelectedCount() > 0) {
				showImagePanel();
			} else if (imageSelector.isFull())
				showImagePanel();

			else if (getContext() instanceof Activity) {
				Activity activity = (Activity) getContext();
				try {
					Intent intent = new Intent("android.intent.action.PICK");
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					activity.startActivityForResult(intent, 1002);
				} catch (ActivityNotFoundException e) {
					Intent intent = new Intent("android.intent.action.GET_CONTENT");
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					activity.startActivityForResult(
							Intent.createChooser(intent,
									getContext().getString(R.string.image_choose)), 1002);
				}
			}
			break;
		case R.id.btn_chat_sendmsg:
			if (listener != null)
				listener.onSend();
			break;
		case R.id.btn_chat_takePhoto:
			if (imageSelector.isFull()) {
				ToastUtils.show(context, R.string.image_too_many);
				showImagePanel();
			} else if (context instanceof Activity) {
				Activity activity = (Activity) context;
				try {
					// The temporary .jpg is named after the current time in milliseconds and
					// placed in the temp image directory. "output" is the extra key the camera
					// reads as the target file. Any failure is only logged and no camera is
					// started.
					cameraUri = Uri.fromFile(File.createTempFile(
							String.valueOf(System.currentTimeMillis()), ".jpg",
							FileUtils.getTempImageDir(context)));
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra("output", cameraUri);
					activity.startActivityForResult(intent, 2001);
				} catch (Exception e) {
					Logger
							.error(ChatBarView.class.getSimpleName(), e
									.getMessage());
				}
			}
			break;
		case R.id.btn_chat_more:
			if (!toolsShown) {
				if ((toolsPanel != null) && (selectPanel != null)) {
					// When the keyboard is up, the panel is shown 50 ms later so the keyboard can
					// close first; otherwise it is shown at once. hideKeyboard runs right after
					// the runnable is posted.
					postDelayed(showMoreRunnable, !inputMethodManager
							.isActive() ? 0L : 50L);
					hideKeyboard();
				}
			} else {
				hideTools();
			}
			// Only the voice flag is cleared here; the voice panel's visibility is not changed.
			voicePanelShown = false;
			break;
		case R.id.btn_chat_voice:
			if (voicePanelShown) {
				hideVoicePanel();
			} else if (voicePanel != null) {
				postDelayed(showVoiceRunnable, !inputMethodManager.isActive() ? 0L : 50L);
				hideKeyboard();
			}
			toolsShown = false;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inputMethodManager = (InputMethodManager) context
				.getSystemService("input_method");
		toolsPanel = findViewById(R.id.tools);
		voicePanel = findViewById(R.id.voicePanel);
		smileyPanel = findViewById(R.id.smileyPanel);
		smileyPanelView = (SmileyPanelView) findViewById(R.id.smileyPanelView);
		imagePanel = findViewById(R.id.imagePanel);
		selectPanel = findViewById(R.id.selectPanel);
		imageCountIndicator = findViewById(R.id.image_count_indicator);
		contentIndicator = findViewById(R.id.content_indicator);
		voiceIndicator = findViewById(R.id.voice_indicator);
		imageCountText = (TextView) findViewById(R.id.image_count);
		moreButton = (ImageView) findViewById(R.id.btn_chat_more);
		moreButton.setOnClickListener(this);
		voiceButton = (ImageView) findViewById(R.id.btn_chat_voice);
		voiceButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.btn_chat_sendmsg);
		sendButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.et_chat_msg);
		KeyboardUtils.bindEditTexts(getContext(), inputEdit);

		// The field's id is not handled in onClick, so its clicks fall through to the default
		// branch and do nothing.
		inputEdit.setOnClickListener(this);
		addImageButton = (ImageView) findViewById(R.id.btn_chat_addImage);
		addImageButton.setOnClickListener(this);
		takePhotoButton = (ImageView) findViewById(R.id.btn_chat_takePhoto);
		takePhotoButton.setOnClickListener(this);
		addSmileyButton = (ImageView) findViewById(R.id.btn_chat_addSmiley);
		addSmileyButton.setOnClickListener(this);
		imageSelector = (ImageSelector) findViewById(R.id.image_selector);
		imageSelector.addListener(this);
		voicePanelView = (VoicePanelView) findViewById(R.id.voicePanelView);
		inputEdit.setOnFocusChangeListener(new ChatFocusListener(this));
		voicePanelView.setListener(new VoiceListener(this));
		// This sets the starting indicator state from any images already selected, the same way
		// onCountChanged does.
		if (imageSelector.getSelectedCount() > 0) {
			contentIndicator.setVisibility(View.VISIBLE);
			imageCountIndicator.setVisibility(View.VISIBLE);
			imageCountText.setText(String.valueOf(imageSelector
					.getSelectedCount()));
		} else {
			contentIndicator.setVisibility(View.GONE);
			imageCountIndicator.setVisibility(View.GONE);
		}
		// One spin lasting 500 ms, with no repeats.
		refreshAnimation.setDuration(500L);
		refreshAnimation.setRepeatCount(0);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides the tools and voice panels and consumes the key, even when neither panel was
		// open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hidePanels();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
