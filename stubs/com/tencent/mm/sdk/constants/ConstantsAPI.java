/*
 * A stand-in for the WeChat open SDK, which can't be had here. It plays an installed WeChat
 * whose user cancels every request. This class holds only the command types the app reads.
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

	public static final int COMMAND_SENDAUTH = 1;
	public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
