/*
 * Converts timestamps given as decimal strings of seconds since the epoch into formatted text or
 * Date objects, optionally shifted forward one hour. It also turns a millisecond gap into
 * zero-padded hour, minute and second strings for a countdown. Each method taking cc_time
 * multiplies it by 1000 to get milliseconds and uses the device's default time zone. These methods
 * throw NumberFormatException on a null or non-numeric string.
 */
package com.sq.sqb.model;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateUtils {

	// 时间工具类 和秒杀倒计时
	@SuppressLint("SimpleDateFormat")
	public static String getTime(String cc_time) {
	       
	       SimpleDateFormat sf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	       long lcc_time = Long.valueOf(cc_time); 
	       
	       return sf.format(new Date(lcc_time * 1000));
	    }
	@SuppressLint("SimpleDateFormat")
	public static String getTString(String cc_time){
		   SimpleDateFormat sf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		   long lcc_time = Long.valueOf(cc_time); 
		   Calendar c=Calendar.getInstance();
		   c.setTime(new Date(lcc_time * 1000));
		   // Moves the instant one hour later; for example, an input of "3600" yields the instant
		   // 7200 seconds after the epoch.
		   c.add(Calendar.HOUR, 1);
		   Date date=c.getTime();
		   return sf.format(date);
		   
		   
	   }
	@SuppressLint("SimpleDateFormat")
	public static Date getTime2(String cc_time) {
	       long lcc_time = Long.valueOf(cc_time);
	       Date da=new Date(lcc_time * 1000);
	       return da;
	    }
	public static Date getTString2(String cc_time){
		   long lcc_time = Long.valueOf(cc_time); 
		   Calendar c=Calendar.getInstance();
		   c.setTime(new Date(lcc_time * 1000));
		   c.add(Calendar.HOUR, 1);
		   Date date=c.getTime();
		   return date;
		   
		   
	   }
	//当前时间和任务完成时间进行对比
	public static boolean isDateBefore(String cc_time){
		Date date1 = new Date();
		// Returns true while the current moment is still before cc_time plus one hour, so it stays
		// true for an hour after cc_time itself has passed.
		return date1.before(getTString2(cc_time));
	}
	//秒杀相关的
	
	public static long MiaoShaData(String cc_time){
		Date nowdate=new Date();
		Date setdate=getTime2(cc_time);
		// The result is in milliseconds: positive while the target lies ahead, zero or negative
		// once it has passed.
		long diff = setdate.getTime() - nowdate.getTime();
		return diff;
	}
	
	
	public static Map<String, String> formatLongToTimeStr(Long millis) {  
	      Map<String, String> datemap = new HashMap<String, String>();  
	    Calendar cal = Calendar.getInstance();  
	    cal.setTime(new Date(millis));  
	      
	    int second = cal.get(Calendar.SECOND);  
	      
	    // Whole days are split off but not returned, so hour holds only the remainder. For
	    // example, 90,061,000 ms gives days 1, hour 1, minute 1 and second 1, mapped to "01", "01"
	    // and "01".
	    long days = millis / (1000 * 60 * 60 * 24);  
	      
	    long hour = (millis - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);  
	      
	    long minute = (millis - days * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);  

	    String s_hour=hour+"";  
	    String s_minute=minute+"";  
	    String s_second=second+"";//秒  
	    // Pads single-digit values to two characters; values with two or more digits are left as
	    // they are.
	    if(s_hour.length()==1){  
	        s_hour="0"+hour;  
	    }  
	    if(s_minute.length()==1){  
	        s_minute="0"+minute;  
	    }  
	    if(s_second.length()==1){  
	        s_second="0"+second;  
	    }  

	    datemap.put("hour", s_hour);  
	    datemap.put("minute", s_minute);  
	    datemap.put("second", s_second);  
	    return datemap;  
	}  
}
