/*
 * Stacks one network image view per URL in a vertical, horizontally centred column. Each image
 * fills the width and is tagged with its index, and all of them share one click listener. Setting
 * new URLs removes the previous images first.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class VerticalImagesView extends LinearLayout {

    OnImageCallback callback = new DefaultImageCallback(this);

    ArrayList<String> imageUrls;

    private OnClickListener itemClickListener = new ItemClickListener(this);

    public VerticalImagesView(Context context) {
        super(context);
        configureLayout();
    }

    public VerticalImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureLayout();
    }

    private void configureLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The list must not be null. It is stored as given, and child i is tagged i and loads URL i.
     */
    public final void setImageUrls(ArrayList<String> urls) {
        removeAllViews();
        this.imageUrls = urls;

        for (int i = 0; i < this.imageUrls.size(); i++) {
            MobileNetworkImageView image = new MobileNetworkImageView(getContext());
            image.setTag(Integer.valueOf(i));
            image.setImageUrl(this.imageUrls.get(i));
            image.setOnClickListener(this.itemClickListener);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            addView(image, param);
        }
    }

    /**
     * Copies the array into a new list in order before building the views; a null array throws.
     */
    public final void setImageUrls(String urls[]) {
        ArrayList<String> urlArray = new ArrayList<String>();
        for (int i = 0; i < urls.length; i++) {
            urlArray.add(urls[i]);
        }

        setImageUrls(urlArray);
    }

}
