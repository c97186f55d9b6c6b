/*
 * Click listener for the plus and minus buttons of one row in a list of price maps. It changes the
 * row's num and stores num and the formatted num × price as sum. It then updates the three given
 * views and totals sum over every row into the total view.
 */
package com.solvinor.index_viewpageradapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvinor.business.R;
import com.solvinor.util.Double_format_util;

import java.util.List;
import java.util.Map;

class Listen_waifor_pay_item implements View.OnClickListener//定义个监听
{
		List<Map<String,String>> list;
		TextView tv_total_price;
		TextView tv_num;
		EditText dt_shuliang;
		int position;
		Map<String,String> map;
		TextView tv_item_total_price;
		public Listen_waifor_pay_item(int position,List<Map<String,String>> list,TextView tv_total_price,TextView tv_num,EditText dt_shuliang, TextView tv_item_total_price)
		{
			this.list=list;
			this.position=position;
			this.tv_total_price=tv_total_price;
			this.tv_num=tv_num;
			this.dt_shuliang=dt_shuliang;
			this.tv_item_total_price=tv_item_total_price;
		}
		@Override
		public void onClick(View v) {
			map=null;  //清空会存入的数据！！！！！
			// A click from any other view id leaves num at 0, setting the row's count to 0.
			int num = 0;
			map=list.get(position);//得到各个项目对应数据的map即map list集合
			switch(v.getId())//如果监听是区别点击事件，否则像监听容器这种是监听Touch事件
			{
				case R.id.waitfor_pay__btn_add:
					// Example: num 3 at price 2.5 becomes 4, so sum becomes 4 × 2.5 = 10.0 before
					// formatting.
					num=Integer.valueOf(map.get("num"))+1;//map集合里面将价格和数量发生改变之前需要对这个数据进行加减，这样之后就可以进行累计
					break;
				case R.id.waitfor_pay_btn_sub:
					num=Integer.valueOf(map.get("num"));
					if(num>0)
						num--;
					break;
			}
			double price= Double.valueOf(map.get("price"));
			tv_item_total_price.setText(Double_format_util.getdouble_format(num*price));
			tv_num.setText(String.valueOf(num));
			dt_shuliang.setText(String.valueOf(num));
			map.put("num", String.valueOf(num));//对数据进行更新
			map.put("sum",Double_format_util.getdouble_format(num*price));
			list.set(position, map);//对list进行更新
			Double total_price=0.0;//用来保存总价
			for (int k = 0; k < list.size(); k++)
			{
				 // Every row needs a numeric sum or Double.valueOf throws, so rows that were never
				 // clicked still need the caller to set one.
				 total_price+=Double.valueOf(list.get(k).get("sum"));
			}
			tv_total_price.setText(Double_format_util.getdouble_format(total_price));
			}

		
	}
