/*
 * A Picasso Transformation that resizes the image to a fixed height and records the result on its
 * PicassoHelper.
 */
package com.brabelor.musiclib.helper;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales the image to the given height in pixels, keeping its aspect ratio; a height of 0 or less
 * leaves it as it is. The image it hands back is kept in the helper's sourceBitmap; a scaled image
 * replaces the loaded one, which Picasso requires to be recycled.
 */
class HeightTransformation implements Transformation {
	final PicassoHelper helper;
	final int height;

	HeightTransformation(PicassoHelper helper, int height) {
		this.helper = helper;
		this.height = height;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = source;
		// Skipping an equal height avoids a needless copy; the zero check keeps the division below
		// from dividing by zero.
		if (height > 0 && source.getHeight() > 0 && height != source.getHeight()) {
			// Width scales by the same ratio with a floor of 1; e.g. 400x300 to height 150 gives
			// 200, while 1x300 to 150 gives 0, raised to 1.
			int width = Math.max(1, source.getWidth() * height / source.getHeight());
			result = Bitmap.createScaledBitmap(source, width, height, true);
			if (result != source) {
				source.recycle();
			}
		}
		helper.sourceBitmap = result;
		return result;
	}

	@Override
	public String key() {
		return "height=" + height;
	}
}
