/*
 * Binds cart rows, each a map of strings, and keeps four caller-owned total views up to date. Each
 * bind attaches a fresh click listener to the plus and minus buttons and a fresh check listener to
 * the checkbox. Both listeners write the change into the row's map in the shared list, then call
 * udpate_total_price, which rescans the whole list. The adapter edits the caller's maps in place,
 * so the caller sees changed quantities and checked flags without any callback.
 */
package com.solvinor.index_viewpageradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinor.business.R;

import java.util.List;
import java.util.Map;

public class Cart_index_adapter extends BaseAdapter
{
	List<Map<String,String>> list;
	LayoutInflater layoutinflater;
	Context context;
	/**
	 * Order-level values. udpate_total_price parses the privilege and transportation entries as
	 * doubles, so both must be present and numeric.
	 */
	Map<String,String> map;
	public TextView tv_total_price;
	public TextView tv_youhui;
	public TextView tv_really_total_price;
	public TextView tv_transportation;
	/**
	 * Needs at least four TextViews, taken in order as total price, youhui, payable total and
	 * transportation. Passing fewer throws ArrayIndexOutOfBoundsException.
	 */
	public Cart_index_adapter(List<Map<String,String>> list, Context context,Map<String,String> map,TextView... tv_money)
	{
		this.list=list;
		layoutinflater=LayoutInflater.from(context);
		this.context=context;
		this.map=map;
		this.tv_total_price=tv_money[0];
		this.tv_youhui=tv_money[1];
		this.tv_really_total_price=tv_money[2];
		this.tv_transportation=tv_money[3];
		
	}
	@Override
	public int getCount() 
	{
		
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder=null;
		if(convertView==null)
		{
			holder=new Holder();
			convertView=layoutinflater.inflate(R.layout.cart_index_item_layout, null);
			holder.btn_add=(Button) convertView.findViewById(R.id.cart_index_item_btn_add);
			holder.btn_sub=(Button)convertView.findViewById(R.id.cart_index_item_btn_sub);
			holder.tv_medicine_name=(TextView)convertView.findViewById(R.id.cart_index_item_medicinename_tv);
			holder.tv_chandi=(TextView)convertView.findViewById(R.id.cart_index_item_chandi_tv);
			holder.tv_guige=(TextView)convertView.findViewById(R.id.cart_index_item_guige_tv);
			holder.tv_price=(TextView)convertView.findViewById(R.id.cart_index_item_price_tv);
			holder.dt_shuliang=(EditText)convertView.findViewById(R.id.cart_index_item_dt_shuliang);
			holder.checkbox_choose=(CheckBox)convertView.findViewById(R.id.cart_index_item_checkbox);
			convertView.setTag(holder);
		}
		else 
		{
			holder=(Holder)convertView.getTag();
		}
		// This local shadows the map field and holds the row, with keys medicine_name, guige,
		// chandi, price, num and checkbox_choose.
		Map<String,String> map=list.get(position);
		holder.tv_medicine_name.setText(map.get("medicine_name"));
		holder.tv_guige.setText("规格:"+map.get("guige"));
		holder.tv_chandi.setText("产地:"+map.get("chandi"));
		holder.tv_price.setText("¥"+map.get("price"));
		holder.dt_shuliang.setText(map.get("num"));
		// Boolean.valueOf gives true only for "true" in any case. A missing key or any other text
		// unchecks the box. The listener a recycled view still holds is dropped first, so this
		// does not write into the row that view last showed.
		holder.checkbox_choose.setOnCheckedChangeListener(null);
		holder.checkbox_choose.setChecked(Boolean.valueOf(map.get("checkbox_choose")));
		// New listeners are made on each bind and capture this position, so a recycled view acts
		// on the row it now shows.
		Btn_Listence btn_Listence=new Btn_Listence(list,map,position,holder.dt_shuliang);
		Checkbox_Listence checkbox_Listence=new Checkbox_Listence(list,map,position);
		holder.btn_add.setOnClickListener(btn_Listence);
		holder.btn_sub.setOnClickListener(btn_Listence);
		holder.checkbox_choose.setOnCheckedChangeListener(checkbox_Listence);
		return convertView;
	}
	/**
	 * Sums price × num over checked rows only, then payable = sum − privilege + transportation.
	 * For example, checked rows 12.5×2 and 3×1 with privilege 5 and transportation 8 give a total
	 * of 28.0 and payable of 31.0.
	 */
	public void udpate_total_price()
	{
		double temp_total_price=0.0;
		for (Map<String,String> tempmap : list)
		{
			if(Boolean.valueOf(tempmap.get("checkbox_choose")))
				{
				// Only checked rows are parsed. Their price must parse as a double and num as an
				// int, or a NumberFormatException stops the update.
				temp_total_price+=Double.valueOf(tempmap.get("price"))*Integer.valueOf(tempmap.get("num"));
				}
		}
	double temp_really_price=temp_total_price-Double.valueOf(map.get("privilege"))+Double.valueOf(map.get("transportation"));
	tv_total_price.setText("¥"+String.valueOf(temp_total_price));
	tv_youhui.setText("¥"+map.get("privilege"));
	tv_really_total_price.setText("¥"+String.valueOf(temp_really_price));
	tv_transportation.setText("¥"+map.get("transportation"));
	}
	static class Holder
	{   
		ImageView item_image;
		TextView tv_medicine_name;
		TextView tv_guige;
		TextView tv_chandi;
		TextView tv_price;
		EditText dt_shuliang;
		Button btn_add;
		Button btn_sub;
		CheckBox checkbox_choose;
	}
	/**
	 * Handles both the plus and the minus button of one row and tells them apart by view id.
	 */
	class Btn_Listence implements View.OnClickListener
	{
		List<Map<String,String>> list;
		EditText dt_shuliang;
		int position;
		Map<String,String> row_map;
		public Btn_Listence(List<Map<String,String>> list, Map<String,String> row_map,int position,EditText dt_shuliang)
		{
			this.list=list;
			this.row_map=row_map;
			this.dt_shuliang=dt_shuliang;
			this.position=position;
		}
		@Override
		public void onClick(View v)
		{
			// The count is read from the list, not from the EditText, so a typed value that was
			// not saved to the map is ignored and overwritten.
			int num=Integer.valueOf(list.get(position).get("num"));
			switch(v.getId())
			{
				case R.id.cart_index_item_btn_add:
					num++;
					break;
				case R.id.cart_index_item_btn_sub:
					// Minus stops at 0. At 0 the count stays 0 and is still written back.
					if(num>0)
						{num--;
					}
					break;
			}
			dt_shuliang.setText(String.valueOf(num));
			Map<String,String> map=list.get(position);//得到i对应的item的map数据
			map.put("num",String.valueOf(num));//更新item对应的map数据
			System.out.println(list.get(position).get("num"));
			// This runs after the map update because the total is rebuilt from the list. For
			// example, a checked row at price 4.0 going from 2 to 3 adds 4.0 to the total.
			udpate_total_price();
		}
		
	}
	/**
	 * Keeps the row's checkbox_choose flag in the list in step with the box.
	 */
	class Checkbox_Listence implements CompoundButton.OnCheckedChangeListener
	{
		Map<String,String> row_map;
		List<Map<String,String>> list;
		int position;
		public Checkbox_Listence( List<Map<String,String>> list,Map<String,String> row_map,int position)
		{
			this.list=list;
			this.position=position;
			this.row_map=row_map;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			Map<String,String> tempmap=list.get(position);
			if(isChecked)
			{
				tempmap.put("checkbox_choose","true");
				System.out.println("item\u2014\ufffd?\ufffdcheck \u70b9\u51fb\ufffd?"+list.get(position).get("checkbox_choose"));
				
			}
			else
			{
				tempmap.put("checkbox_choose", "false");
				System.out.println("item\u2014\ufffd?\ufffdcheck \u70b9\u51fb\ufffd?"+list.get(position).get("checkbox_choose"));
				
			}
			// Unchecking drops that row from the sum at once, since the total is rebuilt from the
			// flags.
			udpate_total_price();
		}
		
	}
	
}
