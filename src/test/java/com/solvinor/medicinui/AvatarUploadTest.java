/*
 * Drives the avatar upload flow under Robolectric. The "myapp" bridge opens a popup offering
 * camera or gallery. A camera result or an album pick is expected to start ClipPictureActivity
 * with a picture file path in "bitmap_url". Pressing that screen's sure button uploads the picture
 * to the fake ShopServer and calls back the page that asked. setUp resets the statics these steps
 * share (Bimp.tempSelectBitmap, Global_util.upd_img_server_info, the callback name) and builds a
 * fresh frame; MediaStoreProvider answers the album's picture query, photo() supplies a bitmap
 * with known colours, and chooseCamera leaves the capture intent for the caller to answer.
 */
package com.solvinor.medicinui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;

import com.solvinor.TestSupport;
import com.solvinor.business.R;
import com.solvinor.clippic.ClipPictureActivity;
import com.solvinor.imgactivity.AlbumActivity;
import com.solvinor.imgutil.Bimp;
import com.solvinor.imgutil.ImageItem;
import com.solvinor.util.Global_util;
import com.solvinor.util.Share_util;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
	ShopServer shop;
	Medicine_frame frame;
	JavaScriptObject myapp;

	/** The device's media store: the pictures at these paths. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Set by a test before the provider is registered; the default empty array makes every
		 * query return an empty cursor.
		 */
		static String[] paths = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The URI, projection, selection and sort are ignored: every query gets one DATA
			// column with one row per entry of paths, in array order.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String p : paths) c.addRow(new Object[] { p });
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** 60x40: red 10 px bands left and right of a green square. */
	static Bitmap photo() {
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		// Columns 10 to 49 turn green, so the 40x40 square centred in the 60x40 picture is wholly
		// green and only the two 10 px bands outside it stay red; the first test's corner checks
		// rely on this.
		for (int x = 10; x < 50; x++) for (int y = 0; y < 40; y++) b.setPixel(x, y, Color.GREEN);
		return b;
	}

	@Before
	public void setUp() throws Exception {
		shop = TestSupport.shop();
		// The list is static and counts against the selection limit, so items left by an earlier
		// test would change which photos are accepted.
		Bimp.tempSelectBitmap.clear();
		Global_util.upd_img_server_info = null;
		// The page callback is built from this name, as javascript:editUsersPhoto('<url>') in the
		// first test.
		JavaScriptObject.up_imag_path_funname = "editUsersPhoto";
		frame = Robolectric.buildActivity(Medicine_frame.class).setup().get();
		// setup() has run create, start and resume, so the static Medicine_frame.webview is set
		// and its bridge can be read here.
		myapp = (JavaScriptObject) shadowOf(Medicine_frame.webview).getJavascriptInterface("myapp");
	}

	ShadowActivity.IntentForResult chooseCamera() {
		myapp.choose_up_load_way();
		assertTrue(Share_util.popupWindow.isShowing());
		assertNotNull(Share_util.rootview.getWindowToken()); // shown over the frame's window
		Share_util.popupWindow.getContentView().findViewById(R.id.pop_window_tv_camera).performClick();
		assertFalse(Share_util.popupWindow.isShowing());
		ShadowActivity.IntentForResult camera = shadowOf(frame).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Robolectric records a for-result start in the plain started list too; popping it here
		// keeps the caller's later getNextStartedActivity call from returning the camera intent
		// instead of the clip screen.
		assertSame(camera.intent, shadowOf(frame).getNextStartedActivity());
		return camera;
	}

	@Test
	public void cameraPhotoIsSavedClippedAndUploadedToThePageThatAsked() throws Exception {
		frame.findViewById(R.id.main_index_frame_bottom_iv_owner).performClick();
		// Runs the pending fragment transaction so the tab4 Fragment_person exists and its webview
		// carries its bridge.
		shadowOf(Looper.getMainLooper()).idle();
		WebView page = ((Fragment_person) frame.fg.findFragmentByTag("tab4")).webview;
		// The bridge is taken from the person page, so the URL check below proves the answer
		// reaches that page and not the frame's own webview.
		myapp = (JavaScriptObject) shadowOf(page).getJavascriptInterface("myapp");
		String answer = null;
		for (int n = 1; n <= 10; n++) { // the tenth photo of a run is clipped too
			// Cleared every round so the wait below only ends on this round's upload answer.
			Global_util.upd_img_server_info = null;
			ShadowActivity.IntentForResult camera = chooseCamera();
			// The camera hands back its picture as a Bitmap in the "data" extra.
			shadowOf(frame).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
			Intent clip = shadowOf(frame).getNextStartedActivity();
			assertNotNull("photo " + n, clip);
			assertEquals(ClipPictureActivity.class.getName(), clip.getComponent().getClassName());
			// The frame is expected to have written the camera bitmap to a file before opening the
			// clip screen.
			assertTrue(new File(clip.getStringExtra("bitmap_url")).isFile());

			ClipPictureActivity clipper = Robolectric.buildActivity(ClipPictureActivity.class, clip).setup().get();
			clipper.findViewById(R.id.sure).performClick();
			// The upload finishes off the main thread, so the test polls for the answer.
			TestSupport.waitFor(() -> Global_util.upd_img_server_info != null);
			answer = Global_util.upd_img_server_info;
			assertEquals("javascript:editUsersPhoto('" + answer + "')", shadowOf(page).getLastLoadedUrl());
			assertTrue(clipper.isFinishing());
		}
		// The answer is a URL; the text after its last slash names the file the fake server
		// stored, which is decoded here.
		Bitmap up = BitmapFactory.decodeFile(shop.uploadedFile(answer.substring(answer.lastIndexOf('/') + 1)).getPath());
		// A 40x40 result whose opposite corners are green means the clip kept the centred square
		// and cut away both red bands.
		assertEquals(40, up.getWidth());
		assertEquals(40, up.getHeight());
		assertEquals(Color.GREEN, up.getPixel(0, 0));
		assertEquals(Color.GREEN, up.getPixel(39, 39));
	}

	@Test
	public void galleryListsMediaStoreAndChosenPictureOpensClipScreen() throws Exception {
		String[] paths = new String[2];
		for (int i = 0; i < 2; i++) {
			paths[i] = new File(frame.getCacheDir(), "pic" + i + ".png").getPath();
			try (FileOutputStream out = new FileOutputStream(paths[i])) {
				photo().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		MediaStoreProvider.paths = paths;
		// MediaStore image URIs use the authority "media", so registering there routes the album's
		// query to MediaStoreProvider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		myapp.choose_up_load_way();
		Share_util.popupWindow.getContentView().findViewById(R.id.pop_window_tv_gallery).performClick();
		Intent it = shadowOf(frame).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), it.getComponent().getClassName());
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, it).setup().get();
		GridView grid = album.findViewById(R.id.myGrid);
		assertEquals(2, grid.getAdapter().getCount());
		album.findViewById(R.id.ok_button).performClick();
		// With nothing selected, the ok button starts nothing.
		assertNull(shadowOf(album).getNextStartedActivity());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		// The second pick goes past a limit of one, so a toast is shown and only paths[0] stays
		// selected, as the checks below confirm.
		assertEquals("最多只能选择的图片数量：1", ShadowToast.getTextOfLatestToast());
		album.findViewById(R.id.ok_button).performClick();
		Intent clip = shadowOf(album).getNextStartedActivity();
		assertEquals(ClipPictureActivity.class.getName(), clip.getComponent().getClassName());
		assertEquals(paths[0], clip.getStringExtra("bitmap_url"));
		assertEquals(paths[0], Bimp.tempSelectBitmap.get(0).getImagePath());
		assertEquals(1, Bimp.tempSelectBitmap.size());
		assertTrue(album.isFinishing());
	}

	@Test
	public void cancelledOrSurplusPhotoIsDroppedAndFailedUploadIsShown() throws Exception {
		ShadowActivity.IntentForResult camera = chooseCamera();
		// A cancelled capture comes back with null data; the later assertNull covers it too, since
		// neither result may start a clip screen.
		shadowOf(frame).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		// Nine items already selected make the next camera photo surplus: the list stays at nine
		// and no clip screen starts.
		for (int i = 0; i < 9; i++) Bimp.tempSelectBitmap.add(new ImageItem());
		shadowOf(frame).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
		assertEquals(9, Bimp.tempSelectBitmap.size());
		assertNull(shadowOf(frame).getNextStartedActivity());

		String url = Global_util.url_update_image;
		// Points uploads at a URL the test expects to fail; the finally block restores the static
		// so later tests upload normally.
		Global_util.url_update_image = "http://www.store.example/index.php?m=WebApp&c=Users&a=none";
		try {
			File pic = new File(frame.getCacheDir(), "p.png");
			try (FileOutputStream out = new FileOutputStream(pic)) {
				photo().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// Kept to prove that a failed upload sends no callback to the page.
			String before = shadowOf(Medicine_frame.webview).getLastLoadedUrl();
			ClipPictureActivity clipper = Robolectric.buildActivity(ClipPictureActivity.class,
					new Intent().putExtra("bitmap_url", pic.getPath())).setup().get();
			// Clears toasts from building the screen, so the wait ends only on a toast caused by
			// the click.
			ShadowToast.reset();
			clipper.findViewById(R.id.sure).performClick();
			TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
			// A failed upload is expected to leave the answer unset, the page untouched and the
			// clip screen open for another try.
			assertNull(Global_util.upd_img_server_info);
			assertEquals(before, shadowOf(Medicine_frame.webview).getLastLoadedUrl());
			assertFalse(clipper.isFinishing());
		} finally {
			Global_util.url_update_image = url;
		}
	}
}
