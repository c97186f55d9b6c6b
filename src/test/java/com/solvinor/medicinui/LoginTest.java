/*
 * Checks login through the "myapp" bridge against the fake ShopServer. get_user_infor is expected
 * to store user, password, token and expiry in the Global_util.sp_user_infor preferences, set
 * Global_util.token and flag, and start the notice service by the action "com.MyService". Further
 * tests follow that service from its server login to a posted notification, fill Personal_index
 * with account data and log out through its host, and run Menu_item_listen's network toasts.
 * login() is the shared path: it builds a frame, calls the bridge and polls the preferences until
 * a token appears. setUp clears the login statics and tearDown destroys any service a test built.
 */
package com.solvinor.medicinui;

import static com.solvinor.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinor.TestSupport;
import com.solvinor.business.R;
import com.solvinor.interfaces.Onclick_interface;
import com.solvinor.util.Global_util;
import com.solvinor.util.Notify_infor_Util;
import com.solvinor.util.Nottify_Service;
import com.solvinor.volley_resquestqueue.Volley_util;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Application app;
	private ShopServer shop;
	/**
	 * Set only by a test that builds the notice service; tearDown destroys it so its server
	 * session does not outlive a failed assertion.
	 */
	private ServiceController<? extends Service> service;

	/**
	 * Bare host implementing Onclick_interface so Personal_index can be attached without the real
	 * frame; it only records whether logout was called.
	 */
	public static class Host extends FragmentActivity implements Onclick_interface {
		boolean loggedOut;
		public void on_personal_logout() { loggedOut = true; }
		public void showAlertDialog(View view) { }
		public void on_successful_login(JSONObject json) { }
		public void on_detail_cart() { }
		public void interface_set_webview(WebView webview) { }
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shop = TestSupport.shop();
		// token and flag are statics, so a login from an earlier test would otherwise show up
		// here.
		Global_util.token = null;
		Global_util.flag = false;
		Robolectric.buildService(Nottify_Service.class).create().destroy(); // drops a WebSocket_Util.wsc left by another test
	}

	@After
	public void tearDown() {
		if (service != null) service.destroy();
	}

	private SharedPreferences sp() {
		return app.getSharedPreferences(Global_util.sp_user_infor, Context.MODE_PRIVATE);
	}

	private JavaScriptObject myapp() {
		// Each call builds a new frame; the bridge is read from the static Medicine_frame.webview,
		// which then belongs to that newest frame.
		Robolectric.buildActivity(Medicine_frame.class).setup();
		return (JavaScriptObject) shadowOf(Medicine_frame.webview).getJavascriptInterface("myapp");
	}

	private String login(String user, String pwd) throws Exception {
		myapp().get_user_infor(user, pwd);
		// The token arrives asynchronously, so this polls; it returns at once if a token is
		// already stored, which is why the first test removes it before logging in again.
		waitFor(() -> !sp().getString("access_token", "").isEmpty());
		return sp().getString("access_token", "");
	}

	@Test
	public void loginKeepsTokenAndStartsNoticeService() throws Exception {
		// The password holds '+' and '&', which form encoding treats specially; getting a token
		// means they reached the server intact, and they must also be stored unchanged.
		String token = login("bob", "bob+&456");
		assertEquals("bob", sp().getString("user", null));
		assertEquals("bob+&456", sp().getString("pwd", null));
		assertEquals(7100, sp().getInt("expires_in", 0));
		assertEquals(token, Global_util.token);
		assertTrue(Global_util.flag);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.MyService", started.getAction());
		// The service is started by action only, so this checks the manifest resolves
		// "com.MyService" to Nottify_Service.
		ResolveInfo ri = app.getPackageManager().resolveService(started, 0);
		assertEquals(Nottify_Service.class.getName(), ri.serviceInfo.name);

		// Makes ActivityManager report Nottify_Service as running, so the second login takes the
		// path that stops it before starting it again.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, Nottify_Service.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		sp().edit().remove("access_token").commit();
		login("bob", "bob+&456"); // a new login restarts the running notice service
		assertEquals("com.MyService", shadowOf(app).getNextStoppedService().getAction());
		assertEquals("com.MyService", shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void wrongPasswordKeepsNoTokenAndStartsNothing() throws Exception {
		JavaScriptObject myapp = myapp();
		boolean[] done = {false};
		// A failed login stores no token, so there is nothing to poll; this listener marks when
		// the oauth/token request has finished instead.
		Volley_util.getapplication_requestqueue().addRequestFinishedListener(r -> {
			if (r.getUrl().contains("oauth/token")) done[0] = true;
		});
		myapp.get_user_infor("alice", "wrong");
		waitFor(() -> done[0]);
		assertEquals("", sp().getString("access_token", ""));
		assertNull(Global_util.token);
		assertFalse(Global_util.flag);
		// A rejected login is expected to start no service.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void noticeServiceLogsInAndSayPostsNotification() throws Exception {
		String token = login("alice", "alice123");
		Intent started = shadowOf(app).getNextStartedService();
		// The class is looked up from the intent the login started, so the test runs whatever
		// service the manifest maps the action to.
		String name = app.getPackageManager().resolveService(started, 0).serviceInfo.name;
		// Counted first because the server's login list already holds alice from login() above;
		// the wait then looks for one more entry, made by the service itself.
		int before = Collections.frequency(shop.loggedIn(), "alice");
		service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().startCommand(0, 1);
		waitFor(() -> Collections.frequency(shop.loggedIn(), "alice") > before);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A count above zero is taken as the server having pushed the message to some session.
		assertTrue(shop.say(token, "your order shipped") > 0);
		waitFor(() -> shadowOf(nm).size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("your order shipped", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		// Tapping the notification is expected to open Medicine_frame.
		assertEquals(Medicine_frame.class.getName(), tap.getComponent().getClassName());
		service.destroy();
		service = null;
		// Destroying the service should end its server session, bringing alice's count back to
		// where it was.
		waitFor(() -> Collections.frequency(shop.loggedIn(), "alice") == before);

		// Posted straight through the helper; the notification read back at index 0 is expected to
		// carry "b", so the later call's extra wins over the earlier "a".
		Notify_infor_Util.notify_infor(app, "t", "a", new Intent(app, Medicine_frame.class).putExtra("url", "a"));
		Notify_infor_Util.notify_infor(app, "t", "b", new Intent(app, Medicine_frame.class).putExtra("url", "b"));
		n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("b", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url"));
	}

	@Test
	public void personalPageShowsAccountAndLogsOut() throws Exception {
		login("alice", "alice123");
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		boolean[] answered = {false};
		Volley_util.getapplication_requestqueue().addRequestFinishedListener(r -> {
			if (r.getUrl().contains("getUsersInfo")) answered[0] = true;
		});
		// Added and removed at once, so its getUsersInfo answer lands on a detached fragment; the
		// wait below lets that answer arrive before the real page is built.
		Personal_index left = new Personal_index(); // the user leaves before its answer
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.getSupportFragmentManager().beginTransaction().remove(left).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		waitFor(() -> answered[0]);
		// A second, attached page then loads the same account data.
		Personal_index page = new Personal_index();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		View v = page.getView();
		ImageView photo = v.findViewById(R.id.personal_layout_person_information_layout_person_image);
		// The drawable shown before the avatar arrives; the wait ends once it is replaced.
		Drawable logo = photo.getDrawable();
		waitFor(() -> photo.getDrawable() != logo);
		assertEquals("Alice", text(v, R.id.personal_layout_person_information_layout_username_tv));
		assertEquals("120", text(v, R.id.personal_layout_person_information_layout_tv_jifen));
		assertEquals("50", text(v, R.id.personal_layout_qianbao_layout_tv_zhedou));
		assertEquals("8", text(v, R.id.personal_layout_qianbao_layout_tv_zhebi));
		assertEquals(32, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		// Logging out is expected to clear the login statics and report to the host through
		// on_personal_logout.
		v.findViewById(R.id.personal_layout_topbar__logout).performClick();
		assertNull(Global_util.token);
		assertFalse(Global_util.flag);
		assertTrue(host.loggedOut);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void menuItemOneToastsShopErrorAndWifi() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		View item = new View(app);
		item.setId(R.id.main_index_menu1_layout1);
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
		// The first toast, shown at once, tells whether the active network is Wi-Fi, as "true" or
		// "false".
		new Menu_item_listen(app).onClick(item);
		assertEquals("true", ShadowToast.getTextOfLatestToast());
		// The second toast comes later from the server's answer; with no login in this test it
		// reads "invalid_token".
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("invalid_token", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
		new Menu_item_listen(app).onClick(item);
		assertEquals("false", ShadowToast.getTextOfLatestToast());
		// The mobile run also ends with a server toast, making four in all; its text is not
		// checked.
		waitFor(() -> ShadowToast.shownToastCount() == 4);
	}

	/**
	 * A connected NetworkInfo of the given ConnectivityManager type, to set as the active network.
	 */
	private static NetworkInfo network(int type) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
	}
}
