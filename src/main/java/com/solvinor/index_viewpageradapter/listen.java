/*
 * Click handler for one order row, holding that row's views, its unit price pay_num, its index and
 * a map shared by all rows. Each click rereads the count, adjusts it, and writes it to both count
 * views. It stores the row amount under the row index, then stores the result of Order_confirm.sum
 * under "num".
 */
package com.solvinor.index_viewpageradapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvinor.business.R;
import com.solvinor.medicinui.Order_confirm;

import java.util.Map;

/**
 * 订单行的加、减和金额点击：改变数量，把本行金额（数量 × pay_num）记入 map，再把合计写入 "num" 和 tv
 */
class listen implements View.OnClickListener {
	EditText dt_num;
	TextView tv_num;
	TextView tv_money_nun;
	double pay_num;
	TextView tv;
	int position;
	Map<String, Double> map;

	public listen(EditText dt_num, TextView tv_num, TextView tv_money_nun, double pay_num, TextView tv, int position,
			Map<String, Double> map) {
		this.dt_num = dt_num;
		this.tv_num = tv_num;
		this.tv_money_nun = tv_money_nun;
		this.pay_num = pay_num;
		this.tv = tv;
		this.position = position;
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		int count;
		try {
			count = Integer.parseInt(dt_num.getText().toString().trim());
		} catch (NumberFormatException e) {
			// Empty or non-numeric text counts as 0, so the add button then yields 1.
			count = 0;
		}
		// Any other view id, such as the amount text, keeps the count and only recomputes: count 3
		// with pay_num 2.5 stores 7.5.
		switch (v.getId()) {
		case R.id.order_comfirm_dingdan_btn_add:
			count++;
			break;
		case R.id.order_comfirm_dingdan_btn_sub:
			if (count > 0) {
				count--;
			}
			break;
		}
		double money = count * pay_num;
		dt_num.setText(String.valueOf(count));
		tv_num.setText(String.valueOf(count));
		tv_money_nun.setText(String.valueOf(money));
		map.put(String.valueOf(position), money);
		double num = Order_confirm.sum(map);
		map.put("num", num);
		tv.setText(String.valueOf(num));
	}
}
