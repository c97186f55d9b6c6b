/*
 * Two void, no-argument handlers, one for each choice.
 */
package com.solvinor.interfaces;

/**
 * 相机/相册点击的回调接口
 */
public interface Init_interface_camer_gallery {
	void On_camera_onclick();

	void On_gallery_onclick();
}
