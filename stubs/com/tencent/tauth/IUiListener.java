/*
 * A stand-in for the QQ connect SDK, which can't be had here. It plays a QQ with no signed-in
 * session. The app's share listener implements this.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
