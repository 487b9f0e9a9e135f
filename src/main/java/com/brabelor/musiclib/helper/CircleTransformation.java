/*
 * A Picasso Transformation that optionally masks an image into a circle and records the image it
 * returns on the PicassoHelper it was built with.
 */
package com.brabelor.musiclib.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the image to a circle (the centred square of it) when isRounded, else leaves it as it is.
 * The image it hands back is kept in the helper's sourceBitmap; a cropped image replaces the
 * loaded one, which Picasso requires to be recycled.
 */
class CircleTransformation implements Transformation {
	final PicassoHelper helper;
	final boolean isRounded;

	CircleTransformation(PicassoHelper helper, boolean isRounded) {
		this.helper = helper;
		this.isRounded = isRounded;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = source;
		if (isRounded) {
			// The circle's diameter is the shorter side, centred; e.g. a 200x100 image gives size
			// 100, x 50, y 0.
			int size = Math.min(source.getWidth(), source.getHeight());
			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;
			Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			paint.setAntiAlias(true);
			float radius = size / 2f;
			new Canvas(result).drawCircle(radius, radius, radius, paint);
			// createBitmap can return source itself when the crop covers the whole image, and
			// recycling squared then would recycle source twice.
			if (squared != source) {
				squared.recycle();
			}
			source.recycle();
		}
		helper.sourceBitmap = result;
		return result;
	}

	@Override
	public String key() {
		// Becomes part of Picasso's cache key, so rounded and unrounded loads of one URL are
		// cached separately.
		return "rounded=" + isRounded;
	}
}
