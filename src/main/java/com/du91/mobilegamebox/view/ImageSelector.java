/*
 * A FrameLayout for picking up to maxCount images from the camera or the gallery. Each pick
 * appears as a preview with a delete icon in a horizontal strip, beside a hint with selected and
 * remaining counts and an add button that hides when the strip is full. selectedImages is static,
 * so it is shared by every instance and outlives the view; onFinishInflate rebuilds previews from
 * it, while previewViews and listeners belong to each instance. Camera and gallery intents start
 * on the hosting Activity with request codes 1001 and 1002, so their results arrive in that
 * Activity's onActivityResult, not here. After every add or remove, listeners are told the new
 * count and the affected URI.
 */
package com.du91.mobilegamebox.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.util.FileUtils;
import com.du91.mobilegamebox.notify.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageSelector extends FrameLayout {
    public ImageSelector(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_image_selector, this, true);
    }

    public ImageSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_image_selector, this, true);
    }

    public ImageSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_image_selector, this, true);
    }

    /**
     * Deletes every entry of the temp image directory, which is where takePhoto creates its files;
     * listFiles returns null when the directory is missing or unreadable, and then nothing is
     * deleted.
     */
    public static void clearTempFiles(Context context) {
        File file = FileUtils.getTempImageDir(context);

        if (file.listFiles() != null) {
            File[] files = file.listFiles();

            for (int i = 0; i < files.length; i++) {
                FileUtils.deleteFile(files[i].toString());
            }
        }
    }

    // Launches the camera, writing the photo into a temp file (request code 1001)
    static void takePhoto(ImageSelector selector) {
        // Works only when the view's context is an Activity, because startActivityForResult is
        // needed; any other context makes the call do nothing.
        if (selector.getContext() instanceof Activity) {
            Activity activity = (Activity) selector.getContext();

            try {
                // The temp file name starts with the current time in milliseconds, and cameraUri
                // keeps its URI for startUpload. Any exception, whether from creating the file or
                // from a missing camera app, is only logged.
                selector.cameraUri = Uri.fromFile(File.createTempFile(String.valueOf(System.currentTimeMillis()),
                        ".jpg", FileUtils.getTempImageDir(selector.getContext())));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, selector.cameraUri);
                activity.startActivityForResult(intent, 1001);
            } catch (Exception e) {
                Logger.error(ImageSelector.class.getSimpleName(), e.getMessage());
            }
        }
    }

    /**
     * Static because selectedImages is static, so the count covers every ImageSelector instance.
     */
    public static int getSelectedCount() {
        return selectedImages.size();
    }

    // Opens the gallery, falling back to a content chooser (request code 1002)
    static void pickFromGallery(ImageSelector selector) {
        if (selector.getContext() instanceof Activity) {
            Activity activity = (Activity) selector.getContext();

            try {
                // ACTION_PICK is tried first, and startActivityForResult throws
                // ActivityNotFoundException when nothing handles it. The fallback launch is not
                // inside a try, so a failure there reaches the caller.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 1002);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(Intent.createChooser(intent,
                        selector.getContext().getString(R.string.image_choose)), 1002);
            }
        }
    }

    private void addPreview(Uri uri) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent; the container supplies layout parameters when the preview is
        // added.
        View previewView = layoutInflater.inflate(R.layout.view_image_preview, null);
        SmartImageView imageView = (SmartImageView) previewView.findViewById(R.id.image_preview);

        imageView.setImageUri(uri);

        ImageView deleteIcon = (ImageView) previewView.findViewById(R.id.delete);

        // Each preview's delete icon carries its URI as a tag, and all icons share one
        // deleteClickListener.
        deleteIcon.setTag(uri);
        deleteIcon.setOnClickListener(deleteClickListener);

        // The insertion index is the URI's position in selectedImages, so the URI must already be
        // in the list. addImage and onFinishInflate both ensure this, which keeps the view index
        // equal to the list index that removeImage relies on.
        imagesContainer.addView(previewView, selectedImages.indexOf(uri));
        previewViews.put(uri, previewView);
        // Posted 10 ms later, so scrollRunnable runs after this method returns and after the new
        // preview has been added.
        postDelayed(scrollRunnable, 10);
        // The hint receives the selected and remaining counts; with 2 of 5 selected it gets 2 and
        // 3.
        selectedHintView.setText(getContext().getString(R.string.image_selected_hint,
                selectedImages.size(), maxCount - selectedImages.size()));
    }

    /**
     * Does nothing for a URI that has no preview; otherwise it shows or hides the mask and the
     * progress bar together.
     */
    public final void setUploading(Uri uri, boolean uploading) {
        View previewView = previewViews.get(uri);

        if (previewView != null) {
            View maskView = previewView.findViewById(R.id.image_mask);
            View progressBar = previewView.findViewById(R.id.image_uploading_progress);

            maskView.setVisibility(uploading ? VISIBLE : GONE);
            progressBar.setVisibility(uploading ? VISIBLE : GONE);
        }
    }

    public final void addListener(ImagePickListener listener) {
        listeners.add(listener);
    }

    public final boolean isFull() {
        return selectedImages.size() >= maxCount;
    }

    /**
     * Returns false when already full, with no change and no listener calls. The list is updated
     * before addPreview, which needs the URI in the list. Each listener then gets onCountChanged
     * before onImageAdded; for example, adding the fifth image hides the add button.
     */
    public final boolean addImage(Uri imageUri) {
        if (selectedImages.size() < maxCount) {
            selectedImages.add(imageUri);
            addPreview(imageUri);
            addImageButton.setVisibility((selectedImages.size() >= maxCount) ? GONE : VISIBLE);

            for (ImagePickListener listener : listeners) {
                listener.onCountChanged(selectedImages.size());
                listener.onImageAdded(imageUri);
            }

            return true;
        }

        return false;
    }

    /**
     * imageUri must be selected. Its list index is also its view index, because previews follow
     * list order.
     */
    public final void removeImage(Uri imageUri) {
        int idx = selectedImages.indexOf(imageUri);

        // The view is removed at the list index before the list entry is removed, and both steps
        // use the same idx.
        imagesContainer.removeViewAt(idx);
        selectedImages.remove(idx);
        previewViews.remove(imageUri);
        addImageButton.setVisibility((selectedImages.size() >= maxCount) ? GONE : VISIBLE);
        selectedHintView.setText(getContext().getString(R.string.image_selected_hint,
                selectedImages.size(), maxCount - selectedImages.size()));

        for (ImagePickListener listener : listeners) {
            listener.onCountChanged(selectedImages.size());
            listener.onImageRemoved(imageUri);
        }

        // The file at the URI's path is deleted last, after the listeners have been told.
        FileUtils.deleteFile(imageUri.getPath());
    }

    /**
     * Each listener gets onImageRemoved once per image while the files are deleted, but gets
     * onCountChanged only once, with 0, at the end.
     */
    public final void clearAll() {
        for (Uri imageUri : selectedImages) {
            FileUtils.deleteFile(imageUri.getPath());

            for (ImagePickListener listener : listeners) {
                listener.onImageRemoved(imageUri);
            }
        }

        // Removes as many leading children as there are images, which relies on the previews
        // filling the first positions; with 3 images it removes children 0 to 2.
        imagesContainer.removeViews(0, selectedImages.size());
        selectedImages.clear();
        previewViews.clear();
        addImageButton.setVisibility(VISIBLE);
        selectedHintView.setText(getContext().getString(R.string.image_selected_hint, 0, maxCount));

        for (ImagePickListener listener : listeners) {
            listener.onCountChanged(0);
        }
    }

    /**
     * Set by takePhoto and consumed by startUpload.
     */
    Uri cameraUri;

    /**
     * Starts an UploadTask with the string form of cameraUri and then clears it, so a second call
     * without a new photo does nothing.
     */
    public final void startUpload() {
        if (cameraUri != null) {
            UploadTask uploadTask = new UploadTask(this);

            uploadTask.execute(cameraUri.toString());
            cameraUri = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        imagesContainer = (LinearLayout) findViewById(R.id.images_container);
        selectedHintView = (TextView) findViewById(R.id.selected_hint);
        addImageButton = findViewById(R.id.add_image);

        addImageButton.setOnClickListener(new AddClickListener(this));

        // selectedImages is static, so images chosen through an earlier instance get their
        // previews rebuilt here.
        for (Uri selectedImage : selectedImages) {
            addPreview(selectedImage);
        }

        addImageButton.setVisibility((selectedImages.size() >= maxCount) ? GONE : VISIBLE);
    }

    HorizontalScrollView scrollView;
    private HashMap<Uri, View> previewViews = new HashMap<>();
    private TextView selectedHintView;
    private LinearLayout imagesContainer;
    private View addImageButton;
    /**
     * Cap on the number of selected images, used by isFull, addImage and the hint.
     */
    private int maxCount = 5;
    /**
     * Static list shared by all instances and kept across view recreation; its order matches the
     * order of the preview views.
     */
    private static List<Uri> selectedImages = new ArrayList<>();
    private List<ImagePickListener> listeners = new ArrayList<>();
    private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    private Runnable scrollRunnable = new ScrollRunnable(this);
}
