package com.solvinor.interfaces;

/**
 * 宿主 activity 调用 fragment 的接口
 */
public interface Fragment_interface {
	void fragment_url(String url);

	void fragment_back();
}
