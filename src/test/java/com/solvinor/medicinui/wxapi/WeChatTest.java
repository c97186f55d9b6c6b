/*
 * Runs the app's WeChat share, pay and QQ share paths against the shop, recording every request
 * the app hands to the WeChat API. setUp builds the main frame and puts a recording proxy in
 * Global_util.api and the frame's api field. It also takes the page bridge "myapp" that tests call
 * as page scripts would. WeChat's reply arrives as an activity start, which answer turns into the
 * entry activity it names. The pay helper follows one payment from the bridge call, through the
 * shop's WxPay endpoint and the PayReq, to the result page, its dialog and the return to the
 * running frame.
 */
package com.solvinor.medicinui.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinor.TestSupport;
import com.solvinor.business.R;
import com.solvinor.medicinui.JavaScriptObject;
import com.solvinor.medicinui.Medicine_frame;
import com.solvinor.mydialog.DialogDefault;
import com.solvinor.util.BaseUIListener;
import com.solvinor.util.Global_util;
import com.solvinor.util.Tencent_Share_Util;
import com.solvinor.volley_resquestqueue.Volley_util;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
	static final String ORDERS = "http://www.shop.example/index.php/WebApp/Orders/";
	/**
	 * Every BaseReq passed to sendReq, in call order. Tests read index 0 or 1 from it.
	 */
	final List<BaseReq> sent = new ArrayList<>();
	ActivityController<Medicine_frame> frame;
	JavaScriptObject myapp;

	@Before
	public void setUp() throws Exception {
		TestSupport.shop();
		frame = Robolectric.buildActivity(Medicine_frame.class).setup();
		// The proxy forwards each call to this original API, so behaviour is unchanged apart from
		// the recording.
		IWXAPI real = Global_util.api;
		// records what the app sends to WeChat, then lets the stand-in answer
		Global_util.api = frame.get().api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
				new Class<?>[] { IWXAPI.class }, (p, m, a) -> {
					if (m.getName().equals("sendReq")) sent.add((BaseReq) a[0]);
					return m.invoke(real, a);
				});
		myapp = (JavaScriptObject) shadowOf(Medicine_frame.webview).getJavascriptInterface("myapp");
	}

	<T extends Activity> T answer(Class<T> entry) {
		// Takes the next activity start from the application queue, checks it names entry and
		// builds that activity from the same intent.
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(entry.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(entry, it).setup().get();
	}

	@Test
	public void shareReachesWeChatAndComesBackCancelled() throws Exception {
		// Empty url and image, scene 1. The link falls back to the shop root, the scene is the
		// timeline, and the thumbnail is the 400-pixel default.
		myapp.share_to_wx("", "", "T", "", 1, "1");
		SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
		assertEquals("http://www.shop.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals(400, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
		assertTrue(answer(WXEntryActivity.class).isFinishing());
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());

		// from the page's bridge thread, which spins on the image's answer until the main looper runs
		Thread t = new Thread(() -> {
			Looper.prepare();
			myapp.share_to_wx("http://www.shop.example/p", "http://www.shop.example/images/alice.png", "T", "D", 2, "2");
		});
		t.setDaemon(true);
		t.start();
		// Waits up to 100 × 10 ms, stopping early once the thread has used 300 ms of CPU time
		// (300_000_000 ns), then waits for it to end.
		for (int i = 0; i < 100 && ManagementFactory.getThreadMXBean().getThreadCpuTime(t.getId()) < 300_000_000L; i++) Thread.sleep(10);
		TestSupport.waitFor(() -> !t.isAlive());
		req = (SendMessageToWX.Req) sent.get(1);
		// Scene 2 maps to a session share, and the image fetched from the shop gives a 32-pixel
		// thumbnail.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(32, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
		assertTrue(answer(WXEntryActivity.class).isFinishing());
	}

	@Test
	public void sharedAnswerAsksShopRewardWithCookie() throws Exception {
		URL login = new URL("http://www.shop.example/api/oauth/token?grant_type=client_credentials&client_id=alice&client_secret=alice123");
		// Logs in to the shop's OAuth endpoint and keeps access_token as the shop_token cookie,
		// which the reward request sends.
		Global_util.cookie = "shop_token=" + new JSONObject(new String(login.openStream().readAllBytes(), "UTF-8")).getString("access_token");
		myapp.share_to_wx("", "", "T", "", 1, "goods");
		// Builds the OK reply WeChat would deliver for the "goods" share, using the same extras
		// keys the entry activity reads.
		Intent ok = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("wx_resp_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX).putExtra("wx_resp_errcode", BaseResp.ErrCode.ERR_OK);
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, ok).setup().get().isFinishing());
		TestSupport.waitFor(() -> "分享成功，获得5折豆".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Needs an empty sent list on entry, because it reads the PayReq at index 0. It returns the
	 * result page so callers can press its buttons.
	 */
	WXPayEntryActivity pay(Runnable call, String endpoint) throws Exception {
		List<String> asked = new ArrayList<>();
		// Collects the URL of every request the shared Volley queue finishes, to prove which WxPay
		// action the bridge called.
		Volley_util.getapplication_requestqueue().addRequestFinishedListener(r -> asked.add(r.getUrl()));
		call.run();
		TestSupport.waitFor(() -> !sent.isEmpty());
		assertTrue(asked.contains("http://www.shop.example/index.php?m=WebApp&c=WxPay&a=" + endpoint));
		PayReq req = (PayReq) sent.get(0);
		assertEquals("wxstandin0000001", req.appId);
		assertEquals("1900000109", req.partnerId);
		assertEquals("Sign=WXPay", req.packageValue);
		// The prepay id must start with "wx" and the sign must be 32 characters long.
		assertTrue(req.prepayId.startsWith("wx") && req.sign.length() == 32);
		WXPayEntryActivity paid = answer(WXPayEntryActivity.class);
		assertEquals("已取消支付", ((TextView) paid.findViewById(R.id.pay_result_tv_message)).getText().toString());
		ImageView image = paid.findViewById(R.id.pay_result_image);
		assertEquals(R.drawable.pay_errort, shadowOf(image.getDrawable()).getCreatedFromResId());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已取消支付", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent back = shadowOf(paid).getNextStartedActivity();
		assertEquals(Medicine_frame.class.getName(), back.getComponent().getClassName());
		// Delivers the intent to the running frame as onNewIntent, which is what makes its static
		// webview load the page checked next.
		frame.newIntent(back); // singleTask: the running main frame gets it
		return paid;
	}

	@Test
	public void payOrderEndsUnpaidAndDialogOpensResultPage() throws Exception {
		pay(() -> myapp.wx_pay_api("order42"), "createAppPay&pkey=order42");
		// After an order payment, the frame shows the pay-by-page order list.
		assertEquals(ORDERS + "queryPayByPage.html", shadowOf(Medicine_frame.webview).getLastLoadedUrl());
	}

	@Test
	public void beanOrderEndsUnpaidAndButtonsOpenHomeAndOrders() throws Exception {
		WXPayEntryActivity paid = pay(() -> myapp.wx_beanorder_api("bean7"), "createAppBeanOrderPay&pkey=bean7");
		// A bean order returns to the beans page instead.
		assertEquals("http://www.shop.example/index.php/WebApp/Users/toBeans.html",
				shadowOf(Medicine_frame.webview).getLastLoadedUrl());
		paid.findViewById(R.id.pay_result_btn_index).performClick();
		Intent home = shadowOf(paid).getNextStartedActivity();
		assertEquals(Medicine_frame.class.getName(), home.getComponent().getClassName());
		// Home opens the frame with no url and finishes the result page, and the orders button
		// passes the order list url.
		assertNull(home.getStringExtra("url"));
		assertTrue(paid.isFinishing());
		paid.findViewById(R.id.pay_result_btn_order).performClick();
		assertEquals(ORDERS + "listByPage.html", shadowOf(paid).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void payResultDialogShowsMessage() {
		// The message is shown with a fixed title and a prefix before the given result.
		DialogDefault.intDialog("成功");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("支付结果：成功", shadowOf(dialog).getMessage());
	}

	@Test
	public void qqShareWithoutSessionSharesNothing() {
		int toasts = ShadowToast.shownToastCount();
		Medicine_frame f = frame.get();
		// With no QQ session, share must return without showing any toast, so the toast count
		// stays unchanged.
		Tencent_Share_Util.share(Tencent.createInstance("YOUR_APP_ID", f), f, new BaseUIListener(f));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
