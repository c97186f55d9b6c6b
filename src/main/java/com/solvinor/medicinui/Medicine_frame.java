/*
 * Hosts a bottom bar of five icons above one container that holds up to four tab fragments. Each
 * switch runs in a single transaction that hides every existing fragment and then adds or shows
 * one. The tag of the fragment left visible is stored in Global_util.fragment, and that shared tag
 * routes back presses, refreshes and go-back requests to the current tab. Fragments hand their
 * WebView to interface_set_webview, which sets up JavaScript access, file choosing and URL
 * routing. Event-bus messages and interface callbacks change icons, bar visibility and the cart
 * badge.
 */
package com.solvinor.medicinui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvinor.business.R;
import com.solvinor.clippic.ClipPictureActivity;
import com.solvinor.imgactivity.AlbumActivity;
import com.solvinor.imgutil.Bimp;
import com.solvinor.imgutil.FileUtils;
import com.solvinor.imgutil.ImageItem;
import com.solvinor.imgutil.PublicWay;
import com.solvinor.imgutil.Res;
import com.solvinor.interfaces.Fragment_interface;
import com.solvinor.interfaces.Init_interface_camer_gallery;
import com.solvinor.interfaces.Onclick_interface;
import com.solvinor.medicinui.wxapi.Pay_Util;
import com.solvinor.mydialog.CustomDialog;
import com.solvinor.util.BaseUIListener;
import com.solvinor.util.Bitmap_util;
import com.solvinor.util.Change_Top_bar_color;
import com.solvinor.util.Change_background_light_Util;
import com.solvinor.util.EventBus_msg;
import com.solvinor.util.Global_util;
import com.solvinor.util.MyeventBus_Util;
import com.solvinor.util.Share_util;
import com.solvinor.util.Webview_shouldover_util;
import com.solvinor.volley_resquestqueue.Volley_util;
import com.jauker.widget.BadgeView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class Medicine_frame extends FragmentActivity implements View.OnClickListener,Onclick_interface,Callbackinter {

	/**
	 * Fragment manager used for every tab transaction and every lookup by tag.
	 */
	FragmentManager fg;
	JavaScriptObject javascriptobject;
	/**
	 * Tab slots stay null until a tab is first shown; after recreation onCreate refills them from
	 * their tags.
	 */
	Fragment tab1, tab2, tab3, tab4;
	/**
	 * Holds the most recently begun transaction; each showfragment call replaces it.
	 */
	FragmentTransaction transaction;
	ImageView iv_find, iv_index, iv_friend, iv_chat, iv_owner;

	/**
	 * Inactive icons are indexed 0..4 in the order index, friend, chat, owner, find, matching
	 * defaul_tab_image; intdrawable fills both arrays.
	 */
	Drawable[] drawables, drawables_red;
	long exitTime = 0;
	int flag;
	/**
	 * Holds the last WebView passed to interface_set_webview, shared statically.
	 */
	public static WebView webview;

	private static final int TAKE_PICTURE = 2;
	
	private static final int clip_request = 3;
	
	public Context mcontext;

	BadgeView badgeview_cart;

	LinearLayout linearlayout, bottom_bar;

	public static final int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Pending upload callback from the web page's file chooser; onActivityResult clears it after
	 * delivering once.
	 */
	ValueCallback<Uri> mUploadMessage;

	/**
	 * Stays true until the first page finishes, so the loading image is fetched at most once per
	 * activity instance.
	 */
	boolean flag_load_image = true;
	
	public   Tencent mTencent ;
	
	BaseUIListener Tencent_listen;

	/**
	 * The order matters: tabs are restored before any showfragment call so existing fragments are
	 * reused rather than added twice. initview and intdrawable must also run before
	 * get_information, because it resets icons through the ImageViews and the drawables array.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
      
		super.onCreate(savedInstanceState);
		
		fg = getSupportFragmentManager();
		
		// After recreation the fragment manager has already re-added the fragments, so looking
		// them up by tag lets hidefrgment hide them.
		if (savedInstanceState != null) {
		      tab1 = fg.findFragmentByTag("tab1");
		      tab2 = fg.findFragmentByTag("tab2");
		      tab3 = fg.findFragmentByTag("tab3");
		      tab4 = fg.findFragmentByTag("tab4");
		    }
		
		//设置动态的topr_bar 颜色
		Change_Top_bar_color.initSystemBar(this);//一定要在前面设置
		Change_Top_bar_color.ChangetopBar_color("#ffdc1212");
		
		setContentView(R.layout.activity_medicine_frame);

		Res.init(this);
		MyeventBus_Util.register_eventBus(this);

		PublicWay.activityList.add(this);
		
		mTencent=  Tencent.createInstance("YOUR_APP_ID", getApplicationContext());
		Tencent_listen = new BaseUIListener(getApplicationContext());
		// The API object comes from the application, which is cast to Volley_util; the two pay
		// methods use it.
		api = ((Volley_util) getApplication()).getApi();
		
		mcontext = this;
		initview();

		intdrawable();

		get_information();
	
	}
	
	/**
	 * Binds the five bar icons to this activity's onClick and attaches the cart badge to the chat
	 * icon, which fun1 updates.
	 */
	void initview(){
		bottom_bar = (LinearLayout) findViewById(R.id.medicine_frame_bottom_bar);
		iv_find = (ImageView) findViewById(R.id.main_index_frame_bottom_iv_find);
		iv_friend = (ImageView) findViewById(R.id.main_index_frame_bottom_iv_friend);
		iv_index = (ImageView) findViewById(R.id.main_index_frame_bottom_iv_index);
		iv_chat = (ImageView) findViewById(R.id.main_index_frame_bottom_iv_chat);
		iv_owner = (ImageView) findViewById(R.id.main_index_frame_bottom_iv_owner);

		iv_index.setOnClickListener(this);
		iv_friend.setOnClickListener(this);
		iv_owner.setOnClickListener(this);
		iv_chat.setOnClickListener(this);
		iv_find.setOnClickListener(this);

		badgeview_cart = new BadgeView(this);
		badgeview_cart.setTargetView(iv_chat);
		badgeview_cart.setBadgeMargin(0, 0, 1, 1);
	}

	/**
	 * A "mybundle" extra carries url, js and tab, with tab defaulting to 1. The emptiness checks
	 * call equals on url and js, so both strings are expected in the bundle. Example: tab 3, url
	 * "x", js "" shows tab3, resets all icons and sends "x" to tab3. When both url and js are set,
	 * the url is sent first and the js second, both through fragment_url.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle tempbundle = intent.getBundleExtra("mybundle");
		if (tempbundle != null) {
			String temp_url = tempbundle.getString("url");
			String temp_js = tempbundle.getString("js");
			int temp_choose_tab = tempbundle.getInt("tab", 1);
			String tab = null;
			  
			 
			showfragment(temp_choose_tab);
			// Commit is asynchronous, so pending work is run now to let findFragmentByTag find a
			// fragment that was just added.
			fg.executePendingTransactions();
			// 利用接口回调函数 给 fragment发送信息

			if (!temp_url.equals("") || !temp_js.equals("")) {
				// All icons are reset to inactive, and no icon is highlighted on this path.
				defaul_tab_image();
				if (!temp_url.equals("")) {

					switch (temp_choose_tab) {
					case 1:
						tab = "tab1";
						break;
					case 2:
						tab = "tab2";
						break;
					case 3: {
						tab = "tab3";
						
						if(tab == null){
							Log.e("TAG","tab3赋的 tab 为空！！");
						}else{
							Log.e("TAG","tab3赋的 tab 不为空！！");
						}
						
					}
						break;
					case 4:
						tab = "tab4";
						break;
					}

					Log.e("TAG", temp_url);
					((Fragment_interface) fg.findFragmentByTag(tab)).fragment_url(temp_url);
				}
				if (!temp_js.equals("")) {
					switch (temp_choose_tab) {
					case 1:
						tab = "tab1";
						break;
					case 2:
						tab = "tab2";
						break;
					case 3: {
						tab = "tab3";
					}
						break;
					case 4:
						tab = "tab4";
						break;
					}
					((Fragment_interface) fg.findFragmentByTag(tab)).fragment_url(temp_js);
				}
			} else {
				// The fragment already exists from the earlier showfragment call, so this only
				// shows it again; the null bundle would matter only for a new fragment.
				showfragment(temp_choose_tab, null);
			}

		} else {
			// Without a bundle, tab1 is shown and an optional plain "url" extra is forwarded to
			// it.
			showfragment(1);
			if (intent.getStringExtra("url") != null) {
				fg.executePendingTransactions();
				((Fragment_interface) tab1).fragment_url(intent.getStringExtra("url"));
			}
		}
	}
	
	
	/**
	 * Reads "url" and "temp_choose_tab" (default 1) from the launch intent. The bundle becomes the
	 * fragment's arguments, but only when that tab is created fresh here. With a url every icon
	 * stays inactive; without one the chosen tab's icon is highlighted.
	 */
	public   void get_information(){
		Intent it = getIntent();
		String temp_url = it.getStringExtra("url");
		int temp_choose_tab = it.getIntExtra("temp_choose_tab", 1);
		Bundle bundle = new Bundle();
		if (temp_url != null) {
			defaul_tab_image();
			bundle.putString("url", temp_url);
			showfragment(temp_choose_tab, bundle);
		} else {
			bundle.putString("url", null);
			showfragment(temp_choose_tab, bundle);
			inttabimage(temp_choose_tab);
		}
	}

	int[] drawables_id, drawable_red_id;

	/**
	 * Bounds are set to each drawable's minimum size; entry i in both arrays belongs to the same
	 * bar icon.
	 */
	private void intdrawable() {
		drawables_id = new int[] { R.drawable.index_03, R.drawable.index_02, R.drawable.index_04, R.drawable.index_05,
				R.drawable.index_01 };

		drawable_red_id = new int[] { R.drawable.index_03_active, R.drawable.index_02_active, R.drawable.index_04_active,
				R.drawable.index_05_active, R.drawable.index_01_active };
		
		drawables_red = new Drawable[5];
		drawables = new Drawable[5];

		for (int i = 0; i < 5; i++) {
			Drawable drawable = getResources().getDrawable(drawables_id[i]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			drawables[i] = drawable;
		}
		for (int i = 0; i < 5; i++) {
			Drawable drawable = getResources().getDrawable(drawable_red_id[i]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			drawables_red[i] = drawable;
		}
	}
	
	
	
	
	/**
	 * A back press goes to fragment_back on the fragment tagged Global_util.fragment and is
	 * consumed even when no fragment is found. Other keys get the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		boolean flag = true;
		Log.e("TAG","onkeydown 获取的 fragment-tag"+Global_util.fragment);
		Fragment fragment = fg.findFragmentByTag(Global_util.fragment);
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			if (fragment != null) {
				((Fragment_interface) fragment).fragment_back();
				Log.e("TAG", "main_onkeydown_not_null");
			} else {
				Log.e("TAG", "Fragment 为空");
			}
			return flag;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	
	
	
	
	// 弹出框的结果处理
	@Override
	public void showAlertDialog(View view) {
		android.content.DialogInterface.OnClickListener positiveButtonListener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// 执行确定按钮的动作
				Medicine_frame.this.finish();
				System.exit(0);

			}
		};

		android.content.DialogInterface.OnClickListener negativeButtonListener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 执行取消按钮的动作
				dialog.dismiss();
			}
		};
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder.setMessage("是否退出程序？");
		customBuilder.setTitle("提示");
		customBuilder.setPositiveButton("确定", positiveButtonListener);
		customBuilder.setNegativeButton("取消", negativeButtonListener);
		customBuilder.create().show();
	}

	// 接口登录成功的回调

	@Override
	public void on_successful_login(JSONObject json) {
		
	}

	@Override
	public void on_personal_logout() {
		
	}

	@Override
	public void on_detail_cart() {

	}

	/**
	 * Icons map to tab numbers: index 1, friend 2, chat 3, owner 4, find 5. showfragment switches
	 * the content and inttabimage highlights the icon. Tab 5 has no fragment, so find changes only
	 * the icons.
	 */
	@Override
	public void onClick(View view) {

		transaction = fg.beginTransaction();
		hidefrgment(transaction);// 隐藏全部的 fragment

		switch (view.getId()) {
		// 首页
		case R.id.main_index_frame_bottom_iv_index:
			
			showfragment(1);
			inttabimage(1);
			break;

		case R.id.main_index_frame_bottom_iv_friend:

			showfragment(2);
			inttabimage(2);

			break;
		case R.id.main_index_frame_bottom_iv_owner:
			showfragment(4);
			inttabimage(4);

			break;

		case R.id.main_index_frame_bottom_iv_find:

			
			showfragment(5);
			inttabimage(5);
			break;
		case R.id.main_index_frame_bottom_iv_chat:
			showfragment(3);
			inttabimage(3);

			break;

		}
	}
	
	
	//改变那个FRAGMENT 的颜色
	@Override
	public void inttabimage(int flag){
		defaul_tab_image();
		switch (flag) {
		case 1:
			iv_index.setImageDrawable(  getResources().getDrawable(R.drawable.index_03_active));
			break;
		case 2:
			iv_friend.setImageDrawable(  getResources().getDrawable(R.drawable.index_02_active));
			break;
		case 3:
			iv_chat.setImageDrawable(  getResources().getDrawable(R.drawable.index_04_active));
			break;
		case 4:
			iv_owner .setImageDrawable(  getResources().getDrawable(R.drawable.index_05_active));
			break;
		case 5:
			iv_find .setImageDrawable(getResources().getDrawable(R.drawable.index_01_active));
			break;
		}
	}

	/**
	 * The camera result comes back in onActivityResult under TAKE_PICTURE, with a thumbnail in the
	 * "data" extra.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * The album opens without a result request and uses a fade transition.
	 */
	public void gallery() {
		Intent intent = new Intent(this, AlbumActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Needs intdrawable to have run first, because it reads the drawables array.
	 */
	public void defaul_tab_image() {

		iv_index.setImageDrawable(drawables[0]);
		iv_friend.setImageDrawable(drawables[1]);
		iv_chat.setImageDrawable(drawables[2]);
		iv_owner.setImageDrawable(drawables[3]);
		iv_find.setImageDrawable(drawables[4]);

	}

	@Override
	public void defaul_tab_image1(int flag) {
		switch (flag) {
		case 1:
			iv_index.setImageDrawable(drawables[0]);
			break;

		case 2:
			iv_friend.setImageDrawable(drawables[1]);
			break;
		case 3:
			iv_chat.setImageDrawable(drawables[2]);
			break;
		case 4:
			iv_owner.setImageDrawable(drawables[3]);
			break;

		case 5:
			iv_find.setImageDrawable(drawables[4]);
			break;
		}

	}

	@Override
	public void fun1(int cartnum) {
		badgeview_cart.setBadgeCount(cartnum);
	}

	@Override
	public void visiable_bottom_bar(boolean flag) {

		if (flag) {
			bottom_bar.setVisibility(View.VISIBLE);
			iv_index.setVisibility(View.VISIBLE);
		} else {
			bottom_bar.setVisibility(View.GONE);
			iv_index.setVisibility(View.GONE);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;

		}

		if (requestCode == TAKE_PICTURE&& Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {

			// The current time in milliseconds names the saved file.
			String fileName = String.valueOf(System.currentTimeMillis());

			Bitmap bm = (Bitmap) intent.getExtras().get("data");
			String url = FileUtils.saveBitmap(bm, fileName);

			ImageItem takePhoto = new ImageItem();
			takePhoto.setBitmap(bm);
			takePhoto.setImagePath(url);
			Bimp.tempSelectBitmap.add(takePhoto);
			
			clippic(url);
			
		}
	}
	
	
	/**
	 * Passes the saved file path to the clip screen as "bitmap_url".
	 */
	private void clippic(String url){
		Intent it = new Intent();
		it.setClass(this, ClipPictureActivity.class);
		it.putExtra("bitmap_url", url);
		startActivity(it);
	}

	@Override
	public void clean_cache(boolean flag) {
		if(flag){
		  DataCleanManager.clearAllCache(getApplicationContext());
		}
	}

	@Override
	public void refresh(String url) {

		((Fragment_interface) fg.findFragmentByTag(Global_util.fragment)).fragment_url(url);
	}
	
	//调取给服务器微信支付的借口 请求app_id
	
	 @Override
	 public void mywx_pay_api(String url) {
			  String pay_url = "http://www.shop.example/index.php?m=WebApp&c=WxPay&a=createAppPay&pkey=" + url;
		        Pay_Util.myapp_wxapi(pay_url,api);
	     }
	 @Override
	 public void mywx_beanorder_api(String url){
			String pay_url = "http://www.shop.example/index.php?m=WebApp&c=WxPay&a=createAppBeanOrderPay&pkey=" + url;
			 Pay_Util.myapp_wxapi(pay_url,api);
		}
	 

		public IWXAPI api;
		
		/**
		 * 记录当前显示的是哪个 fragment
		 * @param tag
		 */
		public   void save_show_fragment(String tag){
			Global_util.fragment = tag;
			
		}
		
		/**
		 * Adds a new fragment with the bundle as its arguments, or shows the existing one, and
		 * records its tag. Hide and show go in the same transaction, so if tab2 exists, flag 2
		 * hides all four and tab2 still ends up visible. Flag 5 shows only a toast and leaves
		 * every fragment hidden.
		 */
		private void showfragment(int flag, Bundle bundle) {
			transaction = fg.beginTransaction();
			hidefrgment(transaction);

			switch (flag) {
			case 1:
				if (tab1 == null) {

					tab1 = new Fragment_index();
					tab1.setArguments(bundle);
					transaction.add(R.id.medicine_framelayout, tab1, "tab1");
					 save_show_fragment("tab1");
				} else {
					transaction.show(tab1);
					 save_show_fragment("tab1");
				}
				break;
			case 2:
				if (tab2 == null) {
					tab2 = new Fragment_friend();
					tab2.setArguments(bundle);

					transaction.add(R.id.medicine_framelayout, tab2, "tab2");
					
					 save_show_fragment("tab2");
				} else {
					transaction.show(tab2);
					 save_show_fragment("tab2");
				}
				break;

			case 3:
				if (tab3 == null) {
					tab3 = new Fragment_cart();
					tab3.setArguments(bundle);
					transaction.add(R.id.medicine_framelayout, tab3, "tab3");
					 save_show_fragment("tab3");
				} else {
					transaction.show(tab3);
					 save_show_fragment("tab3");
				}
				break;
			case 4:
				if (tab4 == null) {
					tab4 = new Fragment_person();
					tab4.setArguments(bundle);
					transaction.add(R.id.medicine_framelayout, tab4, "tab4");
					 save_show_fragment("tab4");
				} else {
					transaction.show(tab4);
					 save_show_fragment("tab4");
				}
				break;
			case 5:
				Toast.makeText(getApplicationContext(), "shoowfragment(5,x)", Toast.LENGTH_LONG).show();
				break;
			}
			transaction.commit();
		}

		/**
		 * Null slots are skipped because those fragments were never added.
		 */
		private void hidefrgment(FragmentTransaction transaction) {

			if (tab1 != null) {
				transaction.hide(tab1);
			}
			if (tab2 != null) {
				transaction.hide(tab2);
			}
			if (tab3 != null) {
				transaction.hide(tab3);
			}
			if (tab4 != null) {
				transaction.hide(tab4);
			}
		
		}

		/**
		 * Works the same as the bundle overload, but new fragments get no arguments.
		 */
		private void showfragment(int flag) {
			transaction = fg.beginTransaction();//创建transaction
			hidefrgment(transaction);// 将所有的fragment界面隐藏

			switch (flag) {// 根据参数 来决定 显示的是哪一个fragment
			case 1:
				if (tab1 == null) {// 如果 当前fragment 是空 这 创建显示的内容是一个新的
					tab1 = new Fragment_index();
					transaction.add(R.id.medicine_framelayout, tab1, "tab1");//调用transaction的 节点
					 save_show_fragment("tab1");
				} else {// 如果已经存在 这直接将原有的 节点显示出来
					transaction.show(tab1);
					 save_show_fragment("tab1");
				}
				break;
			case 2:
				if (tab2 == null) {
					tab2 = new Fragment_friend();
					transaction.add(R.id.medicine_framelayout, tab2, "tab2");
					 save_show_fragment("tab2");
				} else {
					transaction.show(tab2);
					 save_show_fragment("tab2");
				}
				break;

			case 3:
				if (tab3 == null) {
					tab3 = new Fragment_cart();
					transaction.add(R.id.medicine_framelayout, tab3, "tab3");
					 save_show_fragment("tab3");
				} else {
					transaction.show(tab3);
					 save_show_fragment("tab3");
				}
				break;
			case 4:
				if (tab4 == null) {
					tab4 = new Fragment_person();
					transaction.add(R.id.medicine_framelayout, tab4, "tab4");
					 save_show_fragment("tab4");
				} else {
					transaction.show(tab4);
					 save_show_fragment("tab4");
				}
				break;
			case 5:
				Log.e("TAG", "fragment(5)");
				break;
			}
			transaction.commit();
		}

		@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "ClickableViewAccessibility" })
		@Override
		public void interface_set_webview(WebView webview) {
			Medicine_frame.webview = webview;
			WebSettings webSettings = webview.getSettings();

			webSettings.setJavaScriptEnabled(true);// JS
			webSettings.setAllowFileAccess(true);// 设置支持文件访问

			// 启用缩放
			webSettings.setBuiltInZoomControls(true);

			// 载入网页内容是否使用缓存
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

			webSettings.setDatabaseEnabled(true);

			// 支持缓存

			webSettings.setDomStorageEnabled(true);
			String cacheDirPath = getFilesDir().getAbsolutePath() + "/com.solvinor";
			webSettings.setAppCachePath(cacheDirPath);// 缓存地址
			webSettings.setAppCacheEnabled(true);

			javascriptobject = new JavaScriptObject(mcontext);

			webview.addJavascriptInterface(javascriptobject, "myapp");

			// The three openFileChooser overloads cover the different callback signatures. Each
			// saves the upload callback and opens a chooser whose result returns under
			// FILECHOOSER_RESULTCODE. The two-argument form accepts any type, while the other two
			// accept images only.
			webview.setWebChromeClient(new TestWebChromeClient(new WebChromeClient()) {

				@Override
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					mUploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

				}

				public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
					mUploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("*/*");
					startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);

				}

				@Override
				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
					mUploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					startActivityForResult(Intent.createChooser(i, "File Chooser"),
							Medicine_frame.FILECHOOSER_RESULTCODE);

				}

			});

			// Routes a URL as follows: tel links open the dialer, non-shop hosts open
			// TopBar_line_web, and shop hosts go first to Webview_shouldover_util. If that does
			// not handle it, goods-detail URLs open TestwebviewActiviyt and all others load in
			// this view. Every path returns true.
			webview.setWebViewClient(new WebViewClient() {
				// 覆盖手机上的打开的url 不使用跳转浏览器的方式
				@SuppressLint("DefaultLocale")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.e("TAG", "主页加载地址" + url);
					boolean flag;
					if (url.startsWith("tel:")) {
						Medicine_frame.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						flag = true;
					} else if (!Webview_shouldover_util.is_shop_host(url)) {
						flag = true;
						Intent it = new Intent();
						it.setClass(Medicine_frame.this, TopBar_line_web.class);
						it.putExtra("url", url);
						Medicine_frame.this.startActivity(it);

					} else {
						flag = Webview_shouldover_util.myshouldOverrideUrlLoading(view, url, Medicine_frame.this);
						if (flag == false) {
							if (url.startsWith("http://www.shop.example/index.php/WebApp/Goods/getGoodsDetails/goodsId")) {// 如果是商品详情的url 则通过跳转界面

								Intent it = new Intent();
								it.setClass(Medicine_frame.this, TestwebviewActiviyt.class);
								it.putExtra("url", url);
								Medicine_frame.this.startActivity(it);

								flag = true;
							} else {
								view.loadUrl(url);
								flag = true;
							}

						}

					}

					return flag;

				}

				// 页面开始加载前
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {// 加载结束

					// Keeps the cookies for the finished URL in Global_util.cookie. On the first
					// finish only, a lowest-priority thread fetches the loading image.
					CookieManager cookieManager = CookieManager.getInstance();

					Global_util.cookie = cookieManager.getCookie(url);

					super.onPageFinished(view, url);

					if (flag_load_image) {
						flag_load_image = false;
						new Thread(new Runnable() {
							@Override
							public void run() {
								android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
								LoadingActivity.getimage(Global_util.url_loading_image);
							}
						}).start();
					} else {
						Log.e("TAG", "已经加载了");
					}

				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// 当加载网页异常时应该调用的方法

					super.onReceivedError(view, errorCode, description, failingUrl);

					// Loads the bundled error page and passes the failing URL in its query string.
					view.loadUrl("file:///android_asset/error.html?url=" + failingUrl);
				}

			});

		}

		@Override
		public void webview_goback() {
			Log.e("TAG","调用actvity的goback(");
			Fragment fragment = fg.findFragmentByTag(Global_util.fragment);
			((Callbackinter) fragment).webview_goback();
		}

		@Override
		public void visible_top_bar(boolean flag) {
			
			
		}

		@Override
		public void change_topbar_color(String str_color) {
			Change_Top_bar_color.ChangetopBar_color(str_color);
			
		}
		
		/**
		 * Message codes: 1 sets bar visibility from the flag, 2 highlights tab myint, 3 resets tab
		 * myint, and 4 opens the upload chooser. Other codes are ignored. Delivery depends on the
		 * registration in onCreate.
		 */
		public void onEventMainThread(EventBus_msg event) {
			switch (event.getMsg()) {
			case 1://footbar_vsible
				visiable_bottom_bar(event.isFlag());
				
				break;
			case 2://inttabimage()
				inttabimage(event.getMyint());
				break;
			case 3://default_tab_image1
				defaul_tab_image1(event.getMyint());
				break;
			case 4:
				choose_up_load_way();
				break;
			}
		}
		
		@Override
		protected void onDestroy() {
			
			super.onDestroy();
			// Unregistering stops events from reaching the destroyed activity.
			MyeventBus_Util.unregister_eventBus(this);
		}

		@Override
		public void change_background_light(float precent) {
			 Change_background_light_Util.change_light(this,precent);
			 
		}

		@Override
		public void choose_up_load_way() {
			
			Share_util.cofigPopupWindow(mcontext, R.layout.activity_medicine_frame, new Init_interface_camer_gallery() {

				@Override
				public void On_gallery_onclick() {
					Share_util.popupWindow.dismiss();
					gallery();
				}

				@Override
				public void On_camera_onclick() {
					Share_util.popupWindow.dismiss();
					photo();
				}
			});
			
			
			Share_util.showPopupWindow();
			
		}
		
	    @Override
		public void index_Btn_visible(boolean flag) {
	    	Log.e("TAG","index_Btn_visible（）被调用");
	    	if(flag){
	    		iv_index.setVisibility(View.VISIBLE);
	    	}else{
	    		iv_index.setVisibility(View.INVISIBLE);
	    	}
		}

		

}
