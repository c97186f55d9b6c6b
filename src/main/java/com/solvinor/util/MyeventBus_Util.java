/*
 * Wraps the default EventBus instance for registering, unregistering and posting, plus one shared
 * message object that setmssage reuses.
 */
package com.solvinor.util;

import de.greenrobot.event.EventBus;

public class MyeventBus_Util {
	/**
	 * 复用同一个消息实例；
	 */
	public static EventBus_msg eventbus_msg=null;
	/*
	 * 注册EventBus传递数据
	 */
	public static void  register_eventBus(Object object){
		EventBus.getDefault().register(object);
	}
	/*
	 * 注销EventBus传递数据
	 */
	public static void  unregister_eventBus(Object object){
		EventBus.getDefault().unregister(object);
	}
	/*
	 * 发送事件
	 */
	public static void post_eventBus(Object object) {
		EventBus.getDefault().post(object);
	}
	/**
	 * 设置数据传递的信息
	 */
	public static EventBus_msg setmssage(int flag_msg){
		if(eventbus_msg==null){
			eventbus_msg=new EventBus_msg(flag_msg);
		}
		eventbus_msg.setMsg(flag_msg);
		return eventbus_msg;
	}
}
