/*
 * Lets the user pick up to PublicWay.num pictures from the device's media store and sends the
 * first pick on to ClipPictureActivity. onCreate reads every image file path, newest first, into
 * paths. The grid adapter draws each path as a small thumbnail, with a red backing when the path
 * is in chosen. Item clicks toggle membership in chosen and redraw the grid. The OK button turns
 * every chosen path into an ImageItem in Bimp.tempSelectBitmap and opens the crop screen.
 */
package com.solvinor.imgactivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvinor.business.R;
import com.solvinor.clippic.ClipPictureActivity;
import com.solvinor.imgutil.Bimp;
import com.solvinor.imgutil.ImageItem;
import com.solvinor.imgutil.PublicWay;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出媒体库中的图片，最多选择 PublicWay.num 张，完成后放入 Bimp 并进入裁剪界面
 */
public class AlbumActivity extends Activity {
	GridView gridview;
	List<String> paths = new ArrayList<String>();
	/**
	 * Chosen paths in click order; the first one is the picture sent to the crop screen.
	 */
	List<String> chosen = new ArrayList<String>();
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		// Only the file path column is read, ordered by DATE_ADDED descending so the newest
		// picture is cell 0; a null cursor leaves the grid empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		gridview = (GridView) findViewById(R.id.myGrid);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageview = convertView == null ? new ImageView(AlbumActivity.this) : (ImageView) convertView;
				// Cells are a fixed 200×200 pixels; the 6-pixel padding leaves the background
				// colour visible as a frame, which is how a selection shows.
				imageview.setLayoutParams(new AbsListView.LayoutParams(200, 200));
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setPadding(6, 6, 6, 6);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of each side, one sixteenth of the pixels: a 4000×3000
				// photo becomes 1000×750.
				options.inSampleSize = 4;
				imageview.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
				imageview.setBackgroundColor(chosen.contains(paths.get(position)) ? Color.RED : Color.TRANSPARENT);
				return imageview;
			}
		};
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				// A second click on a chosen picture deselects it; once the limit is reached, new
				// picks are refused with a toast that ends in PublicWay.num.
				if (chosen.contains(path)) {
					chosen.remove(path);
				} else if (chosen.size() >= PublicWay.num) {
					Toast.makeText(AlbumActivity.this, getString(R.string.only_choose_num) + PublicWay.num, Toast.LENGTH_SHORT).show();
				} else {
					chosen.add(path);
				}
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chosen.isEmpty()) {
					return;
				}
				// Items are appended, so anything Bimp already holds stays; ClipPictureActivity
				// empties the list after a successful upload.
				for (String path : chosen) {
					ImageItem item = new ImageItem();
					item.setImagePath(path);
					item.setBitmap(BitmapFactory.decodeFile(path));
					Bimp.tempSelectBitmap.add(item);
				}
				Intent it = new Intent(AlbumActivity.this, ClipPictureActivity.class);
				it.putExtra("bitmap_url", chosen.get(0));
				startActivity(it);
				// Finishing here means that back from the crop screen does not return to the
				// album.
				finish();
			}
		});
	}
}
