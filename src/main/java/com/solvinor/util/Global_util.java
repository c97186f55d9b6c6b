/*
 * Holds process-wide static state and endpoint strings for the app: server addresses built from
 * domain, the signed-in user's token, name, password and cookie, the WeChat API handle, and
 * in-memory order, cart and delivery collections. Each collection getter creates an empty
 * container on first access and returns that same instance afterwards, so all callers share and
 * mutate one list or map. load_pic_save_path is computed when the class first loads, so
 * Volley_util's context must already be set by then.
 */
package com.solvinor.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvinor.volley_resquestqueue.Volley_util;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Global_util {
	public static final String APP_ID="YOUR_WX_APP_ID";
	public static final String key="YOUR_KEY";
	public static String sp_user_infor="user_infor";
	/**
	 * 储存用户密码
	 */
	public static String password;
	/**
	 * 储存用户Cookie
	 */
	public static String cookie;
	public static String fragment;//用来记录是哪一个Fragment的跳转
	public static boolean choose_url;//为true时，表示用户点击从菜单跳转
	/**
	 * Prefix of every URL field below that is built as domain plus a path, so changing it moves
	 * all of them together.
	 */
	public static final String domain="http://www.store.example";
    public static String upd_img_server_info;
    public static String url_update_image=domain+"/index.php?m=WebApp&c=Users&a=uploadAppImg";
	
	/**
	 * Ends with '&' so callers can append further query parameters directly.
	 */
	public final static String url_login=domain+"/api/oauth/token?grant_type=client_credentials&";
	
	
	/**
	 * 定义WebSocket的URL,
	 */
	public static String notify_url="ws://www.store.example:7272";//全局预设
	/**
	 * 获取用户信息的URL
	 */
	public static String url_get_person_infor="http://api.pharmacy.example/api/oauth/api/getUsersInfo?access_token=";
	
	public static  final String url_pay_succeed=domain+"/index.php/WebApp/Orders/listByPage.html";
	public static  final String url_pay_error=domain+"/index.php/WebApp/Orders/queryPayByPage.html";
	/**
	 * Ends with pkey=, so the caller appends the key value.
	 */
	public static final String BeanOrder_url=domain+"/index.php?m=WebApp&c=WxPay&a=createAppBeanOrderPay&pkey=";
	public static final String url_bean_url=domain+"/index.php/WebApp/Users/toBeans.html";
	public static final String pay_url=domain+"/index.php?m=WebApp&c=WxPay&a=createAppPay&pkey=";//获取预付单的路径，这个只是参数的前半部分
	public static String  token;//用户标识
	public static String  username;
	/**
	 * 图片缓存相关
	 */
	public static  String load_pic_save_path=Volley_util.getContext().getDir("myimages", Context.MODE_PRIVATE).getAbsolutePath();//本机保存修改头像的路径；			
	public static String load_pic_sp_name="load_pic_sp";
	public static int load_pic_i=0;
	public static Bitmap loading_bitmap=null;//Medicine_frame 界面的loading图像；
	public static String url_loading_image=domain+"/index.php/WebApp/Index/getAdsAlert";
	
	public static List<Map<String, String>> waitfor_deliver_list;//待派送列表
	public static List<Map<String, String>> waitfor_pay_list;//待支付列表
	
    /**
     *购物车的链表的添加购物车数据
     */
    public static List<Map<String,String>> cart_list;
    
    public static  IWXAPI api=null;
    /**
     * 请求权限行不行的URL
     */
    public static  String url_access_permission="http://www.oauth.example/medication/api/oauth/api?access_token=YOUR_ACCESS_TOKEN";
    /**
     *博爱2的详细信息的URL
     */
    public static String url_get_boai2_infor="http://api.pharmacy.example/api/index.php/index/goods/hotGoods";
    /**
     * 首页从服务器获取图片的广告详细图片的网址
     */
    public static String url_index_ad_images="http://api.pharmacy.example/api/index.php/index/ads/?areaId2=440100&adType=-1";
    public static Boolean flag=false;
    /*/
     *获取微信分享之后回调信息到自己服务器的拼接URL；
     */
    public static String url_wx_get_result_infor=domain+"/index.php?m=WebApp&c=Users&a=doshare&type";
    
    public static Map<String, String> priv_trans_map;//私人配送的时候，临时储存数据的地方
    
    /**
     * 临时储存地址用的
     * @return
     */
    public static Map<String, String> getPriv_trans_map() {
		if(priv_trans_map==null){
			priv_trans_map=new HashMap<String, String>();
		}
		return priv_trans_map;
	}
	/**
	 * Lazily creates the list; repeated calls share one instance.
	 */
	public static List<Map<String, String>> getWaitfor_deliver_list() {
		if(waitfor_deliver_list==null){
			waitfor_deliver_list=new ArrayList<Map<String,String>>();
		}
		return waitfor_deliver_list;
	}
	/**
	 * Returns whatever setCart_list last stored, or a new empty list when the field is null.
	 */
	public static List<Map<String, String>> getCart_list() {
		if(cart_list==null){
			cart_list=new ArrayList<Map<String,String>>();
		}
		return cart_list;
	}
	/**
	 * Stores the caller's list object itself, so the caller's later changes show through
	 * getCart_list; passing null makes the next getCart_list create a fresh empty list.
	 */
	public final static void setCart_list(List<Map<String, String>> cart_list) {
		Global_util.cart_list = cart_list;
	}
	/**
	 * Lazily creates the list; repeated calls share one instance.
	 */
	public static List<Map<String, String>> getWaitfor_pay_list() {
		if(waitfor_pay_list==null){
			waitfor_pay_list=new ArrayList<Map<String,String>>();
		}
		return waitfor_pay_list;
	}
	/**
	 * Reads the same reassignable field that callers can also reach directly.
	 */
	public static String getUrlAccessPermission(){
		return url_access_permission;
	}
}
