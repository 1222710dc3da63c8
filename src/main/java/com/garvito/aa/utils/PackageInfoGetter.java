/*
 * Reads the host app's own version name and version code from PackageManager, returning "" or 0
 * when the package lookup fails.
 */
package com.garvito.aa.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoGetter {
	
	/*
	 * 返回当前版本名
	 * @return 当前版本名
	 */
	public static String getAppVersionName(Context context){
	    PackageManager pm = context.getPackageManager();
	    String packageName = context.getPackageName();
	   
	    try {
	    	// Flag 0 requests only the basic package info, which already holds both version
	    	// fields.
	    	PackageInfo packinfo = pm.getPackageInfo(packageName, 0);
			return packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    return "";
	}
	
	/*
	 * 返回当前版本号
	 * @return 当前版本号
	 */
	public static int getAppVersionCode(Context context){
	    PackageManager pm = context.getPackageManager();
	    String packageName = context.getPackageName();
	   
	    try {
	    	PackageInfo packinfo = pm.getPackageInfo(packageName, 0);
	    	return packinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    return 0;
	}
	
}
