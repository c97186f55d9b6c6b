/*
 * Exercises Medicine_frame, which hosts four WebView tabs tagged "tab1" to "tab4" under a bar of
 * five icons. Tests click icons and check which tab shows and which icon is lit. They feed URLs to
 * each tab's WebViewClient to see where they go: dialer, an outside-site screen, a goods screen,
 * the same tab, or a new frame intent that switches tabs. Others deliver "mybundle" intents, press
 * back, call the "myapp" bridge, and use file choosers, the image viewer and EventBus messages.
 * web() reads a tab's WebView by reflection, and c keeps the controller so end() destroys the
 * frame after each test.
 */
package com.solvinor.medicinui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinor.TestSupport;
import com.solvinor.business.R;
import com.solvinor.util.EventBus_msg;
import com.solvinor.util.Global_util;
import com.solvinor.util.MyeventBus_Util;
import com.solvinor.util.Share_util;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
	/**
	 * Parallel arrays by bar position 0 to 4: position i shows NORMAL[i] when idle and ACTIVE[i]
	 * when lit; positions 0 to 3 open tab1 to tab4, position 4 opens no tab here.
	 */
	private static final int[] ICONS = { R.id.main_index_frame_bottom_iv_index, R.id.main_index_frame_bottom_iv_friend,
			R.id.main_index_frame_bottom_iv_chat, R.id.main_index_frame_bottom_iv_owner, R.id.main_index_frame_bottom_iv_find };
	private static final int[] NORMAL = { R.drawable.index_03, R.drawable.index_02, R.drawable.index_04,
			R.drawable.index_05, R.drawable.index_01 };
	private static final int[] ACTIVE = { R.drawable.index_03_active, R.drawable.index_02_active,
			R.drawable.index_04_active, R.drawable.index_05_active, R.drawable.index_01_active };
	/**
	 * Two site prefixes the routing tests feed in: SHOP pages open a goods screen or load in
	 * place, STORE pages switch tabs through a new frame intent.
	 */
	private static final String SHOP = "http://www.shop.example/index.php/WebApp/";
	private static final String STORE = "http://www.store.example/index.php/WebApp/";

	private ActivityController<Medicine_frame> c;
	private Medicine_frame f;

	@After
	public void end() {
		if (c != null) c.destroy();
	}

	private Medicine_frame start() {
		c = Robolectric.buildActivity(Medicine_frame.class).setup();
		return f = c.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private WebView web(String tag) throws Exception {
		Object tab = f.fg.findFragmentByTag(tag);
		// getDeclaredField only sees fields declared by the fragment's own class, and without
		// setAccessible the field must not be private, so each tab class needs its own non-private
		// webview field.
		return (WebView) tab.getClass().getDeclaredField("webview").get(tab);
	}

	private String loaded(String tag) throws Exception {
		return shadowOf(web(tag)).getLastLoadedUrl();
	}

	private JavaScriptObject myapp() throws Exception {
		return (JavaScriptObject) shadowOf(web("tab1")).getJavascriptInterface("myapp");
	}

	/** Which icon of the bar is lit (its active drawable), the others showing their normal one. */
	private void assertLit(int lit) {
		for (int i = 0; i < 5; i++) {
			ImageView iv = f.findViewById(ICONS[i]);
			int want = i == lit ? ACTIVE[i] : NORMAL[i];
			assertSame("icon " + i, f.getResources().getDrawable(want).getConstantState(),
					iv.getDrawable().getConstantState());
		}
	}

	private void assertShown(String tag) {
		for (String t : new String[] { "tab1", "tab2", "tab3", "tab4" }) {
			// Tabs are created only when first shown, so missing fragments are skipped; every
			// created tab but the wanted one must be hidden.
			if (f.fg.findFragmentByTag(t) != null) assertEquals(t, !t.equals(tag), f.fg.findFragmentByTag(t).isHidden());
		}
		assertEquals(tag, Global_util.fragment);
	}

	private Intent next(Class<?> cls) {
		// Pops the next started activity, so each call checks a different start.
		Intent i = shadowOf(f).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void bottomIconsShowTheirTabAndLightTheirIcon() throws Exception {
		start();
		assertShown("tab1");
		assertLit(0);
		String[] tabs = { "tab2", "tab3", "tab4", "tab1" };
		// order[k] is the icon that should show tabs[k]: positions 1, 2, 3 then 0 show tab2, tab3,
		// tab4 and back to tab1.
		int[] order = { 1, 2, 3, 0 };
		for (int k = 0; k < 4; k++) {
			f.findViewById(ICONS[order[k]]).performClick();
			idle();
			assertShown(tabs[k]);
			assertLit(order[k]);
		}
		f.findViewById(ICONS[1]).performClick();
		idle();
		assertEquals("file:///android_asset/friend.html", loaded("tab2")); // shown again, the same page
		// Position 4 opens no tab, so only its lit icon is checked.
		f.findViewById(ICONS[4]).performClick();
		assertLit(4);
	}

	@Test
	public void framesWebClientRoutesLinks() throws Exception {
		start();
		WebView w = web("tab1");
		WebViewClient wc = shadowOf(w).getWebViewClient();
		// A tel: link is not loaded in the page but handed to an ACTION_VIEW intent with the same
		// data.
		assertTrue(wc.shouldOverrideUrlLoading(w, "tel:10086"));
		Intent dial = shadowOf(f).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		String other = "http://www.other.example/a.html";
		// A link to another site opens TopBar_line_web with the URL in "url"; that screen's back
		// button finishes it.
		assertTrue(wc.shouldOverrideUrlLoading(w, other));
		ActivityController<TopBar_line_web> t = Robolectric.buildActivity(TopBar_line_web.class, next(TopBar_line_web.class)).setup();
		assertEquals(other, shadowOf((WebView) t.get().findViewById(R.id.top_bar_line_webview)).getLastLoadedUrl());
		t.get().findViewById(R.id.top_bar_line_web_tv_back).performClick();
		assertTrue(t.get().isFinishing());
		// This host starts with the shop's host name yet belongs to another site, and the test
		// expects it sent out like any other site.
		String lookalike = "http://www.shop.example.other.example/a.html";
		assertTrue(wc.shouldOverrideUrlLoading(w, lookalike));
		assertEquals(lookalike, next(TopBar_line_web.class).getStringExtra("url"));

		// A goods detail page on the shop opens TestwebviewActiviyt, which loads it.
		String goods = SHOP + "Goods/getGoodsDetails/goodsId/7";
		assertTrue(wc.shouldOverrideUrlLoading(w, goods));
		TestwebviewActiviyt d = Robolectric.buildActivity(TestwebviewActiviyt.class, next(TestwebviewActiviyt.class)).setup().get();
		assertEquals(goods, shadowOf((WebView) d.findViewById(R.id.acitviyt1_webivew)).getLastLoadedUrl());

		String list = SHOP + "Shops/list.html";
		// Other shop pages load in tab1 itself and start nothing.
		assertTrue(wc.shouldOverrideUrlLoading(w, list));
		assertEquals(list, loaded("tab1"));
		assertNull(shadowOf(f).getNextStartedActivity());

		// -2 is WebViewClient.ERROR_HOST_LOOKUP; on an error the tab shows the local error page
		// with the failed URL appended after "url=", here the list page's URL.
		wc.onReceivedError(w, -2, "no host", list);
		assertEquals("file:///android_asset/error.html?url=" + list, loaded("tab1"));
	}

	@Test
	public void cartAndPersonPagesOpenOtherSitesOutside() throws Exception {
		start();
		// Positions 2 and 3 show tab3 and tab4, whose clients send other sites out but load the
		// webshop host's pages in place.
		for (int k : new int[] { 2, 3 }) {
			f.findViewById(ICONS[k]).performClick();
			idle();
			String tag = Global_util.fragment, other = "http://www.other.example/a.html",
					own = "http://www.webshop.example/WebApp/Users/orders.html";
			WebView w = web(tag);
			WebViewClient wc = shadowOf(w).getWebViewClient();
			assertTrue(wc.shouldOverrideUrlLoading(w, other));
			assertEquals(other, next(TopBar_line_web.class).getStringExtra("url"));
			assertNotEquals(other, loaded(tag));
			assertTrue(wc.shouldOverrideUrlLoading(w, own));
			assertEquals(own, loaded(tag));
		}
	}

	@Test
	public void recreatedFrameKeepsOneFragmentATab() {
		start();
		f.findViewById(ICONS[1]).performClick();
		idle();
		// Recreating restores the fragments from saved state; the checks below show no second set
		// is added.
		c.recreate();
		f = c.get();
		idle();
		// Two children: tab1 from start and tab2 from the click, each once.
		assertEquals(2, ((ViewGroup) f.findViewById(R.id.medicine_framelayout)).getChildCount());
		// The frame's tab1 field must point at the restored fragment, not at a new one that was
		// never attached.
		assertSame(f.tab1, f.fg.findFragmentByTag("tab1"));
	}

	@Test
	public void shopLinksSwitchTabsThroughTheFrame() throws Exception {
		start();
		WebView w = web("tab1");
		WebViewClient wc = shadowOf(w).getWebViewClient();
		// Each row holds a STORE link, the tab number the frame intent's "mybundle" should carry,
		// and the URL it should load there; the friends link maps to the local friend.html asset.
		String[][] links = { { STORE + "Cart/toCart.html", "3", STORE + "Cart/toCart.html" },
				{ STORE + "Friends/list.html", "2", "file:///android_asset/friend.html" },
				{ STORE + "Users/index.html", "4", STORE + "Users/index.html" } };
		for (String[] l : links) {
			assertTrue(l[0], wc.shouldOverrideUrlLoading(w, l[0]));
			Intent i = next(Medicine_frame.class);
			Bundle b = i.getBundleExtra("mybundle");
			assertEquals(Integer.parseInt(l[1]), b.getInt("tab"));
			assertEquals(l[2], b.getString("url"));
			// Handing the intent to the running frame through newIntent shows that tab and loads
			// the URL in it.
			c.newIntent(i);
			idle();
			assertShown("tab" + l[1]);
			assertEquals(l[2], loaded("tab" + l[1]));
		}
		// A STORE page matching none of the rows loads in tab1 in place.
		assertTrue(wc.shouldOverrideUrlLoading(w, STORE + "Goods/list.html"));
		assertEquals(STORE + "Goods/list.html", loaded("tab1"));
		// The bare store root starts a frame with no bundle and finishes the current one.
		assertTrue(wc.shouldOverrideUrlLoading(w, "http://www.store.example"));
		assertNull(next(Medicine_frame.class).getBundleExtra("mybundle"));
		assertTrue(f.isFinishing());
	}

	@Test
	public void mybundleIntentRunsItsJsInItsTab() throws Exception {
		start();
		Bundle b = new Bundle();
		// With an empty url and a js value, the tab loads the js string instead.
		b.putString("url", "");
		b.putString("js", "javascript:show(1)");
		b.putInt("tab", 2);
		c.newIntent(new Intent(f, Medicine_frame.class).putExtra("mybundle", b));
		idle();
		assertShown("tab2");
		assertEquals("javascript:show(1)", loaded("tab2"));

		// An intent without "mybundle" brings tab1 back.
		c.newIntent(new Intent(f, Medicine_frame.class));
		idle();
		assertShown("tab1");
	}

	@Test
	public void backGoesBackInThePageOrAsksToQuit() throws Exception {
		start();
		WebView w = web("tab1");
		String first = SHOP + "Shops/index.html", second = SHOP + "Shops/list.html";
		// With one history entry the page cannot go back, so back asks whether to quit.
		shadowOf(w).pushEntryToHistory(first);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(f.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("是否退出程序？", ((TextView) d.findViewById(R.id.message)).getText().toString());
		// The negative button only dismisses the dialog; the frame keeps running.
		d.findViewById(R.id.negativeButton).performClick();
		assertFalse(d.isShowing());
		assertFalse(f.isFinishing());

		// With a second entry, back and then the bridge's web_goback each go back one page, two
		// goBack calls in all, and no new dialog appears.
		shadowOf(w).pushEntryToHistory(second);
		f.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(first, w.getUrl());
		shadowOf(w).pushEntryToHistory(second);
		myapp().web_goback();
		assertEquals(first, w.getUrl());
		assertEquals(2, shadowOf(w).getGoBackInvocations());
		assertSame(d, ShadowDialog.getLatestDialog());
	}

	@Test
	public void bridgeCallsChangeTheFrame() throws Exception {
		start();
		JavaScriptObject js = myapp();
		js.api_cart_count(5);
		// The badge is the second child of the cart icon's parent and shows the count.
		TextView badge = (TextView) ((ViewGroup) f.findViewById(ICONS[2]).getParent()).getChildAt(1);
		assertEquals("5", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The bridge's tab numbers count from 1, so 3 lights bar position 2; api_default_tab_image
		// then leaves every icon on its normal drawable.
		js.api_tab_image(3);
		assertLit(2);
		js.api_default_tab_image(3);
		assertLit(-1);
		js.visiable_bottom_bar(false);
		assertEquals(View.GONE, f.findViewById(R.id.medicine_frame_bottom_bar).getVisibility());
		js.visiable_bottom_bar(true);
		assertEquals(View.VISIBLE, f.findViewById(R.id.medicine_frame_bottom_bar).getVisibility());
		js.index_Btn_visible(false);
		assertEquals(View.INVISIBLE, f.findViewById(ICONS[0]).getVisibility());
		js.index_Btn_visible(true);
		assertEquals(View.VISIBLE, f.findViewById(ICONS[0]).getVisibility());
		// each tab's page refreshes itself, whichever tab was set up last
		int[] order = { 1, 2, 3, 0 };
		for (int k : order) {
			f.findViewById(ICONS[k]).performClick();
			idle();
			String tag = Global_util.fragment, url = SHOP + "Users/index.html?from=" + tag;
			((JavaScriptObject) shadowOf(web(tag)).getJavascriptInterface("myapp")).refresh_url(url);
			assertEquals(url, loaded(tag));
		}
		// The colour may sit on any view in the window, so hasColour searches the whole tree.
		js.change_topbar_color("#ff00ff00");
		assertTrue(hasColour(f.getWindow().getDecorView(), 0xff00ff00));
		// 0.5 is expected as the window's alpha attribute.
		js.change_background_light(0.5f);
		assertEquals(0.5f, f.getWindow().getAttributes().alpha, 0f);
		js.fun2("{}");
		assertEquals("调用fun2:{}", ShadowToast.getTextOfLatestToast());
		js.fun1FromAndroid("scan");
		assertEquals("启动扫描", ShadowToast.getTextOfLatestToast());
		next(CaptureActivity.class);

		File cache = f.getCacheDir();
		// Emptied first so the size below counts only the written file.
		DataCleanManager.clearAllCache(f);
		try (FileOutputStream out = new FileOutputStream(new File(f.getCacheDir(), "page.bin"))) {
			// 3 * 512 = 1536 bytes, and 1536 / 1024 = 1.50, giving "1.50KB".
			out.write(new byte[3 * 512]);
		}
		assertEquals("1.50KB", js.gettotalcachesize());
		// With false the cache is kept; with true the file is deleted and the size reads "0Byte".
		js.clean_cache(false);
		assertEquals("1.50KB", js.gettotalcachesize());
		js.clean_cache(true);
		assertFalse(new File(cache, "page.bin").exists());
		assertEquals("0Byte", js.gettotalcachesize());
	}

	@Test
	public void eachTabsFileInputGetsItsOwnPick() throws Exception {
		start();
		int[] order = { 0, 1, 2, 3 };
		for (int k : order) {
			f.findViewById(ICONS[k]).performClick();
			idle();
			WebChromeClient chrome = shadowOf(web(Global_util.fragment)).getWebChromeClient();
			// Starts as Uri.EMPTY rather than null, so the null check after a cancel shows the
			// callback really received null; the one-argument openFileChooser needs the
			// TestWebChromeClient cast.
			Uri[] got = { Uri.EMPTY };
			((TestWebChromeClient) chrome).openFileChooser(v -> got[0] = v);
			Intent chooser = shadowOf(f).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Uri pick = Uri.parse("content://media/external/images/" + k);
			// The picked Uri must reach the callback of the tab that asked, which the failure
			// message names through Global_util.fragment.
			shadowOf(f).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(pick));
			assertEquals(Global_util.fragment, pick, got[0]);
			chrome.openFileChooser(v -> got[0] = v, "image/*", "");
			shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
			assertNull(Global_util.fragment, got[0]);
		}
	}

	/**
	 * Depth-first: true if this view or any descendant has a ColorDrawable background of exactly
	 * that colour.
	 */
	private static boolean hasColour(View v, int colour) {
		if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == colour) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (hasColour(((ViewGroup) v).getChildAt(i), colour)) return true;
			}
		}
		return false;
	}

	@Test
	public void showimageOpensTheImageScreen() throws Exception {
		// Starts the fake server so the image URL can be fetched.
		TestSupport.shop();
		start();
		String url = "http://www.shop.example/images/ad2.png";
		myapp().showimage(url);
		Showimage s = Robolectric.buildActivity(Showimage.class, next(Showimage.class)).setup().get();
		ImageView iv = s.findViewById(R.id.showimage_imageview);
		// ImageLoader hands its answers over 100 ms later
		TestSupport.waitFor(() -> idleFor100() && iv.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 64);
		// A touch down on the image screen closes it.
		s.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(s.isFinishing());
	}

	/**
	 * Advances the main looper clock by 100 ms on each poll; it always returns true so it can lead
	 * the && chain in the wait condition.
	 */
	private static boolean idleFor100() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		return true;
	}

	@Test
	public void eventBusMessagesReachTheFrame() {
		start();
		// Message kinds by setmssage number: 1 with flag false hides the bar, 2 with myint 4
		// lights position 3, 3 resets every icon, 4 shows the share popup with the frame as its
		// context.
		EventBus_msg m = MyeventBus_Util.setmssage(1);
		m.setFlag(false);
		MyeventBus_Util.post_eventBus(m);
		assertEquals(View.GONE, f.findViewById(R.id.medicine_frame_bottom_bar).getVisibility());
		m = MyeventBus_Util.setmssage(2);
		m.setMyint(4);
		MyeventBus_Util.post_eventBus(m);
		// As with the bridge, tab numbers count from 1, so 4 lights position 3.
		assertLit(3);
		MyeventBus_Util.post_eventBus(MyeventBus_Util.setmssage(3));
		assertLit(-1);
		MyeventBus_Util.post_eventBus(MyeventBus_Util.setmssage(4));
		assertTrue(Share_util.popupWindow.isShowing());
		assertSame(f, Share_util.mContext);
	}
}
