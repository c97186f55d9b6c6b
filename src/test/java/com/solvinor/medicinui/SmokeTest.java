package com.solvinor.medicinui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvinor.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void splash() throws Exception {
		ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
		TextView tv = c.get().findViewById(R.id.loading_tv_time);
		tv.performClick();
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Medicine_frame.class.getName(), next.getComponent().getClassName());
		Medicine_frame f = Robolectric.buildActivity(Medicine_frame.class, next).setup().get();
		assertNotNull(f.fg.findFragmentByTag("tab1"));
	}
}
