/*
 * Personal page fragment. It binds the views, builds the user-info URL from Global_util's URL plus
 * its token and, when Global_util.flag is set, queues a Volley request. The reply fills the login
 * name, score, beans and coins, then queues a second request for the photo, which
 * GetRoundCornerImage rounds. A badge with a fixed count sits on the wait-for-pay label.
 * Personal_Listen is attached to several views, but only logout acts: it clears the flag and token
 * and tells the host activity when that activity implements Onclick_interface.
 */
package com.solvinor.medicinui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvinor.business.R;
import com.solvinor.interfaces.Onclick_interface;
import com.solvinor.util.GetRoundCornerImage;
import com.solvinor.util.Global_util;
import com.solvinor.volley_resquestqueue.Volley_util;
import com.jauker.widget.BadgeView;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal_index extends Fragment {

    Personal_Listen listen;
	 JSONObject  jsonobject;
     Bundle bundle;
     String url;


     TextView tv_waitforpay,tv_zhebi,tv_zhedou,tv_jifen,tv_address,tv_loginname;
	 TextView  tv_logout,tv_back,tv_fabiao,tv_chongzhi,tv_duihuanzhedou;
	 ImageView user_photo;

     Onclick_interface  personal_interface;

	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 		Bundle savedInstanceState) {
	 	View view = inflater.inflate(R.layout.activity_personal_index, container, false);
	 	tv_waitforpay = (TextView) view.findViewById(R.id.personal_layout_order_confrim_layout_tv_waitforpay);
	 	tv_zhebi = (TextView)view.findViewById(R.id.personal_layout_qianbao_layout_tv_zhebi);
	 	tv_address = (TextView)view.findViewById(R.id.personal_layout_person_information_layout_address_tv);
	 	tv_loginname = (TextView)view.findViewById(R.id.personal_layout_person_information_layout_username_tv);
	 	tv_zhedou= (TextView)view.findViewById(R.id.personal_layout_qianbao_layout_tv_zhedou);
	 	tv_jifen= (TextView)view.findViewById(R.id.personal_layout_person_information_layout_tv_jifen);
        user_photo = (ImageView) view.findViewById(R.id.personal_layout_person_information_layout_person_image);
        tv_logout = (TextView) view.findViewById(R.id.personal_layout_topbar__logout);
        tv_back = (TextView) view.findViewById(R.id.personal_layout_topbar__back);
        tv_chongzhi = (TextView) view.findViewById(R.id.personal_layout_qianbao_layout_tv_chongzhi);
        tv_duihuanzhedou = (TextView) view.findViewById(R.id.personal_layout_qianbao_layout_tv_duixianzhedou);

        BadgeView badgeView = new BadgeView(getActivity());


        tv_fabiao = (TextView) view.findViewById(R.id.personal_layout_qianbao_layout_tv_fabiaoyijian);


	 	   // Must be set before volley_request, which reads this field; a null token is appended
	 	   // as the text "null".
	 	   url = Global_util.url_get_person_infor+Global_util.token;
	 	Toast.makeText(getActivity(), "url"+ Global_util.token, Toast.LENGTH_LONG).show();


	 	  // Called after every view used by the callbacks has been bound, so the reply can fill
	 	  // them.
	 	  volley_request();

	 	badgeView.setBadgeGravity(Gravity.CENTER);
	 	badgeView.setTargetView(tv_waitforpay);
	 	// The count is a fixed 3, not taken from any data.
	 	badgeView.setBadgeCount(3);
	 	badgeView.setBadgeMargin(20, 0, 0, 0);


         // A single listener serves every clickable view; ids without a case fall through the
         // switch with no effect.
         listen = new Personal_Listen();
         user_photo.setOnClickListener(listen);
         tv_address.setOnClickListener(listen);
         tv_back.setOnClickListener(listen);
         tv_logout.setOnClickListener(listen);
         tv_chongzhi.setOnClickListener(listen);
         tv_duihuanzhedou.setOnClickListener(listen);
         tv_fabiao.setOnClickListener(listen);

	     return view;
	 }

    /**
     * When flag is false nothing is queued and the views keep their layout text.
     */
    void volley_request(){
        //未登录时不进行网络请求
        if(Global_util.flag ){
            JsonObjectRequest jor =  new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                    new Response.Listener<JSONObject>(){

                        @Override
                        public void onResponse(JSONObject jsonobject) {
                            //用户已经离开本页（fragment 已分离）就不再显示
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(),jsonobject.toString(), Toast.LENGTH_LONG).show();
                            //登录名称
                            try {
                                // Reads "user" first and "user_wallet" second; a missing key
                                // throws and skips the rest. Example: without "user_wallet", the
                                // name and score are shown but beans, coins and the photo are not.
                                JSONObject json_user = jsonobject.getJSONObject("user");
                                tv_loginname.setText(json_user.getString("loginname"));
                                //积分
                                tv_jifen.setText(json_user.getString("userscore"));

                                JSONObject json_user_wallet = jsonobject.getJSONObject("user_wallet");
                                //折豆
                                tv_zhedou.setText(json_user_wallet.getString("beans"));
                               //折币
                                tv_zhebi.setText(json_user_wallet.getString("coins"));
                                //图片链接
                                ImageRequest imagerequest = new ImageRequest(json_user.getString("userphoto"),
                                        new Response.Listener<Bitmap>() {

                                            @Override
                                            public void onResponse(Bitmap bitmap) {
                                                Bitmap Tempbitmap = GetRoundCornerImage
                                                        .getRoundedCornerBitmap(bitmap);
                                                user_photo.setImageBitmap(Tempbitmap);
                                            }
                                        }, 0, 0,
                                        ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_8888,
                                        new Response.ErrorListener() {

                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                            }
                                        });
                                // The photo request is queued only after the info reply has been
                                // parsed up to this point, so it always follows that reply.
                                Volley_util.getapplication_requestqueue().add(imagerequest);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener(){

                        // Failures are ignored and the views keep their current text.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            Volley_util.getapplication_requestqueue().add(jor);
        }
    }



    /**
     * Only calls super, so showing the fragment again does not reload the info.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void on_login_ok(){

    }

    class Personal_Listen implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case R.id.personal_layout_topbar__logout:
                    // Resetting flag makes any later volley_request call queue nothing. Without a
                    // host that implements Onclick_interface, logout only clears these two
                    // globals.
                    Global_util.flag = false;
                    Global_util.token = null;
                    if(getActivity() instanceof Onclick_interface){
                        ((Onclick_interface)getActivity()).on_personal_logout();
                    }
                    break;
            }
        }
    }


}
