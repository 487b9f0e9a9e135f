/*
 * A Picasso Callback that reads the PicassoHelper's fields when the load ends. On error it shows a
 * fallback image, and on either outcome it passes the view to the helper's status listener.
 */
package com.brabelor.musiclib.helper;

import com.squareup.picasso.Callback;
import com.brabelor.musiclib.utilities.MyLog;

/**
 * Callback for the plain, circle and rounded-corner loads. On error it prefers defaultDrawable,
 * then defaultBitmap, and only touches a non-null view. The listener is notified either way.
 */
class DefaultImageCallback implements Callback {

	final PicassoHelper helper;

	DefaultImageCallback(PicassoHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onError() {
		MyLog.e("PicassoHelper", "ImageLoadError: url=" + helper.strImageUrl);
		// The drawable wins when both defaults are set; with neither default, or with no view, the
		// view is left as it is.
		if (helper.imageView != null && helper.defaultDrawable != null) {
			helper.imageView.setImageDrawable(helper.defaultDrawable);
		} else if (helper.imageView != null && helper.defaultBitmap != null) {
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
