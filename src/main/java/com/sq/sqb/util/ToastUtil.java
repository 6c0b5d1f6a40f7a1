/*
 * Shows toasts through one static Toast that is created on first use and then reused. A new
 * message therefore replaces the text and duration of the current toast instead of queuing behind
 * it. The two-argument overloads default to the short duration, and showLongTimeToastAndCancel
 * uses the long one.
 */
package com.sq.sqb.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;
	
	public static void showToastAndCancel(Context context , String toastText ,boolean isShort) {
		if (toast == null) {
			// The Context passed on this first call is the one the shared Toast holds; the
			// contexts passed on later calls are not used.
			toast = Toast.makeText(context, toastText, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		} else {
			toast.setText(toastText);
			if (isShort) {
				toast.setDuration(Toast.LENGTH_SHORT);
			} else {
				toast.setDuration(Toast.LENGTH_LONG);
			}
		}
		toast.show();
	}
	
	public static void showToastAndCancel(Context context , int res ,boolean isShort) {
		if (toast == null) {
			toast = Toast.makeText(context, res, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		} else {
			toast.setText(res);
			if (isShort) {
				toast.setDuration(Toast.LENGTH_SHORT);
			} else {
				toast.setDuration(Toast.LENGTH_LONG);
			}
		}
		toast.show();
	}
	
	public static void showToastAndCancel(Context context , String toastText) {
		showToastAndCancel(context,toastText,true);
	}
	
	public static void showToastAndCancel(Context context , int res) {
		showToastAndCancel(context,res,true);
	}
	
	public static void showLongTimeToastAndCancel(Context context , String toastText) {
		showToastAndCancel(context,toastText,false);
	}
}
