/*
 * Order confirmation screen filled with sample item names. Two checkboxes each put a negative
 * discount, or 0.0, into the static map under "zhekouquan" or "zhedou". Each change recomputes the
 * total with sum, stores it under "num" and shows it in zongjia_tv; the list adapter gets the same
 * map and text view. The address row opens Address_Management, and submit toasts the map's
 * contents.
 */
package com.solvinor.medicinui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvinor.business.R;
import com.solvinor.index_viewpageradapter.Order_confrim_adapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Order_confirm extends Activity {
	
	ListView listview;
	/**
	 * Holds the value last written under "zhedou": -3.46 when checked and 0.0 when unchecked. It
	 * reads 3.46 only until the first toggle.
	 */
	Double zhedou_num = 3.46;
	public Double zhekouquan = 8.1;
	Button btn_submit;
	ArrayList<String> namelist = null;
	/**
	 * Passed to the adapter as a primitive, so the adapter gets the value at construction time,
	 * and later assignments here do not reach it through that argument.
	 */
	public static double pay_num = 0.00;
	TextView zongjia_tv;
	double youhuier;
	CheckBox checkzhedou,checkyouhuiquan;	
	View view;
	/**
	 * Replaced with a new map in each onCreate; the checkbox listener, the button listener and the
	 * adapter all hold this same reference.
	 */
	public static Map<String,Double> map ;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);

		//模拟数据
		namelist = new ArrayList<String>();
		map = new HashMap<String,Double>();

		namelist.add("双飞人");
		namelist.add("胃痛");
		namelist.add("头痛");

		btn_submit = (Button) findViewById(R.id.order_comfirm_btn_submit);
		checkzhedou = (CheckBox) findViewById(R.id.order_confirm_zhedou_checkbox);
		checkyouhuiquan = (CheckBox) findViewById(R.id.order_confirm_zhekouquan_checkbox);
		view = findViewById(R.id.order_comfirm_shouhuoren_infor_layout_imageview_layout);
		listview = (ListView) findViewById(R.id.order_comfirm_dingdan_listview);
		zongjia_tv = (TextView)findViewById(R.id.order_confirm_zongjia_tv);
		
		checkboxlisten listen = new checkboxlisten(map);
		Btn_listen btnlisten = new Btn_listen(map);
		
		view.setOnClickListener(btnlisten);
		
		checkzhedou.setOnCheckedChangeListener(listen);
		checkyouhuiquan.setOnCheckedChangeListener(listen);
	
		listview.setAdapter(new Order_confrim_adapter(this, namelist,pay_num,zongjia_tv,map));
		// Must follow setAdapter, because initheight reads the adapter and returns without sizing
		// when there is none.
		initheight(listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(Order_confirm.this, "hahaxa", Toast.LENGTH_SHORT)
						.show();

			}
		});
		
		 btn_submit.setOnClickListener(btnlisten);
		
	}

	class Btn_listen implements View.OnClickListener{
		Map<String,Double> map;
		public Btn_listen(Map<String,Double> map){
			this.map = map;
		}
		@Override
			public void onClick(View view) {
				switch(view.getId()){
				case R.id.order_comfirm_shouhuoren_infor_layout_imageview_layout:
					Intent it = new Intent();
					it.setClass(Order_confirm.this, Address_Management.class);
					startActivity(it);
					break;
				case R.id.order_comfirm_btn_submit:
					Toast.makeText(Order_confirm.this, this.map.toString(), Toast.LENGTH_SHORT).show();
					
					break;
				}
		}
		
	}
	
	
	class checkboxlisten implements  CompoundButton.OnCheckedChangeListener{
		public Map<String,Double> map = null;
		
		public checkboxlisten(Map<String,Double> map){
			this.map = map;
		}
		
		
		@Override
		public void onCheckedChanged(CompoundButton compoundbutton, boolean ischecked) {
			
			switch(compoundbutton.getId()){
			case R.id.order_confirm_zhekouquan_checkbox:
				if(ischecked){
					zhekouquan = -8.1;
				}else{
					zhekouquan = (0.00);
				}
				map.put("zhekouquan", zhekouquan);
				break;
				
			case R.id.order_confirm_zhedou_checkbox:
				if(ischecked){
					zhedou_num = -3.46;
				}else{
					zhedou_num = (0.00);
				}
				map.put("zhedou", zhedou_num);
				break;	
			}
			
			// Sums every entry in the map, including any the adapter wrote. Example: with only
			// zhekouquan -8.1 and zhedou -3.46 set, the total is -11.56 and is shown as "-11.56".
			double num = sum(map);
			map.put("num", num);
			
			zongjia_tv.setText(String.valueOf(num));
				
				
		}
		
	}
	
	/**
	 * Adds every value except the key "num", so the stored total is never counted into itself. A
	 * null value would fail on unboxing. Examples: 0.1+0.2 = 0.30000000000000004, which the "#.00"
	 * pattern formats as ".30" (no leading digit is required) and which parses back to 0.3; an
	 * empty map gives ".00", which is 0.0.
	 */
	public static double sum(Map<String,Double> map) {
		double num = 0.00;
		for (Map.Entry<String, Double> map_parm : map.entrySet()) {
			if(!map_parm.getKey().equals("num")){
				num += map_parm.getValue();
			}
		}
		// Rounds to two decimals. The formatted text is parsed back with Double.valueOf, so
		// it is written with '.' as the decimal separator whatever the default locale.
		num = Double.valueOf(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(num));
		return num;
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.order_confirm, menu);
		return true;
	}
	
	/**
	 * Makes the ListView tall enough to show every row at once. It measures each row
	 * unconstrained, adds the heights, then adds one divider between each pair of rows. Example:
	 * three 100 px rows with 2 px dividers give 300 + 2*2 = 304.
	 */
	private void initheight(ListView listview) {
		if (listview == null)
			return;
		ListAdapter listadapter = listview.getAdapter();
		if (listadapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listadapter.getCount(); i++) {
			View listItem = listadapter.getView(i, null, listview);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = totalHeight
				+ (listview.getDividerHeight() * (listadapter.getCount() - 1));
		listview.setLayoutParams(params);
	}

}
