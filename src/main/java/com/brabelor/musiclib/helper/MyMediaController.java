package com.brabelor.musiclib.helper;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.util.AttributeSet;
import android.widget.MediaController;

import com.brabelor.musiclib.R;

/**
 * MediaController that notifies a listener after the base class shows or hides it.
 */
public class MyMediaController extends MediaController {

	public MyMediaController(Context context) {
		// Only this constructor wraps the context in the music player theme.
		super(new ContextThemeWrapper(context, R.style.Theme_MusicPlayer));
	}

	public MyMediaController(Context context, boolean useFastForward) {
		super(context, useFastForward);
	}

	public MyMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void hide() {
		super.hide();
		if (showHideListener != null) {
			showHideListener.onHideMediaController(this);
		}
	}

	public void setShowHideListener(ShowHideListener showHideListener) {
		this.showHideListener = showHideListener;
	}

	/**
	 * The base show() calls show(int) with the default timeout, which notifies the listener.
	 */
	@Override
	public void show() {
		super.show();
	}

	/**
	 * Notifies for every show call, with or without a timeout, even when the controller is already
	 * visible.
	 */
	@Override
	public void show(int timeout) {
		super.show(timeout);
		if (showHideListener != null) {
			showHideListener.onShowMediaController(this);
		}
	}

	ShowHideListener showHideListener;

	public interface ShowHideListener {

		public void onShowMediaController(MyMediaController mediaController);

		public void onHideMediaController(MyMediaController mediaController);

	}
}
