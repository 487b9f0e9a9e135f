package com.brabelor.musiclib.helper;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales the image to the given height in pixels, keeping its aspect ratio; a height of 0 or less
 * leaves it as it is. The image it hands back is kept in the helper's sourceBitmap; a scaled image
 * replaces the loaded one, which Picasso requires to be recycled.
 */
class IntTransformation implements Transformation {
	final PicassoHelper helper;
	final int hieght;

	IntTransformation(PicassoHelper helper, int hieght) {
		this.helper = helper;
		this.hieght = hieght;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = source;
		if (hieght > 0 && source.getHeight() > 0 && hieght != source.getHeight()) {
			int width = Math.max(1, source.getWidth() * hieght / source.getHeight());
			result = Bitmap.createScaledBitmap(source, width, hieght, true);
			if (result != source) {
				source.recycle();
			}
		}
		helper.sourceBitmap = result;
		return result;
	}

	@Override
	public String key() {
		return "height=" + hieght;
	}
}
