/*
 * A stand-in for the BadgeView widget library, which can't be had here. It plays a small
 * count badge: white bold text on a red rounded background, laid over a target view inside a
 * FrameLayout, hidden while the count is zero or less.
 */
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setPadding(dp(5), dp(1), dp(5), dp(1));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(dp(9));
		setBackground(bg);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		setBadgeCount(0);
	}

	/**
	 * Lays the badge over target: into target's parent when that is a FrameLayout, otherwise into
	 * a new FrameLayout that takes target's place (same LayoutParams and index) and holds it. A
	 * target without a parent is left alone.
	 */
	public void setTargetView(View target) {
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewParent old = getParent();
		if (old instanceof ViewGroup) {
			((ViewGroup) old).removeView(this);
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent instanceof FrameLayout) {
			parent.addView(this);
			return;
		}
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		parent.addView(frame, index, lp);
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this);
	}

	/** Shows count; the badge is hidden (GONE) while count <= 0. */
	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
	}

	/** Margins in dp around the badge inside its FrameLayout. */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams lp = badgeParams();
		lp.setMargins(dp(left), dp(top), dp(right), dp(bottom));
		setLayoutParams(lp);
	}

	/** Where the badge sits over its target, as a Gravity value. */
	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams lp = badgeParams();
		lp.gravity = gravity;
		setLayoutParams(lp);
	}

	private FrameLayout.LayoutParams badgeParams() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp instanceof FrameLayout.LayoutParams) {
			return (FrameLayout.LayoutParams) lp;
		}
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
	}

	private int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
