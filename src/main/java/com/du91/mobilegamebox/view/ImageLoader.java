/*
 * A FrameLayout that inflates a progress bar and a SmartImageView into itself and shows a remote
 * image in the SmartImageView. showImage shows the progress bar, hides the image and starts the
 * load with an ImageLoadCallback bound to this view. The progressBar and imageView fields are
 * package-visible, which lets that callback class in the same package reach them.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;

public class ImageLoader extends FrameLayout {
    public ImageLoader(Context context) {
        super(context);
        initViews();
    }

    public ImageLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageLoader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Each constructor calls this once; inflating with attachToRoot true adds the layout's views
     * as children of this view before the lookups run.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_image_loader, this, true);

        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        imageView = (SmartImageView) findViewById(R.id.image_container);
    }

    public final void showImage(String remoteImage) {
        progressBar.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        imageView.setImageUrl(remoteImage, R.drawable.load_image_failed,
            null, new ImageLoadCallback(this));
    }

    ProgressBar progressBar;
    SmartImageView imageView;
}
