/*
 * Shows one image per entry of an array of drawable resource ids, each set as the background of
 * the row's ImageView. Row views are recycled through a ViewHolder kept in the view tag.
 */
package com.solvinor.index_viewpageradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvinor.business.R;

public class Boai_listview_baseadapter extends BaseAdapter
{
	private Context context;
	private  int[] listimage;
	private LayoutInflater layoutinflater=null;
	public Boai_listview_baseadapter(Context context, int[] listimage)
	{
		this.context=context;
		this.listimage=listimage;
		layoutinflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() 
	{
		
		return listimage.length;
	}

	@Override
	public Object getItem(int position)
	{
		
		return listimage[position];
	}

	@Override
	public long getItemId(int position) {
		
		// The resource id itself serves as the item id, so two equal ids in the array give equal
		// item ids.
		return listimage[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewholder=null;
		if(convertView==null)
		{
			viewholder=new ViewHolder();
			convertView=layoutinflater.inflate(R.layout.main_index_boai3_item_layout, null);
			viewholder.imageview=(ImageView) convertView.findViewById(R.id.main_index_boai3_listview_itemn_image);
			convertView.setTag(viewholder);
		}else
		{
			viewholder=(ViewHolder)convertView.getTag();
		}
		// This is set on every bind, including for recycled views, so a reused row does not keep
		// its old image.
		viewholder.imageview.setBackgroundResource(listimage[position]);
		return convertView;
	}
	static class ViewHolder
	{
		public ImageView imageview;
	}

}
