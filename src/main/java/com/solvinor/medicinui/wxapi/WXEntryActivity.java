/*
 * Receives the callbacks that the WeChat SDK delivers after a share or sign-in started from this
 * app. onCreate and onNewIntent both pass the launching intent to IWXAPI.handleIntent, which calls
 * back into onReq or onResp. onResp reports the outcome with a toast, asks the server for a result
 * message when WeChat reports success, and then finishes the activity.
 */
package com.solvinor.medicinui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvinor.business.R;
import com.solvinor.medicinui.JavaScriptObject;
import com.solvinor.util.CookieRequest;
import com.solvinor.util.Global_util;
import com.solvinor.volley_resquestqueue.Volley_util;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * The last message shown to the user; both onResp and the network callback write to it.
     */
    String result = null;
    /**收到一个来自微信的请求，使用如下方法处理*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The API object is rebuilt and the new intent is stored with setIntent before it is
        // handled, so later getIntent calls see the redelivered intent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat to the app are ignored; only the default branch exists.
        switch (req.getType()) {
            default:
                break;
        }
    }
    /**响应*/
    @Override
    public void onResp(BaseResp resp) {
        // Sign-in (COMMAND_SENDAUTH) responses are read as SendAuth.Resp to show their code.
        if(resp.getType()==ConstantsAPI.COMMAND_SENDAUTH){
            Toast.makeText(this, "code = "+ ((SendAuth.Resp) resp).code, Toast.LENGTH_SHORT).show();
        }

        // Denied, cancelled and general errors each get their own toast. ERR_OK starts the server
        // query, and any other code is passed over without a message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:{
                result="认证被否决";
                Toast.makeText(this,result, Toast.LENGTH_LONG).show();
            }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:{

                result="用户取消";
                Toast.makeText(this,result, Toast.LENGTH_LONG).show();}
                break;
            case BaseResp.ErrCode.ERR_COMM:{
                result="一般错误";
                Toast.makeText(this,result, Toast.LENGTH_LONG).show();}
                break;
            case BaseResp.ErrCode.ERR_OK:
                get_server_infor();
                break;
            default:
                break;
        }
        // Runs for every response code, so the activity closes even while the request from
        // get_server_infor is still pending.
        goToGetMsg();


    }
    private void get_server_infor(){

        // The flag from JavaScriptObject is appended after an equals sign to the result URL.
        String  url = Global_util.url_wx_get_result_infor + "="
                + JavaScriptObject.wx_flag_to_server_type;
        CookieRequest  jor = new CookieRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    result = response.getString("msg");
                    // The application context is used because goToGetMsg may already have finished
                    // this activity when the reply arrives.
                    Toast.makeText( WXEntryActivity.this.getApplicationContext(),result, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are dropped without any message to the user.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The stored cookie is attached before the request is queued on the application-wide
        // Volley queue.
        jor.setCookie(Global_util.cookie);
        Volley_util.getapplication_requestqueue().add(jor);
    }

    private void goToGetMsg() {
        finish();
    }
}
