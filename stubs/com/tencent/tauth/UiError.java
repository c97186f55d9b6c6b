/*
 * A stand-in for the QQ connect SDK, which can't be had here. It plays a QQ with no signed-in
 * session. This is the error a failed call reports.
 */
package com.tencent.tauth;

public class UiError {

	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
