/*
 * A stand-in for the WeChat open SDK, which can't be had here. It plays an installed WeChat
 * whose user cancels every request. This is the answer WeChat hands back to the app's wxapi
 * activities; it keeps its type in a field.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	private final int type;

	public BaseResp(int type) {
		this.type = type;
	}

	/** One of the ConstantsAPI.COMMAND_* values: the type of the request this answers. */
	public int getType() {
		return type;
	}
}
