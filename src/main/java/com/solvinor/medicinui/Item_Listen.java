/*
 * Opens the Medicine_details screen for a tapped list row, passing that row's Map<String, String>
 * data to it in a Bundle under the key "map".
 */
package com.solvinor.medicinui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.Map;

class Item_Listen implements AdapterView.OnItemClickListener{
	 Context context;
	public Item_Listen(Context context) {
		this.context=context;
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The adapter must hold Map<String, String> rows; any other item type fails this cast.
		Map<String, String> map=(Map<String, String>) adapter.getItemAtPosition(position);
		Bundle bl=new Bundle();
		bl.putSerializable("map", (Serializable)map);
		Intent it=new Intent(); 
		it.putExtras(bl);
		it.setClass(context, Medicine_details.class);
		context.startActivity(it);
		
	}

}
