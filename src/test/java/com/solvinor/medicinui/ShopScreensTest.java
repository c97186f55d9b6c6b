/*
 * Drives the shop's screens through Robolectric and checks what each one shows and starts. The
 * screens covered are the product details page opened from a list row, the order confirmation
 * totals and discounts, the address list, the persons list, the scanner entry points and the
 * phone-code dialog. Tests share Global_util and Order_confirm static fields, so each one sets the
 * statics it relies on before building its activity. The product test also clears the cart
 * afterwards. Started activities are read from the application's shadow queue, and list rows only
 * exist after the main looper has been idled.
 */
package com.solvinor.medicinui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solvinor.business.R;
import com.solvinor.mydialog.MyDialog;
import com.solvinor.util.Global_util;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

	/**
	 * Pops the oldest activity start recorded by the application. It returns null when no start is
	 * queued, and each start can be read only once.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Assumes the view found under id is a TextView. A wrong id fails with a null pointer or a
	 * class cast, which fails the test at that spot.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Runs every task queued on the main looper. ListView rows are only created once the queued
	 * layout pass has run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Gives the drawable resource id the view's background was inflated from. This lets a test
	 * tell which state drawable a page indicator dot has.
	 */
	private static int bgRes(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void productDetailsFromListRow() {
		// Seeds the cart with one other item (goods_id 7). The badge then starts at 1, and the
		// added product becomes index 1 of the cart.
		Map<String, String> other = new HashMap<String, String>();
		other.put("goods_id", "7");
		Global_util.cart_list = new ArrayList<Map<String, String>>(Arrays.asList(other));
		HashMap<String, String> product = new HashMap<String, String>();
		product.put("meidicin_name", "Aspirin");
		product.put("guige", "10g");
		product.put("chandi", "Canton");
		product.put("price", "12.5");
		product.put("production", "Pharma Street 1");
		product.put("goods_id", "42");
		// A plain host activity is enough, because Item_Listen only needs a Context to start the
		// details page.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(host);
		list.setAdapter(new ArrayAdapter<Map<String, String>>(host, android.R.layout.simple_list_item_1,
				Arrays.<Map<String, String>>asList(product)));
		list.setOnItemClickListener(new Item_Listen(host));
		// Clicks position 0 with a null view. Item_Listen must get the row map from the adapter,
		// not from the clicked view.
		list.performItemClick(null, 0, 0);
		Intent it = nextStarted();
		assertEquals(Medicine_details.class.getName(), it.getComponent().getClassName());

		// Builds the details page with the exact intent Item_Listen sent, so the extras it carries
		// are what fill the text fields.
		Medicine_details d = Robolectric.buildActivity(Medicine_details.class, it).setup().get();
		View dv = d.findViewById(android.R.id.content);
		assertEquals("Aspirin", text(dv, R.id.medicine_detail_tv_medicine_name));
		assertEquals("规格:10g", text(dv, R.id.medicine_detail_tv_guige));
		assertEquals("产地:Canton", text(dv, R.id.medicine_detail_tv_chandi));
		assertEquals("\u00a512.5", text(dv, R.id.medicine_detail_tv_price));
		assertEquals("Pharma Street 1", text(dv, R.id.medicine_details_tv_address));
		// Reads 1, the size of the seeded cart, before anything is added.
		assertEquals("1", d.badgeview_cart.getText().toString());

		ViewGroup dots = d.findViewById(R.id.medicine_details_groups);
		assertEquals(4, dots.getChildCount());
		((android.support.v4.view.ViewPager) d.findViewById(R.id.medicine_details_viewpager)).setCurrentItem(2);
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 2 ? R.drawable.ic_launcher : R.drawable.checkbox_new, bgRes(dots.getChildAt(i)));
		}

		// Two clicks on add-to-cart leave the cart at 2 items (the seeded one plus goods 42). The
		// second click must not add goods 42 again, and the badge follows the cart size.
		d.findViewById(R.id.medicine_detail_btn_addcart).performClick();
		d.findViewById(R.id.medicine_detail_btn_addcart).performClick();
		assertEquals(2, Global_util.getCart_list().size());
		assertEquals("42", Global_util.getCart_list().get(1).get("goods_id"));
		assertEquals("2", d.badgeview_cart.getText().toString());
		// Pay closes the details page. It is checked here only through isFinishing, not through
		// any activity it starts.
		d.findViewById(R.id.medicine_detail_btn_pay).performClick();
		assertTrue(d.isFinishing());

		// A fresh page from the same intent, so the back button is tested on an activity the pay
		// click has not already finished.
		Medicine_details d2 = Robolectric.buildActivity(Medicine_details.class, it).setup().get();
		d2.findViewById(R.id.medicine_detail_tv_back).performClick();
		assertTrue(d2.isFinishing());
		// Resets the shared cart so later tests don't see this test's items.
		Global_util.cart_list = null;
	}

	@Test
	public void orderConfirmCountsDiscountsAndOpensAddresses() {
		// Sets the static price used for every row to 10. It is set before the activity is built,
		// and each row's money is quantity × 10.
		Order_confirm.pay_num = 10;
		Order_confirm o = Robolectric.buildActivity(Order_confirm.class).setup().get();
		View ov = o.findViewById(android.R.id.content);
		// Rows don't exist until the adapter's layout pass runs on the main looper.
		idle();
		ListView rows = o.findViewById(R.id.order_comfirm_dingdan_listview);
		assertEquals(3, rows.getChildCount());
		View r0 = rows.getChildAt(0), r1 = rows.getChildAt(1);
		assertEquals("胃痛", text(r1, R.id.order_comfirm_dingdan_medicinename_tv));
		// Row 0 goes from 0 to 2 and row 1 from 0 to 1. The money is 20.0 plus 10.0, so the total
		// is 30.0, and row 2 adds nothing.
		r0.findViewById(R.id.order_comfirm_dingdan_btn_add).performClick();
		r0.findViewById(R.id.order_comfirm_dingdan_btn_add).performClick();
		r1.findViewById(R.id.order_comfirm_dingdan_btn_add).performClick();
		assertEquals("2", text(r0, R.id.order_comfirm_dingdan_tv_shuliang));
		assertEquals("20.0", text(r0, R.id.order_comfirm_dingdan_tvmoneynum));
		assertEquals("30.0", text(ov, R.id.order_confirm_zongjia_tv));
		// Two subtracts on a row holding 1 stop at 0 rather than going to -1. The total drops back
		// to row 0's 20.0.
		for (int i = 0; i < 2; i++) {
			r1.findViewById(R.id.order_comfirm_dingdan_btn_sub).performClick();
		}
		assertEquals("0", text(r1, R.id.order_comfirm_dingdan_dt_shuliang));
		assertEquals("0.0", text(r1, R.id.order_comfirm_dingdan_tvmoneynum));
		assertEquals("20.0", text(ov, R.id.order_confirm_zongjia_tv));

		CheckBox quan = o.findViewById(R.id.order_confirm_zhekouquan_checkbox);
		CheckBox dou = o.findViewById(R.id.order_confirm_zhedou_checkbox);
		// From 20.0, the coupon alone gives 11.9, so it takes 8.1 off. The beans alone give 16.54,
		// taking 3.46. Both give 20 − 8.1 − 3.46 = 8.44, and unchecking both restores 20.0, so the
		// two deductions stack independently.
		quan.performClick();
		assertEquals("11.9", text(ov, R.id.order_confirm_zongjia_tv));
		dou.performClick();
		assertEquals("8.44", text(ov, R.id.order_confirm_zongjia_tv));
		quan.performClick();
		assertEquals("16.54", text(ov, R.id.order_confirm_zongjia_tv));
		dou.performClick();
		assertEquals("20.0", text(ov, R.id.order_confirm_zongjia_tv));

		o.findViewById(R.id.order_comfirm_btn_submit).performClick();
		// Submit toasts the current total, which is 20.0 here because both discounts were
		// unchecked again.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("num=20.0"));

		// Tapping the consignee area opens the address list, which is read from the activity's own
		// shadow rather than the application's.
		o.findViewById(R.id.order_comfirm_shouhuoren_infor_layout_imageview_layout).performClick();
		Intent it = shadowOf(o).getNextStartedActivity();
		assertEquals(Address_Management.class.getName(), it.getComponent().getClassName());
		Address_Management a = Robolectric.buildActivity(Address_Management.class, it).setup().get();
		idle();
		ListView addrs = a.findViewById(R.id.addrress_management_listview);
		String third = text(addrs.getChildAt(2), R.id.addrress_management_item_address);
		// Update on row 2 moves that address to the top of the list, which is seen after the
		// looper redraws the rows.
		addrs.getChildAt(2).findViewById(R.id.addrress_management_item_btnupdate).performClick();
		idle();
		assertEquals(third, text(addrs.getChildAt(0), R.id.addrress_management_item_address));
		addrs.getChildAt(1).findViewById(R.id.addrress_management_item_btndel).performClick();
		// Delete on row 1 only toasts its position, ending with "position:1".
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("position:1"));
		a.findViewById(R.id.addrress_management__back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void orderTotalUnderACommaLocale() {
		// The total must still use a dot under a comma locale. With nothing ordered the total is
		// 0, so the beans alone give 0 − 3.46 = -3.46. The finally block restores the default
		// locale for the other tests.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			Order_confirm o = Robolectric.buildActivity(Order_confirm.class).setup().get();
			o.findViewById(R.id.order_confirm_zhedou_checkbox).performClick();
			assertEquals("-3.46", text(o.findViewById(android.R.id.content), R.id.order_confirm_zongjia_tv));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void personsListSeededOnce() {
		// Opens the screen twice in one process. The list must hold the same four names both
		// times, so seeding must not append a second copy.
		for (int open = 0; open < 2; open++) {
			Zxgy_Listview_adapter z = Robolectric.buildActivity(Zxgy_Listview_adapter.class).setup().get();
			idle();
			ListView lv = z.findViewById(R.id.listView1);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < lv.getChildCount(); i++) {
				names.add(text(lv.getChildAt(i), R.id.item_name));
			}
			assertEquals(Arrays.asList("李明", "王强", "刘洋", "陈静"), names);
		}
	}

	@Test
	public void scannerFromBridgeAndMenu() {
		Medicine_frame f = Robolectric.buildActivity(Medicine_frame.class).setup().get();
		// Gets the object the frame registered on its static webview under the name "myapp", which
		// is the bridge the page's scripts call.
		JavaScriptObject js = (JavaScriptObject) shadowOf(Medicine_frame.webview).getJavascriptInterface("myapp");
		// The "scan" command from the page and the menu item with id main_index_menu1_layout2 must
		// both start the capture screen.
		js.api("scan", "{}");
		assertEquals(CaptureActivity.class.getName(), nextStarted().getComponent().getClassName());
		View item = new View(f);
		item.setId(R.id.main_index_menu1_layout2);
		new Menu_item_listen(f).onClick(item);
		assertEquals(CaptureActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void phoneCodeDialog() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MyDialog dialog = new MyDialog(host);
		dialog.show();
		// Both input fields of the dialog are visible as soon as it is shown.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dt_tel).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dt_yanzhengma).getVisibility());
		final List<Integer> clicked = new ArrayList<Integer>();
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked.add(v.getId());
			}
		};
		// The same listener is set for both buttons. The recorded ids prove each button calls its
		// own listener, in click order.
		dialog.setoklisten(l);
		dialog.setcancellisten(l);
		dialog.findViewById(R.id.btn_ok).performClick();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertEquals(Arrays.asList(R.id.btn_ok, R.id.btn_cancel), clicked);
	}
}
