/*
 * Shows up to three images loaded from URLs, each with a loading and a failure drawable. Each
 * image view is tagged with its index in the list. A single shared click handler serves all three
 * and is attached only when a non-null listener is set. setImages loads as many of the first three
 * URLs as the list holds, and unless told to always show, it hides the second and third images and
 * their blank views until their URLs are present.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;

import java.util.List;

public class ThreeImagesView extends LinearLayout {

    private SmartImageView image1;

    private SmartImageView image2;

    private SmartImageView image3;

    private View blank1;

    private View blank2;

    /**
     * List from the last setImages, stored as given; null until set and again after clearImages.
     */
    List<String> images;

    private OnClickListener clickHandler = new ImageClickListener(this);

    OnImageClickListener listener;

    public ThreeImagesView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_three_images_layout, this, true);
        // Inflating children into this view does not trigger this view's own onFinishInflate, so
        // it is called here to look up the child views.
        onFinishInflate();
    }

    public ThreeImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_three_images_layout, this, true);
    }

    public final void clearImages() {
        // Does nothing when no list is set. Otherwise it drops the list and blanks all three image
        // views.
        if (images != null) {
            images = null;
            image1.setImageBitmap(null);
            image2.setImageBitmap(null);
            image3.setImageBitmap(null);
        }
    }

    public final void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
        // A null listener is stored, but click handlers already on the images stay attached.
        if (this.listener != null) {
            image1.setOnClickListener(clickHandler);
            image2.setOnClickListener(clickHandler);
            image3.setOnClickListener(clickHandler);
        }
    }

    public final void setImages(List<String> images) {
        setImages(images, false);
    }

    public final void setImages(List<String> images, boolean alwaysShow) {
        if (images == null) {
            throw new NullPointerException("Images can't be null");
        }
        this.images = images;

        // Without alwaysShow, slots 2 and 3 and their blanks start hidden and each slot is
        // revealed only once its URL has been read.
        if (!alwaysShow) {
            this.image2.setVisibility(View.INVISIBLE);
            this.blank1.setVisibility(View.INVISIBLE);
            this.image3.setVisibility(View.INVISIBLE);
            this.blank2.setVisibility(View.INVISIBLE);
        }
        // Indexing past the end ends the loading. With two URLs, images 1 and 2 load and image 3
        // and its blank stay hidden; with an empty list nothing loads and image 1 keeps its old
        // picture.
        try {
            this.image1.setImageUrl(this.images.get(0), Integer
                    .valueOf(R.drawable.load_image_failed), Integer
                    .valueOf(R.drawable.iconloading), null);
            this.image2.setImageUrl(this.images.get(1), Integer
                    .valueOf(R.drawable.load_image_failed), Integer
                    .valueOf(R.drawable.iconloading), null);
            this.image2.setVisibility(View.VISIBLE);
            this.blank1.setVisibility(View.VISIBLE);
            this.image3.setImageUrl(this.images.get(2), Integer
                    .valueOf(R.drawable.load_image_failed), Integer
                    .valueOf(R.drawable.iconloading), null);
            this.image3.setVisibility(View.VISIBLE);
            this.blank2.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException e) {
            // fewer than three images: the rest stay as they are
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Tags 0, 1 and 2 match the list indexes used in setImages.
        this.image1 = ((SmartImageView) findViewById(R.id.image_1st));
        this.image1.setTag(Integer.valueOf(0));

        this.image2 = ((SmartImageView) findViewById(R.id.image_2nd));
        this.image2.setTag(Integer.valueOf(1));

        this.image3 = ((SmartImageView) findViewById(R.id.image_3rd));
        this.image3.setTag(Integer.valueOf(2));

        this.blank1 = findViewById(R.id.blank_1st);
        this.blank2 = findViewById(R.id.blank_2nd);

    }

}
