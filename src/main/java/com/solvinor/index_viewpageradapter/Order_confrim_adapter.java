/*
 * Binds order rows labelled with the strings in the given list, each row with plus and minus
 * buttons and an amount view. Every bind wires those three views to a new listen object. That
 * object is built from the row's views, the shared pay_num, the caller's total TextView, the
 * position and the caller's map. The map is keyed by the position as a string.
 */
package com.solvinor.index_viewpageradapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvinor.business.R;

import java.util.ArrayList;
import java.util.Map;

public class Order_confrim_adapter extends BaseAdapter
{
	public  Map<String,Double> map=null;
	Context context;
	LayoutInflater layoutflater;
	ArrayList<String> list;
	/**
	 * This is static, so every instance shares it, and each constructor call replaces the value
	 * the others see.
	 */
	static double pay_num;
	/**
	 * Reused by each getView call; it holds only the holder of the view being bound.
	 */
	Holder holder;
	public TextView tv ;
    @SuppressLint("UseSparseArrays")
	public Order_confrim_adapter(Context context, ArrayList<String> medicine_and_shuliang, double pay_num,TextView tv,Map<String,Double> map)
    {//接收一个容纳list药名的双行包裹，以及Oorder_conrim构造的最初始的总价，和一个更新的tv
		this.context=context;
		layoutflater=LayoutInflater.from(context);
		this.list=medicine_and_shuliang;
		Order_confrim_adapter.pay_num=pay_num;
		this.tv=tv;
		this.map=map;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		holder=null;
		if(convertView==null)
		{   
			System.out.println("正常进入");
			holder=new Holder();
			convertView=layoutflater.inflate(R.layout.order_forim_item_layout, null);
			holder.tv_medicinname=(TextView)convertView.findViewById(R.id.order_comfirm_dingdan_medicinename_tv);
			holder.btn_add=(Button)convertView.findViewById(R.id.order_comfirm_dingdan_btn_add);
			holder.btn_sub=(Button)convertView.findViewById(R.id.order_comfirm_dingdan_btn_sub);
			holder.dt_num=(EditText)convertView.findViewById(R.id.order_comfirm_dingdan_dt_shuliang);
			holder.tv_money_nun=(TextView)convertView.findViewById(R.id.order_comfirm_dingdan_tvmoneynum);
			holder.tv_num=(TextView)convertView.findViewById(R.id.order_comfirm_dingdan_tv_shuliang);
			convertView.setTag(holder);
		}
		else
		{
			holder=(Holder)convertView.getTag();
		}
		holder.tv_medicinname.setText(list.get(position).toString());
		// A new listener is made on each bind and carries this position, so a recycled view acts
		// for the row it now shows.
		listen btn_listen=new  listen(holder.dt_num,holder.tv_num,holder.tv_money_nun,pay_num,tv,position,map);
		holder.btn_add.setOnClickListener(btn_listen);
		holder.btn_sub.setOnClickListener(btn_listen);
		holder.tv_money_nun.setOnClickListener(btn_listen);
		// Every bind, including a rebind of a visible row after scrolling or notifyDataSetChanged,
		// puts 0.0 for this position and replaces any value stored earlier.
		map.put(String.valueOf(position), 0.0);
		return convertView;
	}
	static  class Holder
	{
		public TextView tv_medicinname;
		public EditText dt_num;
		public Button   btn_add;
		public Button   btn_sub;
		public TextView tv_money_nun;
		public TextView tv_num;
	}
}
