/*
 * Checks how access tokens are read from and refreshed into the local user database, and how
 * Volley errors become messages. setUp clears the database helper's static instance, opens
 * user_infor.db and inserts a row for a user with a fresh token, "kept". The user name and
 * password are stored Des-encrypted as hex. The tests then call GetorUpate_Token and
 * Volley_erro_util and wait for the background refresh to overwrite the row's token.
 */
package com.solvinor.volley_resquestqueue;

import static com.solvinor.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.solvinor.TestSupport;
import com.solvinor.util.Databasehelper_util;
import com.solvinor.util.Des;
import com.solvinor.util.GetCurrentTime;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {
	private Context ctx;
	private SQLiteDatabase db;
	private String user;

	@Before
	public void setUp() throws Exception {
		TestSupport.shop();
		ctx = RuntimeEnvironment.getApplication();
		// Clears the static helper so a new one is made with this test's context and database
		// name.
		Databasehelper_util.databasehelper = null;
		db = new Databasehelper_util(ctx, "user_infor.db", null, 1).getWritableDatabase();
		user = Des.toHexString(Des.encrypt("bob", "abcd1234"));
		ContentValues v = new ContentValues();
		v.put("username", user);
		v.put("password", Des.toHexString(Des.encrypt("bob+&456", "abcd1234")));
		v.put("access_token", "kept");
		v.put("time", GetCurrentTime.getcurrenttime());
		// Lifetime given to the row. It must come back unchanged after a refresh.
		v.put("expires_in", 7100);
		db.insert("person", null, v);
	}

	/**
	 * Reads one column of the setup row, found by its encrypted user name, as a string. It fails
	 * if the row is gone.
	 */
	private String column(String name) {
		try (Cursor c = db.query("person", new String[] {name}, "username=?", new String[] {user}, null, null, null)) {
			c.moveToFirst();
			return c.getString(0);
		}
	}

	@Test
	public void localTokenWhileValidRefreshedOnceExpired() throws Exception {
		// A token that is still fresh is returned as stored, without asking the server.
		assertEquals("kept", GetorUpate_Token.getlocal_token("bob", ctx));
		ContentValues old = new ContentValues();
		// Dating the row far in the past makes the stored token expired. The next call must then
		// fetch a new one in the background.
		old.put("time", "2000-01-01 00:00:00");
		db.update("person", old, null, null);
		GetorUpate_Token.getlocal_token("bob", ctx);
		waitFor(() -> !"kept".equals(column("access_token")));
		// The new token is 40 lowercase hex characters, and the row's time is reset to within 60
		// of now by getSpaceofTime.
		assertTrue(column("access_token").matches("[0-9a-f]{40}"));
		assertEquals("7100", column("expires_in"));
		assertTrue(GetCurrentTime.getSpaceofTime(column("time")) < 60);
	}

	@Test
	public void errorMessagesAndNewTokenOn401() throws Exception {
		assertEquals("超时链接", Volley_erro_util.getMessage(new TimeoutError()));
		assertEquals("无网络连接~！", Volley_erro_util.getMessage(new NoConnectionError()));
		AuthFailureError e401 = new AuthFailureError(new NetworkResponse(401,
				"{\"error\":\"invalid_token\"}".getBytes(), Collections.<String, String>emptyMap(), false));
		// A 401 response gives the "error" field of its JSON body as the message.
		assertEquals("invalid_token", Volley_erro_util.getMessage(e401));
		GetorUpate_Token.context = null; // the 401 is the process's first token call
		// An unknown token only shows the error toast. Passing the stored token "kept" also starts
		// a refresh that replaces it, and leaves ctx as Volley_util's context.
		Volley_erro_util.dealerror(e401, "no-such-token", ctx);
		assertEquals("invalid_token", ShadowToast.getTextOfLatestToast());
		Volley_erro_util.dealerror(e401, "kept", ctx);
		assertEquals("invalid_token", ShadowToast.getTextOfLatestToast());
		waitFor(() -> !"kept".equals(column("access_token")));
		assertSame(ctx, Volley_util.getContext());
	}
}
