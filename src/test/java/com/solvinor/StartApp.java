/*
 * Drives the app from its splash to its main frame under Robolectric, with ShopServer as proxy.
 * The test advances the main looper's clock so that posted work runs. For each screen, show prints
 * the visible view tree through print and renders the window into a PNG.
 */
package com.solvinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvinor.medicinui.LoadingActivity;
import com.solvinor.medicinui.Medicine_frame;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app under Robolectric, its host, with the shop replacement, from the
 * launcher's splash to the main frame, printing what each screen shows and writing a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		TestSupport.shop();
		Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Three simulated seconds let the splash draw before its first dump.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		show("splash", splash);
		// Eight more simulated seconds let the splash's delayed work run. The test then relies on
		// it having started another activity, whose intent builds the main frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity frame = Robolectric.buildActivity(Medicine_frame.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show("main_frame", frame);
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + name + " (" + activity.getClass().getSimpleName() + ")");
		print(root);
		// setup has laid out the decor view, so it has a real size to render into; the target
		// directory must already exist for the PNG to be written.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen-" + name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   picture: " + png.getPath());
	}

	private static void print(View view) {
		// Hidden or gone views skip their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// WebView is a ViewGroup but is checked first, so its page URL is printed and its children
		// are not walked; Buttons and EditTexts count as TextViews.
		if (view instanceof WebView) {
			System.out.println("   page: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   text: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
