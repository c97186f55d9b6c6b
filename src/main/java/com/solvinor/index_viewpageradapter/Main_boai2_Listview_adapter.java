/*
 * Binds product rows, each a map keyed goodsimg, meidicin_name, chandi, guige and price, and loads
 * the row image over the network with Volley. Each getView builds a new ImageLoader on the queue
 * from Volley_util, with a cache that stores nothing, so there is no in-memory bitmap cache
 * between binds. The launcher icon serves as both the default and the error image.
 */
package com.solvinor.index_viewpageradapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.solvinor.business.R;
import com.solvinor.volley_resquestqueue.Volley_util;

import java.util.List;
import java.util.Map;

public class Main_boai2_Listview_adapter extends BaseAdapter
{

	Context context;
	LayoutInflater layoutinflater;
	List<Map<String, String>> boai2_list;

	public Main_boai2_Listview_adapter(Context context,
			List<Map<String, String>> boai2_list) {
		this.boai2_list = boai2_list;
		this.context = context;
		layoutinflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() 
	{
		return boai2_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return boai2_list.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		Holder holder = null;
		if (convertView == null) 
		{
			holder = new Holder();
			convertView = layoutinflater.inflate(R.layout.main_index_boai2_item,
					null);
			holder.tv_medicinname = (TextView) convertView
					.findViewById(R.id.main_index_boai2_item_medicinename);
			holder.tv_guige = (TextView) convertView
					.findViewById(R.id.main_index_boai2_item_medicineguige);
			holder.tv_chandi = (TextView) convertView
					.findViewById(R.id.main_index_boai2_item_medicinechandi);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.main_index_boai2_item_medicineprice);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.main_index_boai2_item_image);
			convertView.setTag(holder);
		} else
		{
			holder = (Holder) convertView.getTag();
		}
		Map<String, String> temp_map = boai2_list.get(position);
		// putBitmap drops each bitmap and getBitmap returns null, so the loader always misses and
		// falls back to a request.
		ImageLoader.ImageCache imageCache=new ImageLoader.ImageCache() 
		{
			@Override
			public void putBitmap(String url, Bitmap bitmap) 
			{
			}
			@Override
			public Bitmap getBitmap(String url) 
			{
				return null;
			}
		};
		// Uses the queue shared through Volley_util. A new loader on each bind shares no state
		// with earlier ones.
		ImageLoader imageloder = new ImageLoader(Volley_util.getapplication_requestqueue(),imageCache); 
		ImageLoader.ImageListener imagelistener=ImageLoader.getImageListener(holder.imageview, R.drawable.ic_launcher,R.drawable.ic_launcher);
		
		// Requests the image decoded to at most 200 by 200 pixels; the listener sets it on the
		// row's ImageView.
		imageloder.get(temp_map.get("goodsimg"),imagelistener,200,200);
		// The key is spelled meidicin_name, so whatever builds the list must use that spelling.
		holder.tv_medicinname.setText(temp_map.get("meidicin_name"));
		holder.tv_chandi.setText("产地:"+temp_map.get("chandi"));
		holder.tv_guige.setText("规格:"+temp_map.get("guige"));
		holder.tv_price.setText("¥"+temp_map.get("price"));
		return convertView;
	}

	static class Holder
	{
		public ImageView imageview;
		public TextView tv_medicinname;
		public TextView tv_guige;
		public TextView tv_chandi;
		public TextView tv_price;
		public TextView tv_num;
	}

}
