/*
 * Holds one image request so the caller sets it up once and then picks a shape by calling one
 * apply overload. Each overload hands this helper to both its transformation and its callback.
 */
package com.brabelor.musiclib.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads one URL into one ImageView through Picasso. resId serves as both the placeholder and the
 * error image. Each apply overload has its own transformation; on error its callback sets the
 * default image.
 */
public class PicassoHelper {
	ImageView imageView;
	String strImageUrl;
	Context context;
	Bitmap defaultBitmap;
	Drawable defaultDrawable;
	int resId;

	public PicassoHelper(Context context, ImageView imageView,
			String strImageUrl, int resId) {
		this.context = context;
		this.imageView = imageView;
		this.strImageUrl = strImageUrl;
		this.resId = resId;
	}

	Bitmap sourceBitmap;

	public void apply() {
		Picasso.with(context).load(strImageUrl).error(resId).placeholder(resId)
				.transform(new PlainTransformation(this))
				.into(imageView, new DefaultImageCallback(this));
	}

	public void apply(boolean isRounded) {
		Picasso.with(context).load(strImageUrl).error(resId).placeholder(resId)
				.transform(new CircleTransformation(this, isRounded))
				.into(imageView, new DefaultImageCallback(this));

	}

	public void apply(float radius) {
		Picasso.with(context).load(strImageUrl).error(resId).placeholder(resId)
				.transform(new RoundedCornersTransformation(this, radius))
				.into(imageView, new DefaultImageCallback(this));

	}

	/**
	 * Unlike the other overloads, this one hands the result to DefaultBitmapCallback.
	 */
	public void apply(int height) {
		Picasso.with(context).load(strImageUrl).error(resId).placeholder(resId)
				.transform(new HeightTransformation(this, height))
				.into(imageView, new DefaultBitmapCallback(this));
	}

	/**
	 * Does nothing while sourceBitmap is null. Otherwise it encodes the bitmap as JPEG at quality
	 * 75 into test.jpg at the external storage root, replacing that file's content on each call.
	 */
	public void saveImageToSDCard() throws IOException {
		if (sourceBitmap != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
			File f = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "test.jpg");
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
		}
	}

	public void setDefaultBitmap(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	public void setDefaultDrawable(Drawable defaultDrawable) {
		this.defaultDrawable = defaultDrawable;
	}

	/**
	 * Null until setStatusListener is called.
	 */
	StatusListener mStatusListener;

	public void setStatusListener(StatusListener mStatusListener) {
		this.mStatusListener = mStatusListener;
	}

	// Notified with the target view once an image load finishes.
	public interface StatusListener {

		public void onError(ImageView imageView);

		public void onSuccess(ImageView imageView);

	}
}
