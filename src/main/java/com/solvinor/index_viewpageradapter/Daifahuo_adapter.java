/*
 * Read-only list of rows, each a map whose name, chandi, guige, price_num and sum are shown as
 * text. Views are recycled through a Holder kept as the view tag, and nothing in the adapter
 * changes the list.
 */
package com.solvinor.index_viewpageradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvinor.business.R;

import java.util.List;
import java.util.Map;

public class Daifahuo_adapter extends BaseAdapter
{   Map<String,String> map=null;
	List<Map<String,String>> list=null;
	Context context;
	LayoutInflater layoutinflater;
	public Daifahuo_adapter(Context context,List<Map<String,String>> list)
	{
		this.context=context;
		this.list=list;
		layoutinflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount()
	{
		// The count follows the list on each call, so calling notifyDataSetChanged after editing
		// the list is enough to redraw.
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
		Holder holder;
		if(convertView==null)
		{   holder=new Holder();
		    convertView=layoutinflater.inflate(R.layout.daifahuo_item, null);
			holder.tv_chandi=(TextView)convertView.findViewById(R.id.daifahuo_item_tv_chandi);
			holder.tv_guige=(TextView)convertView.findViewById(R.id.daifahuo_item_tv_guige);
			holder.tv_medicine_name=(TextView)convertView.findViewById(R.id.daifahuo_item_tv_medicine_name);
			holder.tv_num=(TextView)convertView.findViewById(R.id.daifahuo_item_tv_num);
			holder.tv_price_sum=(TextView)convertView.findViewById(R.id.daifahuo_item_tv_price_sum);
			convertView.setTag(holder);
		}
		else
		{
			holder=(Holder)convertView.getTag();
		}
		map=list.get(position);
		// A missing key shows as the text null after the prefix, because string concatenation
		// turns null into "null".
		holder.tv_chandi.setText("产地:"+map.get("chandi"));
		// price_num and sum are shown as stored, with no prefix or number formatting.
		holder.tv_num.setText(map.get("price_num"));
		holder.tv_guige.setText("规格:"+map.get("guige"));
		holder.tv_medicine_name.setText(map.get("name"));
		holder.tv_price_sum.setText(map.get("sum"));
		
		return convertView;
	}
	static class Holder
	{
		TextView tv_medicine_name;
		TextView tv_guige;
		TextView tv_chandi;
		TextView tv_price_sum;
		TextView tv_num;
		
	}
	
	
	
}
