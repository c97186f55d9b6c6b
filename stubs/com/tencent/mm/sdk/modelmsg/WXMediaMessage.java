/*
 * A stand-in for the WeChat open SDK, which can't be had here. It plays an installed WeChat
 * whose user cancels every request. This is the message a share request carries.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** What a message shows: here only WXWebpageObject. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
