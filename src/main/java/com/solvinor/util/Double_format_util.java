/*
 * Formats doubles to two decimals with one lazily built DecimalFormat "0.00": 3.14159 gives "3.14"
 * and 2 gives "2.00".
 */
package com.solvinor.util;

import java.text.DecimalFormat;

/**
 * 保留两位小数的工具类
 *
 */
public class Double_format_util {
	static DecimalFormat decimalformat=null;
    /**
     * 格式化为保留两位小数的字符串
     */
	public static String getdouble_format(double d){
		if(decimalformat==null){
			decimalformat=new DecimalFormat("0.00");
		}
		return decimalformat.format(d);
	}
}
