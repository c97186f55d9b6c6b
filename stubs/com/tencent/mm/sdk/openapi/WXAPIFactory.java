/*
 * A stand-in for the WeChat open SDK, which can't be had here. It plays an installed WeChat
 * whose user cancels every request:
 * - isWXAppInstalled() and registerApp() answer true;
 * - sendReq(req) answers at once by starting the app's own wxapi activity (<package>.wxapi.
 *   WXPayEntryActivity for a payment, <package>.wxapi.WXEntryActivity for the rest) with a
 *   cancelled answer (ERR_USER_CANCEL) of the request's type and transaction. A payment is
 *   therefore never paid;
 * - handleIntent(intent, handler) reads the answer an intent carries in the extras
 *   "wx_resp_type" (int, required), "wx_resp_errcode" (int, ERR_COMM if missing),
 *   "wx_resp_errstr", "wx_resp_transaction" and "wx_resp_code" (Strings; code only for
 *   sign-in), hands it to handler.onResp and returns true; an intent without one gives false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInWXAPI(context);
	}

	private static final class StandInWXAPI implements IWXAPI {

		private static final String TAG = "WXAPI-standin";

		static final String EXTRA_TYPE = "wx_resp_type";
		static final String EXTRA_ERRCODE = "wx_resp_errcode";
		static final String EXTRA_ERRSTR = "wx_resp_errstr";
		static final String EXTRA_TRANSACTION = "wx_resp_transaction";
		static final String EXTRA_CODE = "wx_resp_code";

		private final Context context;

		StandInWXAPI(Context context) {
			Context app = context == null ? null : context.getApplicationContext();
			this.context = app != null ? app : context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null || context == null) {
				return false;
			}
			int type = req.getType();
			String pkg = context.getPackageName();
			String activity = type == ConstantsAPI.COMMAND_PAY_BY_WX
					? pkg + ".wxapi.WXPayEntryActivity"
					: pkg + ".wxapi.WXEntryActivity";
			Intent it = new Intent();
			it.setClassName(pkg, activity);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The user cancels: the answer has the request's type and transaction.
			it.putExtra(EXTRA_TYPE, type);
			it.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			it.putExtra(EXTRA_ERRSTR, "用户取消");
			it.putExtra(EXTRA_TRANSACTION, req.transaction);
			try {
				context.startActivity(it);
			} catch (ActivityNotFoundException e) {
				Log.w(TAG, "no activity " + activity + " to answer request of type " + type);
				return false;
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			int type = intent.getIntExtra(EXTRA_TYPE, 0);
			BaseResp resp;
			if (type == ConstantsAPI.COMMAND_SENDAUTH) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_CODE);
				resp = auth;
			} else {
				resp = new BaseResp(type);
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_COMM);
			resp.errStr = intent.getStringExtra(EXTRA_ERRSTR);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
