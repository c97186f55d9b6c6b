/*
 * Produces the current local time as "yyyy-MM-dd HH:mm:ss" text and counts the seconds since a
 * timestamp written in that same form.
 */
package com.solvinor.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetCurrentTime{
		
	public static String getcurrenttime(){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date(System.currentTimeMillis());
		return df.format(time).toString();
	}
	
	/**
	 * 传递过来的Date格式:yyyy-MM-dd HH:mm:ss
	 * 比较与当前时间(转化为string-yyyy-MM-dd HH:mm:ss)的差别
	 * @param date
	 * @return 差别时间--以秒为单位
	 */
	public  static long getSpaceofTime(String date){
		Date time1 = null;
		Date time2 = null;
		String currenttime=getcurrenttime();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
				
			time1 = df.parse(date);
			// Reparsing the formatted current time drops milliseconds, so both values sit on whole
			// seconds.
			time2=df.parse(currenttime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
		// A timestamp 90 seconds before now gives 90; a future one gives a negative count.
		long time=(time2.getTime()-time1.getTime())/1000 ;
		System.out.println("相差时间为"+time);
		return time;
		
	}


}
