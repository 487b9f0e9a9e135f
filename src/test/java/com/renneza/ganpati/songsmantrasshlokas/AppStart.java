/*
 * Prints what a user would see at start-up instead of asserting: the app is launched through
 * AppFlow.launchSplash, the intent it yields is built as HomeActivity, and after idling the front
 * activity, any showing dialog's title and list items and the visible texts go to standard output.
 * The window, with a dialog drawn over a dimmed backdrop, is rendered to target/screen.png; NATIVE
 * graphics mode is what makes Bitmap and Canvas draw real pixels.
 */
package com.renneza.ganpati.songsmantrasshlokas;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host here, Robolectric (README: mvn test -Dtest=AppStart): the content
 * server replacement behind the proxy settings, the permissions granted as at the prompt,
 * SplashActivity launched, its delay run, then HomeActivity. Prints the activity in front, any
 * dialog's title and items and the texts on screen, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// HomeActivity is built whatever component the splash intent names.
		Activity front = Robolectric.buildActivity(HomeActivity.class, AppFlow.launchSplash()).setup().get();
		AppFlow.idle(500);
		System.out.println("Activity in front: " + front.getClass().getName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = front.getWindow().getDecorView();
		// With a dialog showing, its window becomes root and the activity's texts are printed
		// first, so both layers appear in the output.
		if (dialog != null && dialog.isShowing()) {
			TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
			System.out.println("Dialog: " + (title != null ? title.getText() : ""));
			ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView() : null;
			for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
				System.out.println("  item: " + list.getAdapter().getItem(i));
			}
			root = dialog.getWindow().getDecorView();
			printTexts(front.getWindow().getDecorView());
		}
		printTexts(root);
		int width = front.getWindow().getDecorView().getWidth();
		int height = front.getWindow().getDecorView().getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		front.getWindow().getDecorView().draw(canvas);
		// A dialog is centred on the activity, which is first darkened with half-opaque black; a
		// 720-pixel-wide screen and a 600-pixel-wide dialog give a shift of 60.
		if (root != front.getWindow().getDecorView()) {
			canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
			canvas.drawARGB(0x80, 0, 0, 0);
			root.draw(canvas);
		}
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Walks depth first; an invisible view hides its whole subtree, and empty texts are skipped.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
