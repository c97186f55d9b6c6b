/*
 * Lists three fixed delivery addresses. onCreate builds one map per address through addAddress and
 * hands the list to Addresss_management_adapter. The back control only finishes the activity.
 */
package com.solvinor.medicinui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvinor.business.R;
import com.solvinor.index_viewpageradapter.Addresss_management_adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址管理（模拟数据）
 */
public class Address_Management extends Activity {
	ListView listview;
	List<Map<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address__management);
		findViewById(R.id.addrress_management__back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//模拟数据
		list = new ArrayList<Map<String, String>>();
		// addAddress appends to the list field, so the list must be created before these calls.
		addAddress("广州市天河区示例路1号", "张三", "13800000001");
		addAddress("广州市越秀区示例路2号", "李四", "13800000002");
		addAddress("广州市海珠区示例路3号", "王五", "13800000003");
		listview = (ListView) findViewById(R.id.addrress_management_listview);
		listview.setAdapter(new Addresss_management_adapter(this, list));
	}

	/**
	 * Every row gets its own new HashMap with the same three keys: address, name and tel.
	 */
	private void addAddress(String address, String name, String tel) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("address", address);
		map.put("name", name);
		map.put("tel", tel);
		list.add(map);
	}
}
