/*
 * A Picasso Callback that reads the PicassoHelper's fields when the load finishes. On error it
 * falls back to the default bitmap, and on either outcome it forwards the view to the helper's
 * status listener.
 */
package com.brabelor.musiclib.helper;

import com.squareup.picasso.Callback;
import com.brabelor.musiclib.utilities.MyLog;

/**
 * Callback for the load by height. On error only defaultBitmap is restored, and defaultDrawable is
 * ignored. The listener is told about both outcomes, even when imageView is null.
 */
class DefaultBitmapCallback implements Callback {

	final PicassoHelper helper;

	DefaultBitmapCallback(PicassoHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onError() {
		MyLog.e("PicassoHelper", "ImageLoadError: url=" + helper.strImageUrl);
		// Both the view and the bitmap must be set; otherwise the view keeps whatever it already
		// showed.
		if (helper.imageView != null && helper.defaultBitmap != null) {
			helper.imageView.setImageBitmap(helper.defaultBitmap);
		}
		if (helper.mStatusListener != null) {
			helper.mStatusListener.onError(helper.imageView);
		}
	}

	@Override
	public void onSuccess() {
		MyLog.e("PicassoHelper", "ImageLoadSuccess: url=" + helper.strImageUrl);
		if (helper.mStatusListener != null) {
			helper.mStatusListener.onSuccess(helper.imageView);
		}
	}
}
