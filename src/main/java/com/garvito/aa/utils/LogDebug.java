package com.garvito.aa.utils;

import android.util.Log;

import java.io.File;

/**
 * 日志输出工具类
 */
public class LogDebug {

	private static String baseTag = "DTAALibrary";
	/**
	 * Off by default; d and v stay silent until setOnOffLog(true), while e always logs.
	 */
	private static boolean isOnOff = false;

	/**
	 * 用于设置是否进行log的输出，当为true时候进行输出，否则不进行输出
	 * @param onoff
	 */
	public static void setOnOffLog(boolean onoff){
		isOnOff = onoff;
	}
	
	/**
	 * 注意：对于特别长log，在这里只截取一段。
	 */
	public static void d(String msg){
		d(msg,isOnOff);
	}
	
	/**
	 * 注意：对于特别长log，在这里只截取一段。
	 */
	private static void d(String msg, boolean onoff){
		if ( onoff ){
			//Android 输出中无法输出Null，需要转换成空字符串
			msg =  msg == null ? "" : msg;
			//防止输出log过大，出现截断情况
			String temp = ( msg.length() <= 500 ) ? msg : msg.substring(0, 500);
			Log.d(baseTag, temp);
		}
	}
	
	/**
	 * 注意：对于特别长log，在这里只截取一段。
	 */
	public static void v(String msg){
		v(msg,isOnOff);
	}
	
	/**
	 * 注意：对于特别长log，在这里只截取一段。
	 */
	private static void v(String msg,boolean onoff){
		if ( onoff ){
			//Android 输出中无法输出Null，需要转换成空字符串
			msg =  msg == null ? "" : msg;
			//防止输出log过大，出现截断情况
			String temp = ( msg.length() <= 500 ) ? msg : msg.substring(0, 500);
			Log.v(baseTag, temp);
		}
	}
	
	/**
	 * 注意：对于特别长log，在这里只截取一段。
	 */
	public static void e(String msg){
		//Android 输出中无法输出Null，需要转换成空字符串
		msg =  msg == null ? "" : msg;
		//防止输出log过大，出现截断情况
		String temp = ( msg.length() <= 500 ) ? msg : msg.substring(0, 500);
		Log.e(baseTag, temp);
	}
	
	/**
	 * 获取调试的级别
	 * 存在标记文件时为 LEVEL_TECH，否则为 LEVEL_PUBLISHER
	 * @ return DebugLevel 调试级别
	 */
	private static DebugLevel getDebugLevel() {
		// Returns the tech level only when the marker file exists; any exception while checking
		// keeps the publisher level.
		DebugLevel debugLevelVersion = DebugLevel.LEVEL_PUBLISHER;
		try {
			File checkFile = new File("//"+"mnt"+"//"+"sdcard"+"//"+"29b2e3aa7596f75d0fda1f1f56183999");// mnt/sdcard/29b2e3aa7596f75d0fda1f1f56183999
			if (checkFile.exists()) {
				debugLevelVersion = DebugLevel.LEVEL_TECH;
			}
		}catch(Exception e){
			Log.d(baseTag, "get debug level catch: "+e.getMessage());
		}
		
        return debugLevelVersion;
	}
	
	private enum DebugLevel{
		LEVEL_PUBLISHER,// 正式发行版，不输出调试信息
		LEVEL_DEBUG,    // 普通调试版，输出一般开发人员调试信息
		LEVEL_TECH,	    // 技术调试版，输出更加详细相应信息
	}
}
