/*
 * Shows a dialog whose ViewPager pages through wallpaper images passed in the arguments. It
 * advances every WALLPAPER_POPUP_PAGE_SWIPE_TIME seconds and wraps to the first page after the
 * last. Each page change saves the index in preferences, and creating the view restores it, so the
 * popup resumes where it left off. Layout and ids come from a static entity set by initFragment;
 * without one, the app is asked to restart. Tapping a page also advances it, and dismissal tells
 * the host BaseAct.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.PicassoHelper;
import com.brabelor.musiclib.template.WallpapersCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.WallpaperPopupEnt;

import java.util.ArrayList;

public class WallpaperPopupFragment extends DialogFragment implements ViewPager.OnPageChangeListener {
	public static final String TAG = "WallpaperPopupFragment";

	BaseAct activity;

	private static WallpaperPopupEnt wallpaperPopupEnt;
	WallpaperPopupEnt mWallpaperPopupEnt;

	ViewPager vpWallpaper;
	WallpaperPopupPagerAdapter wallpaperPopupPagerAdapter;

	Utilities mUtilities;

	ArrayList<WallpapersCls> alWallpaper;
	/**
	 * Current page, shared by onPageSelected, the auto-advance runnable and each page's tap
	 * handler.
	 */
	int index = 0;
	/**
	 * Bound to the looper of the thread that constructs the fragment; the auto-advance runs there.
	 */
	Handler handler = new Handler();

	public static void initFragment(WallpaperPopupEnt entity) {
		wallpaperPopupEnt = entity;
	}

	private void setupViews(View v) {
		ImageView ivClose;

		ivClose = v.findViewById(mWallpaperPopupEnt.res_id_iv_close);
		vpWallpaper = v.findViewById(mWallpaperPopupEnt.res_id_vp_wallpaper);
		vpWallpaper.addOnPageChangeListener(this);

		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsHelper.getInstance(getActivity()).TrackEvent("Wallpaper Popup", "Wallpaper Popup Close Icon Clicked", "Wallpaper Popup Close Icon Clicked", 0L);
				WallpaperPopupFragment.this.dismiss();
			}
		});

		if (alWallpaper != null) {
			// Keeps one page on each side of the current page alive.
			vpWallpaper.setOffscreenPageLimit(1);
			wallpaperPopupPagerAdapter = new WallpaperPopupPagerAdapter(WallpaperPopupFragment.this);
			vpWallpaper.setAdapter(wallpaperPopupPagerAdapter);

			vpWallpaper.setCurrentItem(index, true);
			// Schedules the first auto-advance; later ones are scheduled from onPageSelected.
			showNextItem();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// A context that is not an Activity leaves activity null, which onDismiss checks for.
		activity = (BaseAct) (context instanceof Activity ? context : null);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = (BaseAct) getActivity();
		mUtilities = new Utilities(getActivity());

		if (wallpaperPopupEnt != null) {
			mWallpaperPopupEnt = wallpaperPopupEnt;
		}

		if (mWallpaperPopupEnt == null) {
			mWallpaperPopupEnt = wallpaperPopupEnt;
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// request a window without the title
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// With no title bar and a transparent window background, only the inflated layout is
		// visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		return dialog;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View v;

		if (mWallpaperPopupEnt != null) {
			v = inflater.inflate(mWallpaperPopupEnt.res_layout_wallpaper_popup_screen, container, false);

			if (getArguments().containsKey("com.brabelor.musiclib.WALLPAPER_LIST")) {
				alWallpaper = getArguments().getParcelableArrayList("com.brabelor.musiclib.WALLPAPER_LIST");
			}

			if (alWallpaper != null) {
				MyLog.e(TAG, "getArguments alWallpaper = " + alWallpaper.size());

				this.index = mUtilities.getFromPreferences("WALLPAPER_POPUP_INDEX", 0);

				// A saved index can lie past a list that has since shrunk. For example, a saved 7
				// with 5 wallpapers restarts at 0.
				if (this.index >= alWallpaper.size()) {
					this.index = 0;
				}
			}

		} else {
			Intent broadcastIntent = new Intent(getActivity().getApplicationContext().getPackageName() + ".RESTART_APP");
			activity.sendBroadcast(broadcastIntent);

			activity.removeNotification();
			activity.setResult(5);
			activity.finish();

			v = super.onCreateView(inflater, container, savedInstanceState);
		}

		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.setupViews(view);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Fires for swipes, taps and auto-advances alike. Saving the index and rescheduling here
		// gives each newly shown page the full delay before the next advance.
		this.index = index;

		mUtilities.saveInPreferences("WALLPAPER_POPUP_INDEX", this.index);

		showNextItem();

		AnalyticsHelper.getInstance(getActivity()).TrackEvent("Wallpaper Popup", "Wallpaper Popup Pager Swiped", "Wallpaper Popup Pager Swiped", 0L);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * The body is empty and super is not called, so nothing is written into outState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStart() {
		super.onStart();

		// Opens an analytics session for this screen, which onStop closes.
		AnalyticsHelper.getInstance(getActivity()).onStart(AppConstants.Google_Analytics_ID, "Wallpaper Popup");
	}

	@Override
	public void onStop() {
		AnalyticsHelper.getInstance(getActivity()).onStop("Wallpaper Popup");

		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pending advance goes with the view; a new view starts its own in setupViews.
		handler.removeCallbacks(nextItemRunnable);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// Null when the host context was not an Activity.
		if (activity != null) {
			activity.onWallpaperPopupDismissed();
		}
	}

	/**
	 * Reads the list and the entity from the outer fragment, so both must be set before the pager
	 * asks for pages; with no list the count is 0.
	 */
	public class WallpaperPopupPagerAdapter extends PagerAdapter {
		final WallpaperPopupFragment fragment;

		public WallpaperPopupPagerAdapter(WallpaperPopupFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			return fragment.alWallpaper != null ? fragment.alWallpaper.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own inflated view, which destroyItem removes.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			final LayoutInflater inflater = LayoutInflater.from(fragment.activity);
			final View view = inflater.inflate(fragment.mWallpaperPopupEnt.res_layout_wallpaper_popup_pager_item, container, false);

			final ImageView ivWallpaper = view.findViewById(fragment.mWallpaperPopupEnt.res_id_iv_wallpaper_item);
			final String imageUrl = fragment.alWallpaper.get(position).getStrWLink();

			MyLog.e(TAG, "WallpaperPopupFragment position=" + position + ", url=" + imageUrl);
			// A null or empty link leaves the image view as inflated.
			if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
				PicassoHelper picassoHelper = new PicassoHelper(fragment.activity, ivWallpaper, imageUrl, fragment.mWallpaperPopupEnt.res_drawable_app_icon);
				picassoHelper.setStatusListener(new PicassoHelper.StatusListener() {
					@Override
					public void onSuccess(ImageView imageView) {

					}

					@Override
					public void onError(ImageView imageView) {
						// Load errors are reported to the user only when the device is offline.
						if (!fragment.mUtilities.isOnline()) {
							fragment.mUtilities.showToast(AppConstants.NetworkNotAvailable);
						}
					}
				});
				picassoHelper.apply();
			}

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Advances one page and wraps past the end. For example, with 3 wallpapers at
					// index 2, the index becomes 3 and page 0 is shown. The resulting
					// onPageSelected then resets index to the page actually shown.
					fragment.index += 1;
					if (fragment.index < fragment.alWallpaper.size()) {
						fragment.vpWallpaper.setCurrentItem(fragment.index, true);
					} else {
						fragment.vpWallpaper.setCurrentItem(0, true);
					}

					AnalyticsHelper.getInstance(fragment.getActivity()).TrackEvent("Wallpaper Popup", "Wallpaper Popup Pager Item Clicked", "Wallpaper Popup Pager Item Clicked", 0L);
				}
			});

			container.addView(view, 0);
			return view;
		}
	}

	/**
	 * Uses the same advance-and-wrap rule as a page tap; it needs alWallpaper and vpWallpaper set,
	 * which setupViews ensures before scheduling it.
	 */
	Runnable nextItemRunnable = new Runnable() {

		@Override
		public void run() {
			index += 1;

			if (index < alWallpaper.size()) {
				vpWallpaper.setCurrentItem(index, true);
			} else {
				vpWallpaper.setCurrentItem(0, true);
			}
		}
	};

	void showNextItem() {
		// Removing before posting keeps at most one advance pending, so repeated page changes do
		// not stack timers.
		handler.removeCallbacks(nextItemRunnable);
		// The constant is in seconds; postDelayed takes milliseconds.
		handler.postDelayed(nextItemRunnable, AppConstants.WALLPAPER_POPUP_PAGE_SWIPE_TIME * 1000);
	}
}
