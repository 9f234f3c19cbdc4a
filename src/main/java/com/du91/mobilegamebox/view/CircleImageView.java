/*
 * An avatar view made of an image and a level label, inflated from a layout in every constructor.
 * The load methods start async tasks that hold this view and fill avatarImage. toCircle is a
 * static helper that crops a bitmap into a circle.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;

public class CircleImageView extends FrameLayout {
	ImageView avatarImage;

	private TextView levelText;

	public CircleImageView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_circle_image,
				this, true);
		// This is called directly here so the child lookups happen even though no XML inflation of
		// this view will call it; the other constructors leave it to the framework.
		onFinishInflate();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_circle_image,
				this, true);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.view_circle_image,
				this, true);
	}

	/**
	 * The side length is the shorter edge rounded down to an even number: a 101×80 source gives 80
	 * and a 75×200 source gives 74. A null source returns null, and so does an OutOfMemoryError
	 * raised while creating the target.
	 */
	public static Bitmap toCircle(Bitmap source) {
		Bitmap target = null;
		try {
			if (source != null) {
				// 边长取短边并向下取偶数
				if (source.getWidth() < source.getHeight())
					target = Bitmap.createBitmap((source.getWidth() >> 1) << 1,
							(source.getWidth() >> 1) << 1, Bitmap.Config.ARGB_8888);
				else {
					target = Bitmap.createBitmap((source.getHeight() >> 1) << 1,
							(source.getHeight() >> 1) << 1, Bitmap.Config.ARGB_8888);
				}

				Canvas canvas = new Canvas(target);
				// The canvas starts fully transparent, so everything outside the circle stays
				// see-through.
				canvas.drawARGB(0, 0, 0, 0);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				// Only the colour's alpha matters as the mask.
				paint.setColor(Color.WHITE);
				// Because the side is even, the integer center and radius are exact; for a side of
				// 80 they are 40, 40 and 40.
				canvas.drawCircle(target.getWidth() / 2, target.getHeight() / 2,
						target.getWidth() / 2, paint);
				Rect dst = new Rect(0, 0, target.getWidth(), target.getHeight());
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				// 绘制源文件中的图片
				canvas.drawBitmap(source, dst, dst, paint);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return target;
	}

	public final void loadDefaultAvatar() {
		// The task holds this view; whatever it loads is applied when the task completes.
		LoadDefaultAvatarTask task = new LoadDefaultAvatarTask(this);
		task.execute();
	}

	public final void loadAvatar(Uri uri) {
		LoadAvatarTask task = new LoadAvatarTask(this, uri);
		task.execute();
	}

	public final void setLevelText(String level) {
		levelText.setText(level);
	}

	public final void loadAvatarUrl(String url) {
		LoadAvatarUrlTask task = new LoadAvatarUrlTask(this, url);
		// The task holds this view and the URL; the avatar changes only when the task delivers its
		// result.
		task.execute();// 异步加载图片
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.avatarImage = ((ImageView) findViewById(R.id.image));
		this.levelText = ((TextView) findViewById(R.id.user_level));
	}
}
