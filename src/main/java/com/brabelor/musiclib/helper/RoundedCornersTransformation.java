/*
 * A Picasso Transformation that draws the image through a bitmap shader into a same-sized
 * ARGB_8888 bitmap shaped as a rounded rectangle, and records the result on its PicassoHelper.
 */
package com.brabelor.musiclib.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the image's corners with a radius of that many pixels (e.g. 35 for the more-apps icons); a
 * radius of 0 or less leaves the image as it is. The image it hands back is kept in the helper's
 * sourceBitmap; a rounded image replaces the loaded one, which Picasso requires to be recycled.
 */
class RoundedCornersTransformation implements Transformation {
	final PicassoHelper helper;
	final float radius;

	RoundedCornersTransformation(PicassoHelper helper, float radius) {
		this.helper = helper;
		this.radius = radius;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = source;
		if (radius > 0) {
			// A new ARGB_8888 bitmap starts transparent, so the cut-off corners stay transparent
			// whatever the source's format.
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
					Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			paint.setAntiAlias(true);
			new Canvas(result).drawRoundRect(
					new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
			// Recycled only after the canvas has finished drawing from it into result.
			source.recycle();
		}
		helper.sourceBitmap = result;
		return result;
	}

	@Override
	public String key() {
		// Includes the radius, so each radius is cached separately; e.g. 35 gives "ratio=35.0".
		return "ratio=" + radius;
	}
}
