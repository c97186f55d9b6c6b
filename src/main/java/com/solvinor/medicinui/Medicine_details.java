/*
 * Shows one product's details: it reads a serialized string map from the launching intent into the
 * text views, builds a four-page image pager with a row of dot indicators, and puts a badge on the
 * cart label showing the size of the cart list taken from Global_util. Btns_Listen handles back,
 * add-to-cart and pay clicks; add-to-cart appends an entry for the current goods_id when no cart
 * entry matches it, then refreshes the badge. The order of steps in onCreate matters: the badge
 * must exist before getinten_date_and_init_tv sets its count, goods_id must be read before
 * Btns_Listen copies it, and the image and tip arrays must be filled before the pager and its page
 * listener use them.
 */
package com.solvinor.medicinui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvinor.business.R;
import com.solvinor.index_viewpageradapter.Medicine_detail_viewpager_adapter;
import com.solvinor.interfaces.Onclick_interface;
import com.solvinor.util.Global_util;
import com.jauker.widget.BadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Medicine_details extends Activity {

	ViewPager viewpager;
	LinearLayout group;
	ImageView[] tips;
	ImageView[] imageviews;
	BadgeView badgeview_cart;
	/**
	 * Set in onCreate from Global_util.getCart_list() and handed to Btns_Listen, which adds
	 * entries to it; the cart badge always shows its size.
	 */
	public    List<Map<String, String>> list_cart;
	Map<String, String> server_map;
	Map<String, String> bundle_map;
	Onclick_interface onclick_interface;
	String goods_id;
	TextView tv_medicine_name, tv_guige, tv_chandi, tv_price, tv_medicine_details_tv_address,tv_back;
	TextView tv_cart;
	/**
	 * The length of this array (four) sizes both tips and imageviews, so the pager pages and the
	 * indicator dots stay one-to-one.
	 */
	int[] imageview_id = { R.drawable.item_image1, R.drawable.item_image2,R.drawable.item_image3, R.drawable.item_image4 };
	Button btn_addcart, btn_pay, btn_telephoto, btn_zixun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_details);
		viewpager = (ViewPager) findViewById(R.id.medicine_details_viewpager);
		group = (LinearLayout) findViewById(R.id.medicine_details_groups);
		btn_addcart = (Button) findViewById(R.id.medicine_detail_btn_addcart);
		btn_pay = (Button) findViewById(R.id.medicine_detail_btn_pay);
		btn_telephoto = (Button) findViewById(R.id.medicine_detail_btn_telephoto);
		btn_zixun = (Button) findViewById(R.id.medicine_detail_btn_zixun);
		tv_cart = (TextView) findViewById(R.id.medicine_detail_tv_cart);
		tv_medicine_name = (TextView) findViewById(R.id.medicine_detail_tv_medicine_name);
		tv_guige = (TextView) findViewById(R.id.medicine_detail_tv_guige);
		tv_chandi = (TextView) findViewById(R.id.medicine_detail_tv_chandi);
		tv_price = (TextView) findViewById(R.id.medicine_detail_tv_price);
		tv_back = (TextView) findViewById(R.id.medicine_detail_tv_back);
		tv_medicine_details_tv_address = (TextView) findViewById(R.id.medicine_details_tv_address);
		
		// Must be fetched before the badge is created, because the badge count and the add-to-cart
		// listener both read it.
		list_cart = Global_util.getCart_list();
		
		
		tips = new ImageView[imageview_id.length];
		imageviews = new ImageView[imageview_id.length];
		// The badge is built before getinten_date_and_init_tv runs because that method also calls
		// setBadgeCount; calling it earlier would find badgeview_cart still null.
		badgeview_cart = new BadgeView(this);
		badgeview_cart.setGravity(Gravity.TOP);
		badgeview_cart.setTargetView(tv_cart);
		badgeview_cart.setBadgeCount(list_cart.size());
		

		
		
		getinten_date_and_init_tv();
		// The listener copies goods_id when it is constructed, so the intent must already have
		// been read; built any earlier, it would hold null for good.
		Btns_Listen btns_listen = new Btns_Listen(Medicine_details.this,goods_id,list_cart,badgeview_cart);
		

		btn_addcart.setOnClickListener(btns_listen);
		btn_pay.setOnClickListener(btns_listen);
		tv_back.setOnClickListener(btns_listen);
		
		
		//调用子类对象 监听回调函数
		this.initBtn_Lisnten();

		//实例化图片 
		this.intstantiation_images_gallery();
		//tips 
		this.inittips();
		//addview
		viewpager.setAdapter(new Medicine_detail_viewpager_adapter(
				imageviews, imageviews));
		// Keeps the dots in step with the pager: the selected index gets the ic_launcher
		// background and every other index gets checkbox_new.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// For example, selecting page 2 highlights tips[2] and resets tips[0], tips[1] and
				// tips[3].
				for (int i = 0; i < tips.length; i++) {
					if (i == position) {
						tips[i].setBackgroundResource(R.drawable.ic_launcher);
					} else {
						tips[i].setBackgroundResource(R.drawable.checkbox_new);
					}

				}

			}

			@Override
			public void onPageScrolled(int positon,float positionOffset,int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

		/**
		 * Expects a Serializable Map<String,String> under the "map" extra; the cast is unchecked.
		 * A missing key yields null, which prints as "null" after the prefixed labels.
		 */
		private void getinten_date_and_init_tv() {
		Intent it = getIntent();
		bundle_map = (Map<String, String>) it.getExtras().getSerializable("map");
			tv_medicine_name.setText(bundle_map.get("meidicin_name"));
			tv_guige.setText("规格:"+bundle_map.get("guige"));
			tv_chandi.setText("产地:"+bundle_map.get("chandi"));
			tv_price.setText("\u00a5"+bundle_map.get("price"));
			tv_medicine_details_tv_address.setText(bundle_map.get("production"));
			goods_id = bundle_map.get("goods_id");
			badgeview_cart.setBadgeCount(list_cart.size());
	}

	public void initBtn_Lisnten(){
		
	}

		/**
		 * Builds one 10x10 pixel dot per image and appends it to group in index order, so dot i
		 * matches page i. Dot 0 starts highlighted to match the pager's first page.
		 */
		private void inittips() {
		for (int i = 0; i < imageview_id.length; i++) {
			ImageView iv = new ImageView(this);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					10, 10);
			iv.setLayoutParams(params);
			this.tips[i] = iv;

			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.ic_launcher);
			} else {
				tips[i].setBackgroundResource(R.drawable.checkbox_new);
			}
			this.group.addView(iv);
		}
	}

	/**
	 * Fills imageviews so that index i shows the drawable imageview_id[i]; the pager adapter gets
	 * these views.
	 */
	public void intstantiation_images_gallery() {
		for (int i = 0; i < imageview_id.length; i++) {
			ImageView imageview = new ImageView(this);
			imageview.setBackgroundResource(imageview_id[i]);
			imageviews[i] = imageview;
		}
	}
	
	
	//未验证goods_id
	class Btns_Listen implements View.OnClickListener{
		String goods_id;  //这个goods_id 是从上一个页面传来的
		List<Map<String,String>> list_cart;
		BadgeView badgeview;
		Context  context;
		
		/**
		 * Keeps the references passed from onCreate, so cart additions and badge updates act on
		 * the activity's own list and badge.
		 */
		public Btns_Listen(Context context,String goods_id,List<Map<String,String>> list_cart,BadgeView badgeview){
			this.goods_id = goods_id;
			this.list_cart = list_cart;
			this.badgeview = badgeview;
			this.context = context;
		}
		
		
		@Override
		public void onClick(View view) {
			switch(view.getId()){
			case R.id.medicine_detail_tv_back:
				Medicine_details.this.finish();
				break;
			case R.id.medicine_detail_btn_addcart:
			// Walks the cart and stops at the first entry whose trimmed goods_id equals this one,
			// changing nothing. Only when the last index is reached with no match does it append a
			// new entry. Example: with cart ids "5","7" and current id "9", i=0 continues and i=1
			// appends, giving size 3; with current id "5" it stops at i=0 and the size stays 2.
			// Every entry must hold a goods_id value.
			if (list_cart.size() > 0) { // 判断 cart_list 中是否 没有数据
				for (int i = 0; i < list_cart.size(); i++) {
					Map<String, String> map = list_cart.get(i);
					if (map.get("goods_id").toString().trim()
							.equals(this.goods_id.toString().trim())) {
						break;
					} else if (i != list_cart.size() - 1) {
						continue;
					} else {
						System.out.println(map.get("goods_id").toString()
								.trim()
								+ "\u4e0d\u7b49\ufffd?" + this.goods_id.toString().trim());
						Map<String, String> temp_map = new HashMap<String, String>();
						temp_map.put("medicine_name", "\u65b0\u836f\ufffd?");
						temp_map.put("guige", "\u65b0\u836f\ufffd?");
						temp_map.put("chandi", "\u65b0\u836f\ufffd?");
						temp_map.put("checkbox_choose", "true");
						temp_map.put("num", "1");
						temp_map.put("price", "20");
						temp_map.put("goods_id", this.goods_id);
						list_cart.add(temp_map);
						break;
					}
				}

			} else {
				System.out.println("list 为空" + "   自动加入map");
				Map<String, String> temp_map = new HashMap<String, String>();
				temp_map.put("medicine_name", "\u65b0\u836f\ufffd?");
				temp_map.put("guige", "\u65b0\u836f\ufffd?");
				temp_map.put("chandi", "\u65b0\u836f\ufffd?");
				temp_map.put("checkbox_choose", "true");
				temp_map.put("num", "1");
				temp_map.put("goods_id", this.goods_id);
				temp_map.put("price", "20");
				list_cart.add(temp_map);
			}
			// Runs whether or not an entry was added, so the badge always matches the list size.
			badgeview.setBadgeCount(list_cart.size());
				break;
			// Pay only prints a separator and closes this screen; no order is built here.
			case R.id.medicine_detail_btn_pay:
				System.out.println("-------------");
				Medicine_details.this.finish();
				break;
			
			}
		}
		
	}
	
	
	
	
}
