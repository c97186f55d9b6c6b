/*
 * Backs a list of address rows, each a map read by the keys address, name and tel. Rows reuse
 * their views through a Holder stored as the view tag. Both buttons in every row use this adapter
 * as their click listener, and each button's tag carries its row position. Clicking the update
 * button on any row after the first moves that row's map to index 0 of the caller's list and
 * redraws. Clicking the delete button records the position and shows a toast.
 */
package com.solvinor.index_viewpageradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solvinor.business.R;

import java.util.List;
import java.util.Map;

public class Addresss_management_adapter extends BaseAdapter implements View.OnClickListener
{
	Context context;
	List<Map<String, String>> list ;
	LayoutInflater layoutinflater;
	/**
	 * Position read from the tag of the last clicked button; onClick sets it.
	 */
	int choosedposition;
  public Addresss_management_adapter(Context context , List<Map<String , String>> list)
  {
    this.context=context;
    this.list=list;
    layoutinflater=LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(convertView==null)
		{
			holder=new Holder();
			convertView=layoutinflater.inflate(R.layout.address_management_item_layout, null);
			holder.tv_address=(TextView)convertView.findViewById(R.id.addrress_management_item_address);
			holder.tv_name=(TextView)convertView.findViewById(R.id.addrress_management_item_name);
			holder.tv_tel=(TextView)convertView.findViewById(R.id.addrress_management_item_tel);
			holder.btn_default=(Button)convertView.findViewById(R.id.addrress_management_item_btnupdate);
			holder.btn_del=(Button)convertView.findViewById(R.id.addrress_management_item_btndel);
			convertView.setTag(holder);
		}
		else
			holder=(Holder)convertView.getTag();
		holder.tv_address.setText(list.get(position).get("address"));
		holder.tv_name.setText(list.get(position).get("name"));
		holder.tv_tel.setText(list.get(position).get("tel"));
		System.out.println("position:"+position);
		holder.btn_default.setOnClickListener(this);
		holder.btn_del.setOnClickListener(this);
		if(position==0)
			holder.btn_default.setText("修改");
		// The tag carries the position to onClick. It is set again on every bind because recycled
		// views move between positions.
		holder.btn_default.setTag(position);
		holder.btn_del.setTag(position);
		return convertView;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.addrress_management_item_btndel:
			// The cast relies on the Integer that getView stores as the tag.
			choosedposition=(Integer)v.getTag();
			Toast.makeText(context, "被点击额item——position:"+choosedposition, Toast.LENGTH_LONG).show();
			break;
		case R.id.addrress_management_item_btnupdate:
			choosedposition=(Integer)v.getTag();
			// Row 0 already holds the first slot, so no swap is made.
			if(choosedposition==0)
				System.out.println("hehehehe");
			else
			{
				changeIndex(0,choosedposition,list);
				this.notifyDataSetChanged();
			}
			break;
		}	
	}

	/**
	 * Called with default_position = 0. It swaps the first entry with the one at chosen_position
	 * in place, so the caller's list sees the change too. For example, positions 0 and 3 trade maps.
	 */
	private void changeIndex(int default_position, int chosen_position, List<Map<String, String>> addresses) 
	{
		Map<String,String> tempmap=addresses.get(default_position);
		addresses.set(0, addresses.get(chosen_position));
		addresses.set(chosen_position, tempmap);	
	}
	
	static class Holder
	{
		TextView tv_address;
		TextView tv_name;
		TextView tv_tel;
		Button btn_default;
		Button btn_del;
	}
}
