/*
 * A stand-in for the ZXing QR scanner library, which can't be had here. Scanning needs a
 * camera, which isn't here either, so this activity only says so; tapping the text or pressing
 * back closes it.
 */
package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pad = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
		TextView tv = new TextView(this);
		tv.setText("扫描需要摄像头，此处不可用");
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(18);
		tv.setPadding(pad, pad, pad, pad);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(tv);
	}
}
