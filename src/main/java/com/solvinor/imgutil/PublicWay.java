/*
 * Process-wide static state: a mutable, unsynchronized list of activities and an int that starts
 * at 1.
 */
package com.solvinor.imgutil;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay 
{
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static int num = 1;
}
