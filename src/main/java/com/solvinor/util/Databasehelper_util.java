/*
 * Opens the local SQLite database "user_infor.db" through SQLiteOpenHelper. When the database is
 * first created, it builds a person table with an autoincrementing key and columns for token,
 * password, name, time and expiry. get_initdabasehelper keeps one shared instance in a static
 * field and builds it on the first call, with version 1.
 */
package com.solvinor.util;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class Databasehelper_util extends SQLiteOpenHelper {

	/*
	 * 实现建立表并且，user_id自增长
	 */
	public Databasehelper_util(Context context, String name,
			CursorFactory factory, int version) {
		super(context, name, factory, version);

	}
	public Databasehelper_util(Context context, String name,
			CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	/**
	 * An instance field set during construction, so it is ready by the time onCreate runs on the
	 * first database open.
	 */
	final String create_table_sql= 
		            "create table if not exists person("
					+ "user_id integer primary key autoincrement, "
					+ "access_token text not null," + "password text not null ,"
					+ "username text not null," + "time text not null,"
					+ "expires_in integer not null)";

			


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(create_table_sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/*
	 * 单例设计模式-
	 */
	public static Databasehelper_util databasehelper = null;
	public static Context context = null;

	/**
	 * Only the first call's context is used; later calls return the cached helper whatever context
	 * they pass.
	 */
	public static Databasehelper_util get_initdabasehelper(Context context) {
		if (databasehelper == null) {
			databasehelper = new Databasehelper_util(context, "user_infor.db",
					null, 1);

		}

		return databasehelper;

	}

}
