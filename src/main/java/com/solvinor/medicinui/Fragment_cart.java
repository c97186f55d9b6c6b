/*
 * Hosts a WebView that loads a bundled local page when the fragment is created and again each time
 * it is shown. The WebView is set up with JavaScript, storage, app cache and an object that page
 * scripts reach as myapp. Clicked links are routed by shouldOverrideUrlLoading: tel: links go to
 * the dialer, links that is_shop_host rejects open in TopBar_line_web, and the rest load in place.
 * File chooser requests store the page's callback on the Medicine_frame host and start the picker
 * from that activity, so the host receives the result. Most interface methods forward to the host
 * activity through intactivity, while fragment_url, fragment_back and webview_goback act on this
 * WebView.
 */
package com.solvinor.medicinui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solvinor.business.R;
import com.solvinor.interfaces.Fragment_interface;
import com.solvinor.mydialog.CustomDialog;
import com.solvinor.util.Webview_shouldover_util;
import com.solvinor.util.webvive_goback_util;

@SuppressLint({ "InflateParams", "SetJavaScriptEnabled"})
public class Fragment_cart extends Fragment implements Callbackinter,Fragment_interface{
	// Null until onCreateView runs; fragment_url checks for this, but webview_goback,
	// fragment_back and onHiddenChanged assume the view already exists.
	WebView webview = null;
	// Serves only as the reference URL passed to is_shop_host when a clicked link is classified;
	// this fragment never loads it directly.
	String pageurl;
	JavaScriptObject javascriptobject;
	ValueCallback<Uri> mUploadMessage;
	// Request code sent with the picker intents, which are started on the host activity rather
	// than on this fragment.
	public final static int FILECHOOSER_RESULTCODE = 1;
	View view;
	long exitTime = 0L;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container,  Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_cart, container, false);
		webview = (WebView) view.findViewById(R.id.fragment_cart_webview);
		// The first page shown is the bundled asset loaded below, not this address.
		pageurl = "http://www.webshop.example/index.php/WebApp/Cart/toCart.html";
		// Settings and clients must be installed before the first loadUrl so that the initial page
		// already has the myapp bridge and the link-routing client.
		config_webview(webview);
		webview.loadUrl("file:///android_asset/friend.html");
		return view;
	}
	public void config_webview(WebView webview) {
		interface_set_webview(webview);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads the asset page each time the fragment becomes visible, so the page state is
		// rebuilt rather than kept from the last visit.
		if (!hidden) {
			webview.loadUrl("file:///android_asset/friend.html");
		}
	}
	// Needs an attached activity, because getActivity() supplies the cache path, the bridge object
	// and the picker launches.
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void interface_set_webview(WebView webview) {
		// 这里通过 WebSettings mwebsettings = in_webview.getSettings()
		// 取得更多的设置设置，并配置到对应的属性上。
		android.webkit.WebSettings websettings = webview.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setAllowFileAccess(true);
		websettings.setBuiltInZoomControls(true);
		// 设置缓存模式
		websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		websettings.setDatabaseEnabled(true);
		websettings
		.setDomStorageEnabled(true);
		// 设置缓存文件存放路径
		String appCacheDir = getActivity().getFilesDir().getAbsolutePath() + "/com.solvinor";
		websettings.setAppCachePath(appCacheDir);
		websettings.setAppCacheEnabled(true);
		// 暴露一个Java方法供js调用，这括号中的是自定义的方法的对象名，就和ajax一样， 要先声明JavaScript中的对象的名字
		// 参数1需要暴露给js的方法所在的类对象
		// 参数2暴露给js后在js中调用的名字
		javascriptobject = new JavaScriptObject(getActivity());
		// The bridge object is built with the host activity, not with this fragment, so script
		// calls act on the activity.
		webview.addJavascriptInterface(javascriptobject, "myapp");
		// Each openFileChooser overload stores the upload callback on Medicine_frame, so the host
		// must be that class. Each one then launches a GET_CONTENT chooser from the activity, so
		// the chosen Uri arrives in the activity's onActivityResult, not this fragment's.
		webview.setWebChromeClient(new TestWebChromeClient(
				new WebChromeClient()) {
			

			// 调用文件选择器
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				((Medicine_frame) getActivity()).mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"),FILECHOOSER_RESULTCODE);
			}

			// 调用文件选择器
			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType) {
				((Medicine_frame) getActivity()).mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				// The overload that takes only acceptType opens a chooser for any type, while the
				// other two allow only images; acceptType is not used to filter.
				i.setType("*/*");
				getActivity().startActivityForResult(Intent.createChooser(i, "File Browser"),FILECHOOSER_RESULTCODE);
			}

			// 调用文件选择器
			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				((Medicine_frame) getActivity()).mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"),FILECHOOSER_RESULTCODE);
			}

		});
		webview.setWebViewClient(new WebViewClient() {
			// Returns true on every branch, so the WebView never follows a link by itself and each
			// branch decides where the URL goes.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		        // Example: tel:123 is opened with ACTION_VIEW, and a link that is_shop_host
		        // rejects starts TopBar_line_web with the link in the url extra.
		        if(url.startsWith("tel:")){
		        	Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));  
		        	startActivity(intent);
		        }else if(!Webview_shouldover_util.is_shop_host(url, pageurl)){
		        	startActivity(new Intent(getActivity(), TopBar_line_web.class).putExtra("url", url));
		        }else{
		        	// A long toast shows the URL before each in-place load.
		        	Toast.makeText(getActivity(), url, Toast.LENGTH_LONG).show();
		        	view.loadUrl(url);  
		        }
		        return true;  
		    }   
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {  
			    // CookieSyncManager.createInstance is called before the cookie is read, and the
			    // log records only whether a cookie exists for the URL, not its value.
			    CookieSyncManager.createInstance(getActivity());  
				CookieManager cookieManager = CookieManager.getInstance();  
				System.out.println("-----------cart加载完后的 cookie:"+(cookieManager.getCookie(url) != null));
			    super.onPageFinished(view, url);  
			} 
			
			public void onReceivedError(WebView view, int errorCode,
	                String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Replaces the failed page with the bundled error page and passes the failing URL
				// as its url query parameter.
				view.loadUrl("file:///android_asset/error.html?url="+failingUrl);
			}
		});

	}
	// Casts the host on every call, so the host must implement Callbackinter and the fragment must
	// be attached; otherwise the cast or the forwarded call throws.
	public Callbackinter intactivity(){
		return ((Callbackinter)getActivity());
	}
	@Override
	public void fun1(int count) {
		intactivity().fun1(count);
	}
	@Override
	public void visiable_bottom_bar(boolean flag) {
		intactivity().visiable_bottom_bar(flag);
	}
	@Override
	public void inttabimage(int i) {
		intactivity().inttabimage(i);
	}
	@Override
	public void defaul_tab_image1(int i) {
		intactivity().defaul_tab_image1(i);
	}
	@Override
	public void clean_cache(boolean flag) {
		intactivity().clean_cache(flag);
	}
	@Override
	public void refresh(String url) {
		intactivity().refresh(url);
	}
	@Override
	public void mywx_pay_api(String url) {
		intactivity().mywx_pay_api(url);
	}
	@Override
	public void mywx_beanorder_api(String url) {
		intactivity().mywx_beanorder_api(url);
	}


	@Override
	public void webview_goback() {
		Log.e("TAG", "cart-webview_goback()被调用");
		// Steps back in this WebView's history when it can; on the first page it shows the exit
		// prompt from webvive_goback_util instead.
		if (webview.canGoBack()) {
			// 返回上一页面
			webview.goBack();
		} else {
			Log.e("TAG", "webview_goback()被调用");
			webvive_goback_util.showAlertDialog(null,this.getActivity());
		}
	}
	// The positive button finishes the host activity and then ends the process with
	// System.exit(0); the negative button only dismisses the dialog.
	public void showAlertDialog(View view) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage("是否退出程序？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//销毁此活动  
						getActivity().finish();
						//关闭虚拟机
						System.exit(0);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	// This method and visible_top_bar have empty bodies, so top bar requests are not forwarded
	// from this fragment.
	@Override
	public void change_topbar_color(String color) {
		
	}
	@Override
	public void visible_top_bar(boolean flag) {
		
	}
	@Override
	public void change_background_light(float precent) {
		intactivity().change_background_light(precent);
	}
	@Override
	public void choose_up_load_way() {
		intactivity().choose_up_load_way();
	}
	@Override
	public void fragment_url(String url) {
		Log.e("ccccccccc",url);
		// A call made before onCreateView is logged and the URL is dropped, not queued for later.
		if(webview!=null){
			webview.loadUrl(url);
		}else{
			Log.e("TAG","webview 是空的！！！！");
		}
		
	}
	@Override
	public void fragment_back() {
		if (webview.canGoBack()) {
			Log.e("TAG", "cart_webview_goback()");
			webview.goBack();
		} else {
			Log.e("TAG", "index webview 不能返回了,弹出退出");
			webvive_goback_util.showAlertDialog(null,getActivity());
		}
	}
	@Override
	public void index_Btn_visible(boolean flag) {
		intactivity().index_Btn_visible(flag);
	}
	
}
