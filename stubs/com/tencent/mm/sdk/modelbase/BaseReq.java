/*
 * A stand-in for the WeChat open SDK, which can't be had here. It plays an installed WeChat
 * whose user cancels every request. This is the base of every request the app sends.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** Set by the caller; the answer to this request carries it back. */
	public String transaction;

	/** One of the ConstantsAPI.COMMAND_* values. */
	public abstract int getType();
}
