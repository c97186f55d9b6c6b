/*
 * Shows the name column of every persontb row in a list, read from a local SQLite database that
 * this same activity creates and seeds. onCreate opens the database through initsqil, queries the
 * whole table into a cursor and binds it to the ListView with a SimpleCursorAdapter. onDestroy
 * closes the cursor and then the database, so both fields must already have been set by onCreate.
 */
package com.solvinor.medicinui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ListView;

import com.solvinor.business.R;

public class Zxgy_Listview_adapter extends Activity {
	/**
	 * Opened in initsqil and kept open until onDestroy, so the cursor read from it stays usable
	 * while the list is on screen.
	 */
	SQLiteDatabase db;
	ListView listview;
	Cursor cursor;
	SimpleCursorAdapter simplecursoradapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.zxgyviewlist_layout);
        listview = (ListView)findViewById(R.id.listView1);
        //数据库的初始化
        initsqil();
        //查询
         cursor = db.query("persontb", null, null, null, null, null, null);
         
       // The name value of each row is written into the item_name view of one zxgy_item_layout
       // item.
       simplecursoradapter = new SimpleCursorAdapter(this, R.layout.zxgy_item_layout,
				cursor, new String[] {"name" }, new int[] { R.id.item_name });// 在ListView 中将相应名字与你想显示该项功能的Id 连接起来
        //刷新数据
		simplecursoradapter.notifyDataSetChanged();
		//适配器
		listview.setAdapter(simplecursoradapter);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database it was read from.
		cursor.close();
		db.close();
	}
	// /创建数据库
		private void initsqil() {
			// 创建数据库
			db = openOrCreateDatabase("data.db", Context.MODE_APPEND, null);
			// 创建表
			db.execSQL("create table if not exists persontb("
					+ "stnum text primary key,name text not null, sex text not null,age text null,tel text null,adress text null," + "_id int auto_increment)");
//执行预教师的SQ
			db.execSQL("create table if not exists teachertb("
					+ "teaid text primary key,"
					+"name text not null,"
					+ "sex text not null," + "bookid text null" + ")");
			//执行语句创建表
			db.execSQL("create table if not exists coursetb("
					+ "bookid text  primary key," + "book_name text not null,"
					+ "teaid text null" + ")");
			// One ContentValues object is reused for every row and cleared after each insert, so
			// no column carries over into the next row.
			ContentValues values = new ContentValues();
			values.put("stnum", "25");
			values.put("name", "李明");
			values.put("sex", "男");
			values.put("age", "22");
			values.put("adress", "山那边");
			values.put("tel", "13800000001");
			// SQLiteDatabase.insert returns -1 instead of throwing when stnum already exists, so
			// this seeding can run on every launch. On a new database only the first rows with
			// stnum 25, 08, 20 and 01 are stored, the later 08 rows are rejected, and later
			// launches add nothing.
			db.insert("persontb", null, values);
			values.clear();
			values.put("stnum", "08");
			values.put("name", "王强");
			values.put("sex", "男");
			values.put("age", "20");
			values.put("adress", "山这边");
			values.put("tel", "13800000002");
			db.insert("persontb", null, values);
			values.clear();

			values.put("stnum", "20");
			values.put("name", "刘洋");
			values.put("sex", "男");
			values.put("adress", "不详");
			values.put("age", "21");
			values.put("tel", "13800000003");
			db.insert("persontb", null, values);
			values.clear();

			values.put("stnum", "01");
			values.put("name", "陈静");
			values.put("sex", "女");
			values.put("adress", "不详");
			values.put("age", "18");
			values.put("tel", "13800000003");
			db.insert("persontb", null, values);
			values.clear();
			values.put("stnum", "08");
			values.put("name", "赵磊");
			values.put("sex", "男");
			values.put("age", "20");
			values.put("adress", "山这边");
			values.put("tel", "13800000002");
			db.insert("persontb", null, values);
			values.clear();
			values.put("stnum", "08");
			values.put("name", "孙涛");
			values.put("sex", "男");
			values.put("age", "20");
			values.put("adress", "山这边");
			values.put("tel", "13800000002");
			db.insert("persontb", null, values);
			values.clear();
			values.put("stnum", "08");
			values.put("name", "z" +
					"赵磊");
			values.put("sex", "男");
			values.put("age", "20");
			values.put("adress", "山这边");
			values.put("tel", "13800000002");
			db.insert("persontb", null, values);
			values.clear();

		}
}
