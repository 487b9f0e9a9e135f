/*
 * An identity Picasso Transformation that only records the loaded bitmap on its PicassoHelper.
 */
package com.brabelor.musiclib.helper;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Leaves the loaded image as it is and keeps it in the helper's sourceBitmap, which
 * saveImageToSDCard writes.
 */
class PlainTransformation implements Transformation {
	final PicassoHelper helper;

	PlainTransformation(PicassoHelper helper) {
		this.helper = helper;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		helper.sourceBitmap = source;
		return source;
	}

	@Override
	public String key() {
		// A fixed key, so Picasso caches every plain load of a URL under one entry.
		return "default";
	}
}
