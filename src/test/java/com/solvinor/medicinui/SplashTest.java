/*
 * Checks the splash screen's timing, its ad, its skip paths and how ads saved by the main frame
 * reach the next splash. Each test starts as a first run, because the splash preferences are
 * cleared before it. The main looper is advanced in steps of fake time, and the exact moment the
 * frame is started is asserted. Taps on the ad or the countdown must start the frame at once and
 * cancel the timer. Leaving the splash early must start nothing at all.
 */
package com.solvinor.medicinui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinor.TestSupport;
import com.solvinor.business.R;
import com.solvinor.util.Global_util;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	/**
	 * Class name every path out of the splash must start.
	 */
	private static final String FRAME = Medicine_frame.class.getName();

	@Before
	public void firstRun() {
		// commit rather than apply, so the preferences are empty before the splash reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences(Global_util.load_pic_sp_name, Context.MODE_PRIVATE)
				.edit().clear().commit();
	}

	/**
	 * Advances the main looper's fake clock by ms and runs every task that falls due.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static LoadingActivity splash() {
		return Robolectric.buildActivity(LoadingActivity.class).setup().get();
	}

	@Test
	public void countsDownThenTimerOpensFrame() {
		LoadingActivity a = splash();
		View first = a.findViewById(R.id.loading_firstimageview);
		TextView time = a.findViewById(R.id.loading_tv_time);
		ImageView ad = a.findViewById(R.id.loading_imageview);
		assertEquals(View.VISIBLE, first.getVisibility());
		// With no saved ad, the splash shows a 320-pixel-wide built-in bitmap, unlike the 64-pixel
		// one saved from the shop later.
		assertEquals(320, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
		idle(2000);
		assertEquals(View.GONE, first.getVisibility());
		// Pulls the digit out of the countdown label. 6 to 8 allows for where the first tick lands
		// in the first two seconds, and the next second must lower it by exactly one.
		int left = Integer.parseInt(time.getText().toString().replaceAll("点击跳过(\\d)s", "$1"));
		assertTrue(left >= 6 && left <= 8);
		idle(1000);
		assertEquals("点击跳过" + (left - 1) + "s", time.getText().toString());
		// At 9 seconds in, nothing has started. By 10 seconds the timer starts the frame with no
		// url extra and finishes the splash.
		idle(6000);
		assertNull(shadowOf(a).getNextStartedActivity());
		idle(1000);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FRAME, next.getComponent().getClassName());
		assertNull(next.getStringExtra("url"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void adTapOpensFrameAtAdLinkAndCountdownTapSkips() {
		LoadingActivity a = splash();
		a.findViewById(R.id.loading_imageview).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FRAME, next.getComponent().getClassName());
		// An ad tap passes the ad's link as the url extra, while a countdown tap passes none.
		assertEquals("http://www.shop.example", next.getStringExtra("url"));
		assertTrue(a.isFinishing());

		LoadingActivity b = splash();
		b.findViewById(R.id.loading_tv_time).performClick();
		next = shadowOf(b).getNextStartedActivity();
		assertEquals(FRAME, next.getComponent().getClassName());
		assertNull(next.getStringExtra("url"));
		// Ten more seconds with no second start proves the countdown tap cancels the pending
		// timer.
		idle(10000);
		assertNull("a countdown goes on after a tap", shadowOf(b).getNextStartedActivity());
	}

	@Test
	public void leavingTheSplashEarlyOpensNothing() {
		ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
		// Back followed by destroy, well before the countdown ends. The timer must not start the
		// frame from a dead splash.
		c.get().onBackPressed();
		c.pause().stop().destroy();
		idle(10000);
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	@Test
	public void framesFirstPageSavesAdsAndCookieAndNextSplashShowsThem() throws Exception {
		TestSupport.shop();
		// Points the ad save path at the app's private "myimages" directory and deletes old ads,
		// so their later existence shows this run saved them.
		String dir = RuntimeEnvironment.getApplication().getDir("myimages", Context.MODE_PRIVATE).getAbsolutePath();
		Global_util.load_pic_save_path = dir;
		final File ad0 = new File(dir, "0.png"), ad1 = new File(dir, "1.png");
		ad0.delete();
		ad1.delete();
		// Clears the cookie so the assert below can only pass if onPageFinished copies it from
		// CookieManager.
		Global_util.cookie = null;
		String page = "http://www.webshop.example/index.php/WebApp/Shops/index.html";
		CookieManager.getInstance().setCookie(page, "sid=abc");

		Medicine_frame f = Robolectric.buildActivity(Medicine_frame.class).setup().get();
		WebView w = ((Fragment_index) f.fg.findFragmentByTag("tab1")).webview;
		// Calls the index fragment's page-finished hook directly with the shop index URL. That
		// copies the cookie and saves ads 0.png and 1.png in the background, which is why the test
		// waits for the files.
		shadowOf(w).getWebViewClient().onPageFinished(w, page);
		assertEquals("sid=abc", Global_util.cookie);
		TestSupport.waitFor(() -> ad0.exists() && ad1.exists());

		LoadingActivity a = splash();
		ImageView ad = a.findViewById(R.id.loading_imageview);
		// The next splash shows the saved ad, which is 64 pixels wide rather than the built-in
		// 320. Its link points at the goods details page.
		assertEquals(64, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
		ad.performClick();
		assertEquals("http://www.shop.example/index.php/WebApp/Goods/getGoodsDetails/goodsId/1",
				shadowOf(a).getNextStartedActivity().getStringExtra("url"));
	}
}
