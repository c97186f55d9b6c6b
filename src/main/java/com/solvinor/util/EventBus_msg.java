/*
 * Carries an int type fixed at construction; flag and myint stay false and 0 until their setters
 * are called.
 */
package com.solvinor.util;

/**
 * EventBus 传递给 Medicine_frame 的消息：msg 为类型，flag 和 myint 为参数
 */
public class EventBus_msg {
	private int msg;
	private boolean flag;
	private int myint;

	public EventBus_msg(int msg) {
		this.msg = msg;
	}

	public int getMsg() {
		return msg;
	}

	public void setMsg(int msg) {
		this.msg = msg;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public int getMyint() {
		return myint;
	}

	public void setMyint(int myint) {
		this.myint = myint;
	}
}
