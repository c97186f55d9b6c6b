package com.solvinor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvinor.util.Global_util;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Shared by the tests: the shop replacement as the app's proxy, and waiting for Volley's answers. */
public final class TestSupport {
	private static ShopServer shop;

	public static synchronized ShopServer shop() throws Exception {
		if (shop == null) {
			shop = ShopServer.start();
		}
		shop.useAsProxy();
		Global_util.notify_url = shop.wsUrl();
		return shop;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long until = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > until) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
