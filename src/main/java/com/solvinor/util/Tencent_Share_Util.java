/*
 * Sends a share request through the Tencent SDK with a fixed title, summary, link, image and app
 * name. It does so only when the SDK session is valid and an open id is present; otherwise it does
 * nothing.
 */
package com.solvinor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

public class Tencent_Share_Util {
	private static BaseUIListener Tencent_listen=null;
	
    public static void share(Tencent mTencent,Context context,BaseUIListener listen){
        if (mTencent.isSessionValid()&& mTencent.getOpenId() != null)
        {
        	if(Tencent_listen==null){
        		Tencent_listen=new BaseUIListener(context);
        	}
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", "要分享的标题");
            params.putString("summary",  "要分享的摘要");
            params.putString("targetUrl",  "http://www.qq.com/news/1.html");
            params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
            params.putString("appName",  "测试应用222222");
            // The context is cast to Activity here, so callers must pass one; results go to the
            // listen argument.
            mTencent.shareToQQ((Activity)context, params,listen);
        }

    }
}
