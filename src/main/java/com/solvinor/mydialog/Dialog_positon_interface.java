/*
 * Dialog click listener type that DialogDefault attaches to its positive button.
 */
package com.solvinor.mydialog;

import android.content.DialogInterface;

interface Dialog_positon_interface extends DialogInterface.OnClickListener{
	public void monclick(DialogInterface dialog, int which);
}
