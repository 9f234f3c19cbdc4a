/*
 * A FrameLayout that shows a remote image in a SmartImageView, with a progress bar, and supports
 * deferred loading. When NavigationIntents.isImageLoadDeferred() is false, setImageUrl starts the
 * load at once; otherwise it shows a placeholder and leaves loaded false, so a later loadImage
 * call starts the real load. The loaded flag means a load has been started, not that it finished.
 * The static onImageLoaded takes the view as an argument and restores clicks and visibility
 * through its package fields.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.common.NavigationIntents;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;

public class MobileNetworkImageView extends FrameLayout {
    ProgressBar progressBar;
    SmartImageView imageView;

    public MobileNetworkImageView(Context context) {
        super(context);
        initView();
    }

    public MobileNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MobileNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // Restores clickability and swaps the progress bar for the image
    static void onImageLoaded(MobileNetworkImageView view) {
        // Undoes the setClickable(false) from loadImage; the progress bar is hidden only if
        // visible, and each view is null-checked.
        view.setClickable(true);

        if ((view.progressBar != null) && (view.progressBar.getVisibility() == VISIBLE)) {
            view.progressBar.setVisibility(GONE);
        }

        if (view.imageView != null) {
            view.imageView.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        layoutInflater.inflate(R.layout.view_mobile_network_image, this, true);
        imageView = (SmartImageView) findViewById(R.id.image_container);
        progressBar = (ProgressBar) findViewById(R.id.image_pb);
    }

    public final void loadImage() {
        // Loads at most once per url, because loaded stays true after the first start. A null or
        // empty url does nothing.
        if (!loaded && !TextUtils.isEmpty(imageUrl)) {
            // Clicks stay disabled until onImageLoaded turns them back on.
            setClickable(false);

            if ((progressBar != null) && (progressBar.getVisibility() != VISIBLE)) {
                progressBar.setVisibility(VISIBLE);
            }

            if (imageView != null) {
                // INVISIBLE rather than GONE keeps the image's space in the layout while the
                // progress bar shows.
                imageView.setVisibility(INVISIBLE);
            }

            imageView.setImageUrl(imageUrl, R.drawable.load_image_failed, R.drawable.iconloading,
                new ImageLoadListener(this));
            loaded = true;
        }
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;

        if (!NavigationIntents.isImageLoadDeferred()) {
            // The immediate path leaves the progress bar, the image visibility and the click state
            // untouched.
            imageView.setImageUrl(this.imageUrl, R.drawable.load_image_failed, R.drawable.iconloading,
                new ImageLoadListener(this));
            loaded = true;
        } else {
            // In deferred mode only a placeholder is shown and loaded is cleared, so loadImage can
            // start the real load.
            imageView.setImageResource(R.drawable.clickload);
            loaded = false;
        }
    }

    public final boolean isLoaded() {
        return loaded;
    }

private boolean loaded;
    private String imageUrl;
}
