/*
 * A stand-in for the QQ connect SDK, which can't be had here. It plays a QQ with no signed-in
 * session: there is no QQ sign-in here, so the session is never valid, there is no open id,
 * and sharing shares nothing and reports an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	public String getOpenId() {
		return null;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError("没有QQ登录会话，无法分享"));
		}
	}
}
