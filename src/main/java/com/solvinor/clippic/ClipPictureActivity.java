/*
 * Crops a picture file, whose path comes in the "bitmap_url" extra, to its centred square and
 * uploads it as a PNG. onCreate decodes and shows the full picture. A tap on the confirm button
 * runs onClick, which crops, shows the crop and calls upload. When the server answers, the text is
 * kept in Global_util.upd_img_server_info and passed as a javascript: call to the newest activity
 * in PublicWay.activityList. Bimp.tempSelectBitmap is then emptied and the screen closes. On
 * failure only a toast appears and the screen stays open.
 */
package com.solvinor.clippic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solvinor.business.R;
import com.solvinor.imgutil.Bimp;
import com.solvinor.imgutil.PublicWay;
import com.solvinor.medicinui.JavaScriptObject;
import com.solvinor.medicinui.Medicine_frame;
import com.solvinor.util.Global_util;
import com.solvinor.volley_resquestqueue.Volley_erro_util;
import com.solvinor.volley_resquestqueue.Volley_util;

import java.io.ByteArrayOutputStream;

/**
 * 裁剪头像（"bitmap_url"）：确定后裁出居中的正方形，上传到服务器，并把服务器的回答交给主框架当前显示的页面的 js 函数
 */
public class ClipPictureActivity extends Activity implements View.OnClickListener {
	ImageView srcPic;
	/**
	 * The full decoded picture; onClick always crops from it, so repeated taps upload the same
	 * square again.
	 */
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clipmain);
		srcPic = (ImageView) findViewById(R.id.src_pic);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("bitmap_url"));
		srcPic.setImageBitmap(bitmap);
		findViewById(R.id.sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The square's side is the shorter edge, centred along the longer one: a 400×300 picture
		// gives size 300 and a crop starting at x 50, y 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap clip = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2,
				size, size);
		srcPic.setImageBitmap(clip);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		clip.compress(Bitmap.CompressFormat.PNG, 100, out);
		upload(out.toByteArray());
	}

	/**
	 * Sends body as the whole POST entity with content type image/png; the getBody and
	 * getBodyContentType overrides take the place of Volley's form encoding.
	 */
	private void upload(final byte[] body) {
		StringRequest request = new StringRequest(Request.Method.POST, Global_util.url_update_image,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Global_util.upd_img_server_info = response;
						// Only the last entry is called, and it must be a Medicine_frame or the
						// cast throws; with an empty list the answer is still stored but no page
						// is told.
						if (!PublicWay.activityList.isEmpty()) {
							((Medicine_frame) PublicWay.activityList.get(PublicWay.activityList.size() - 1))
									.refresh("javascript:" + JavaScriptObject.up_imag_path_funname + "('" + response + "')");
						}
						Bimp.tempSelectBitmap.clear();
						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The activity is not finished here, so the user can tap confirm again to
						// retry.
						Toast.makeText(ClipPictureActivity.this, Volley_erro_util.getMessage(error), Toast.LENGTH_LONG).show();
					}
				}) {
			@Override
			public byte[] getBody() {
				return body;
			}

			@Override
			public String getBodyContentType() {
				return "image/png";
			}
		};
		Volley_util.getapplication_requestqueue().add(request);
	}
}
