/*
 * Reads a user's cached access token from the local SQLite person table. When the token has aged
 * out, it falls back to a network refresh. It can also send a plain GET request through the shared
 * Volley queue. getlocal_token hands the expired case to Volley_util.getorrefresh_token, which
 * writes the new token back to the same row later, when its response arrives. Both methods copy
 * their arguments into static fields, so the class holds the context and credentials of whichever
 * caller ran last.
 */
package com.solvinor.volley_resquestqueue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvinor.util.Databasehelper_util;
import com.solvinor.util.Des;
import com.solvinor.util.GetCurrentTime;

import org.json.JSONObject;

public class GetorUpate_Token extends Application
{


    static Context context;
    static String password;
    static  String username;

    Interface_MyOnRespone myinterfaec_OnRespon;
    String table="person";
    static String url="";

   static Databasehelper_util databasehelper=null;
   static SQLiteDatabase db=null;


    
        interface MyOnResponse {//定义MyOnResponse接口，内含myonresponse方法
            void myonresponse(JSONObject response);//里面不必写权限修饰符
        }


    public  static String getlocal_token(String username, Context context) throws Exception
    {
        String newtoken;
        GetorUpate_Token.context=context;
        databasehelper = new Databasehelper_util(context, "user_infor.db", null, 1);//创建数据库帮助类
        SQLiteDatabase db = databasehelper.getWritableDatabase();//初始化数据库对象
        // Usernames are stored DES-encrypted and hex-encoded, so the lookup key is built the same
        // way Volley_util builds it when it updates the row.
        Cursor cursor = db.query("person", new String[]{"access_token", "expires_in", "password", "time"}, "username=?", new String[]{Des.toHexString(Des.encrypt(username, "abcd1234"))}, null, null, null);//查询出相匹配的数据
        cursor.moveToFirst();
        String password = Des.decrypt(cursor.getString(cursor.getColumnIndex("password")), "abcd1234");
        String time = cursor.getString(cursor.getColumnIndex("time"));
        int expires_in = cursor.getInt(cursor.getColumnIndex("expires_in"));
        // Volley_util stores expires_in with 100 already taken off. With a server value of 7200
        // the row holds 7100, so a gap of 7000 reuses the cached token and a gap of 7150 takes the
        // refresh branch.
        long cont = GetCurrentTime.getSpaceofTime(time);//获得两个时间之间的时差
        if (expires_in > cont) {
            newtoken = cursor.getString(cursor.getColumnIndex("access_token"));//直接获取本地token
            System.out.println("正常获取本地token:" + newtoken);

        } else {
            System.out.println("数据库token 无效   重新刷新获取");
            //如果本地数据库的token 或者失效了就需要 重新访问获得
            newtoken = Volley_util.getorrefresh_token(username, password, context);
        }
        cursor.close();//关闭游标

        return newtoken;

    }


    public static JsonObjectRequest action(String url,Context context,String username,String password)//发送请求
    {
        GetorUpate_Token.username=username;
        GetorUpate_Token.password=password;
        GetorUpate_Token.context=context;
        // Neither listener passes the response on: success only prints and error does nothing. The
        // returned request object is the only handle the caller gets.
        JsonObjectRequest jor=
                new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("成功访问了");


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // The queue is created in Volley_util.onCreate and is null until the application object
        // has been created.
        RequestQueue requestqueue  = Volley_util.getapplication_requestqueue();//获得一个公共的请求队列

        requestqueue.add(jor);

        return jor;
    }



}
