/*
 * An Application subclass that sets up process-wide networking state in onCreate: the shared
 * Volley RequestQueue, a static application Context, and the Tencent and WeChat SDK clients. Other
 * classes reach the queue through getapplication_requestqueue and the context through getContext
 * or the public field. getImageByUrl and getBitmap load images through that queue.
 * getorrefresh_token requests a client-credentials token and writes it into the user's row of the
 * local person table, together with a shortened lifetime and the current time. The static fields
 * token and username carry state from a refresh call into its asynchronous response listener.
 */
package com.solvinor.volley_resquestqueue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solvinor.business.R;
import com.solvinor.util.BaseUIListener;
import com.solvinor.util.Databasehelper_util;
import com.solvinor.util.Des;
import com.solvinor.util.GetCurrentTime;
import com.solvinor.util.Global_util;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class Volley_util extends Application
{

    public Tencent mTencent;

    public IWXAPI api;//微信api

    public IWXAPI getApi() {
        return api;
    }

    public void setApi(IWXAPI api) {
        this.api = api;
    }

    BaseUIListener Tencent_listen;

    /**
     * Stays null until onCreate runs, so adding a request before then throws a
     * NullPointerException.
     */
    public static RequestQueue requestqueue=null;

    static String token=null;

    static String username;

    /**
     * Set from getApplicationContext in onCreate, then overwritten by each getorrefresh_token call
     * with whatever context that caller passes.
     */
    public static  Context context=null;

    static volatile Bitmap bitmap=null;


    @Override
    public void onCreate()
    {

            context=getApplicationContext();
            requestqueue  = Volley.newRequestQueue(this);//初始化 公共的requestqueue 可以开辟到oncreat里面
            mTencent=Tencent.createInstance("YOUR_APP_ID",getApplicationContext());//初始化腾讯的api接口
            Tencent_listen=new BaseUIListener(getApplicationContext());
            api=WXAPIFactory.createWXAPI(getApplicationContext(),null);
            api.registerApp("YOUR_APP_ID");//appid
            Global_util.api=api;//初始化到全局函数里面

    }



    public void  test()
    {

        Intent it=new Intent();
        it.setAction("com.MyService");
        startService(it);
    }

    public static Context getContext()
    {
       return context;

    }


    /**
     * 通过 ImageLoader 把某个url 下的图片加载到 imageview
     */
    public static void getImageByUrl(String url, ImageView imageview)
    {
        // A new ImageLoader and BitmapCach instance is built on every call. The same wait_loading
        // drawable is used while loading and on error, so a failed load leaves the placeholder
        // showing.
        ImageLoader imageloader=new ImageLoader(getapplication_requestqueue(), new BitmapCach());
        ImageLoader.ImageListener listener=ImageLoader.getImageListener(imageview, R.drawable.wait_loading, R.drawable.wait_loading);
        imageloader.get(url, listener);
    }


    public static RequestQueue getapplication_requestqueue()
    {
        return  requestqueue;
    }




    /**
     *获取某个url 下的bitmap 出错时返回 logo
     */

    public static Bitmap getBitmap(String url)
    {
        // Reset to null so that only this request's listeners set the result. Success stores the
        // decoded image, limited to 50 by 50 pixels with FIT_XY; failure stores the app logo
        // instead.
        bitmap=null;
        ImageRequest ir=
                new ImageRequest(url, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap b) {

                        bitmap=b;
                    }
                }, 50, 50, ImageView.ScaleType.FIT_XY,  Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println(Volley_erro_util.getMessage(error));
                      bitmap= BitmapFactory.decodeResource(Volley_util.getContext().getResources(), R.drawable.logo);

                    }
                });

        Volley_util.getapplication_requestqueue().add(ir);
        while (bitmap==null)
        {

        }

        return bitmap;
    }














    /***
     * 通公共的requestqueue 请求队列 更新本地token
     *
     */
    public  static String getorrefresh_token(String username,String password,Context context)
    {
        Volley_util.context=context;
        Volley_util.username=username;
        // Credentials are passed through Uri.encode so that characters such as & or = in them do
        // not split the query string.
        String url_parm="client_id="+Uri.encode(username)+"&client_secret="+Uri.encode(password);
        String url="http://api.shop.example/api/oauth/token?grant_type=client_credentials&"+url_parm;
        JsonObjectRequest jor=new JsonObjectRequest(
                Request.Method.GET,
                url,
                (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonobject) {
                        try {
                            // Stored in the static field, which is also the value later calls
                            // return.
                            token = jsonobject.getString("access_token");

                            String expires_in = jsonobject.getString("expires_in");

                            // 100 is taken off the server lifetime before storing, so 3600 becomes
                            // 3500 and getlocal_token treats the token as expired that much
                            // earlier. A non-numeric value throws NumberFormatException, which the
                            // generic catch below handles, and then nothing is saved.
                            int i = Integer.valueOf(expires_in).intValue() - 100;

                            expires_in = String.valueOf(i);

                            String time = GetCurrentTime.getcurrenttime();


                            Databasehelper_util databasehelper = new Databasehelper_util(Volley_util.context, "user_infor.db", null, 1);//创建数据库帮助类
                            SQLiteDatabase db = databasehelper.getWritableDatabase();//初始化数据库对象
                            ContentValues values = new ContentValues();
                            values.put("access_token", token);//向form表里面添加或者修改 json数据里面的的数据
                            values.put("expires_in", expires_in);
                            values.put("time", time);//更新当前的时间

                            // Volley_util.username is read when the response arrives. If another
                            // refresh has started in the meantime, the row of that later username
                            // is the one updated.
                            String encrypted_username= Des.toHexString(Des.encrypt(Volley_util.username,"abcd1234"));

                            // Only rows whose stored encrypted username matches are changed. If
                            // none match, nothing is written and no row is inserted.
                            db.update("person", values, "username=?", new String[]{encrypted_username});//更新username相关的数据  如果一次保存多条数据  必须很清除自己要修改的是那个记录 否则所有匹配 = 就全部被修改了


                            db.close();
                            values.clear();

                            System.out.println("更新本地token 成功了");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            System.out.println("加密报错");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed refresh is only logged, so the stored row and the static token
                        // keep their previous values.
                        System.out.println("getorfreshtoken错误");
                    }
                }

        );
        Volley_util.getapplication_requestqueue().add(jor);
        // Returns whatever the static token field holds at the moment the request is queued. The
        // listener above replaces it only when the response arrives, so in a new process a call
        // made before any response has arrived returns null.
        return token;
    }




}
