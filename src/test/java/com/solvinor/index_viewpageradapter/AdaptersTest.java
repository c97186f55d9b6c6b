/*
 * Checks the list adapters and the waiting-payment row listener under Robolectric by building rows
 * straight from maps, clicking their controls and reading the resulting texts. setUp gives each
 * test a bare activity as context and a ListView as the parent for getView. row builds a map from
 * alternating keys and values, and text reads any TextView, EditText included. Only listRowsBind
 * needs ShopServer, because one adapter loads its picture over the network.
 */
package com.solvinor.index_viewpageradapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvinor.TestSupport;
import com.solvinor.business.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private Activity host;
	private ListView parent;

	@Before
	public void setUp() {
		// A bare Activity is enough context for inflating the rows.
		host = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new ListView(host);
	}

	/**
	 * Arguments pair up as key then value; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, String> row(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static String text(View root, int id) {
		return text(root.findViewById(id));
	}

	@Test
	public void cartRowsRecomputeTotals() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		list.add(row("medicine_name", "A", "guige", "1g", "chandi", "X", "price", "12.5", "num", "2", "checkbox_choose", "true"));
		list.add(row("medicine_name", "B", "guige", "2g", "chandi", "Y", "price", "3", "num", "1", "checkbox_choose", "true"));
		TextView total = new TextView(host), youhui = new TextView(host), pay = new TextView(host), trans = new TextView(host);
		// Discount 5 and freight 8 feed the payable total, which is total + 8 − 5.
		Cart_index_adapter a = new Cart_index_adapter(list, host, row("privilege", "5", "transportation", "8"),
				total, youhui, pay, trans);
		View r0 = a.getView(0, null, parent), r1 = a.getView(1, null, parent);
		assertEquals("A", text(r0, R.id.cart_index_item_medicinename_tv));
		assertEquals("规格:2g", text(r1, R.id.cart_index_item_guige_tv));
		assertEquals("¥12.5", text(r0, R.id.cart_index_item_price_tv));

		// Row A goes from 2 to 3: total 3 × 12.5 + 1 × 3 = 40.5, payable 40.5 + 8 − 5 = 43.5.
		r0.findViewById(R.id.cart_index_item_btn_add).performClick();
		assertEquals("3", text(r0, R.id.cart_index_item_dt_shuliang));
		assertEquals("¥40.5", text(total));
		assertEquals("¥43.5", text(pay));
		assertEquals("¥5", text(youhui));
		assertEquals("¥8", text(trans));
		// Two subtractions on row B reach 0 and stay there, so the total drops to 3 × 12.5 = 37.5.
		r1.findViewById(R.id.cart_index_item_btn_sub).performClick();
		r1.findViewById(R.id.cart_index_item_btn_sub).performClick();
		assertEquals("0", list.get(1).get("num"));
		assertEquals("¥37.5", text(total));
		// Unchecking row A leaves no checked amount, total 0.0, while payable still adds freight
		// and subtracts discount: 0 + 8 − 5 = 3.0.
		r0.findViewById(R.id.cart_index_item_checkbox).performClick();
		assertEquals("false", list.get(0).get("checkbox_choose"));
		assertEquals("¥0.0", text(total));
		assertEquals("¥3.0", text(pay));
		// Row A's flag must survive its old view being rebound to row B.
		a.getView(1, r0, parent); // row 0's view recycled for checked row 1
		assertEquals("false", list.get(0).get("checkbox_choose"));
	}

	@Test
	public void waitingPaymentRowRecomputesTotals() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		list.add(row("price", "3.50", "num", "2", "sum", "7.00"));
		list.add(row("price", "4", "num", "1", "sum", "4.00"));
		TextView total = new TextView(host), num = new TextView(host), item = new TextView(host);
		EditText dt = new EditText(host);
		// Listener for row 0, given both rows. It dispatches on the clicked view's id, so the test
		// gives its bare buttons the layout ids.
		Listen_waifor_pay_item l = new Listen_waifor_pay_item(0, list, total, num, dt, item);
		Button add = new Button(host), sub = new Button(host);
		add.setId(R.id.waitfor_pay__btn_add);
		sub.setId(R.id.waitfor_pay_btn_sub);
		add.setOnClickListener(l);
		sub.setOnClickListener(l);
		// One add on row 0 makes the row 3 × 3.50 = 10.50, plus row 1's 4.00 for a total of 14.50.
		add.performClick();
		assertEquals("3", text(num));
		assertEquals("10.50", text(item));
		assertEquals("14.50", text(total));
		// Four subtractions from 3 stop at 0, leaving the row at 0.00 and the total at row 1's
		// 4.00 alone.
		for (int i = 0; i < 4; i++) {
			sub.performClick();
		}
		assertEquals("0", text(dt));
		assertEquals("0.00", text(item));
		assertEquals("4.00", text(total));
	}

	@Test
	public void listRowsBind() throws Exception {
		// Sets up ShopServer as proxy, which the picture request of Main_boai2_Listview_adapter
		// goes through.
		TestSupport.shop();
		List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
		orders.add(row("name", "A", "chandi", "X", "guige", "1g", "price_num", "2", "sum", "25.00"));
		View d = new Daifahuo_adapter(host, orders).getView(0, null, parent);
		assertEquals("A", text(d, R.id.daifahuo_item_tv_medicine_name));
		assertEquals("产地:X", text(d, R.id.daifahuo_item_tv_chandi));
		assertEquals("规格:1g", text(d, R.id.daifahuo_item_tv_guige));
		assertEquals("2", text(d, R.id.daifahuo_item_tv_num));
		assertEquals("25.00", text(d, R.id.daifahuo_item_tv_price_sum));

		List<Map<String, String>> goods = new ArrayList<Map<String, String>>();
		// The key is spelled meidicin_name, as the adapter reads it.
		goods.add(row("meidicin_name", "B", "chandi", "Y", "guige", "2g", "price", "9.9",
				"goodsimg", "http://www.shop.example/images/default.png"));
		View g = new Main_boai2_Listview_adapter(host, goods).getView(0, null, parent);
		assertEquals("B", text(g, R.id.main_index_boai2_item_medicinename));
		assertEquals("产地:Y", text(g, R.id.main_index_boai2_item_medicinechandi));
		assertEquals("规格:2g", text(g, R.id.main_index_boai2_item_medicineguige));
		assertEquals("¥9.9", text(g, R.id.main_index_boai2_item_medicineprice));
		final ImageView img = g.findViewById(R.id.main_index_boai2_item_image);
		// Until the download finishes, the image shows ic_launcher.
		assertEquals(R.drawable.ic_launcher, shadowOf(img.getDrawable()).getCreatedFromResId());
		// Loops until the drawable is no longer the ic_launcher one, failing after TestSupport's
		// ten seconds.
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// ImageLoader hands out its answers after a 100 ms batch delay
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.ic_launcher;
			}
		});

		// Position 1 must take the second resource of the array as its background.
		View b = new Boai_listview_baseadapter(host, new int[] { R.drawable.item_image1, R.drawable.item_image3 })
				.getView(1, null, parent);
		ImageView bi = b.findViewById(R.id.main_index_boai3_listview_itemn_image);
		assertEquals(R.drawable.item_image3, shadowOf(bi.getBackground()).getCreatedFromResId());
	}
}
