package com.garvito.aa.utils;

import android.content.Context;

/**
 * 这个类用于进行游戏信息状态的保存 在功能上提供了对数据的保存和数据的获取功能
 */
public class SPValueHandler {

	//保存对话框提示语
	private static final String KEY_AA_DIALOG_ALERT_TEXT = "aa_dialog_alert_text";
	//保存对话框的原因
	private static final String KEY_AA_DIALOG_REASON = "aa_dialog_reason";

    //验证状态
	private static final String KEY_AA_VERIFY_STATUS = "aa_verify_status";
	//保存usercode
	private static final String KEY_AA_ANTI_USER_CODE = "aa_user_code";
	//保存剩余游戏时间
	private static final String KEY_AA_REMAIN_TIME_LENGTH = "aa_remain_time_length";

    /**
     * 0表示未知 1表示成年人 2表示未成年
     */
	private static final String KEY_AA_AGE_GROUP = "aa_age_group";

    /**
     * 用户年龄，用于判断支付限额
     */
	private static final String KEY_AA_AGE = "aa_age";

    /**
     * 总支付金额
     */
	private static final String KEY_AA_TOTAL_PURCHASES_PRICE = "aa_total_purchase_price";

    /**
     * 显示间隔时间
     */
	private static final String KEY_AA_TIME_INTERVAL = "aa_show_time_interval";

	/**
	 * All anti-addiction keys share this one preferences file.
	 */
	private static final String SP_AA_FILE_NAME = "com.garvito.android.sdk.aa";

	/**
	 * 设置保存对话框的文本
	 */
	public static void setDialogAlertText(Context context, String alertText) {
		ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_DIALOG_ALERT_TEXT, alertText);
	}

    /**
     * 获取对话框的文本
     * @param context
     */
	public static String getDialogAlertText(Context context) {
		return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_DIALOG_ALERT_TEXT, "");
	}

	/**
	 * 设置对话框的原因
	 * @param context
	 * @param reason
	 */
	public static void setDialogReason(Context context, String reason) {
		ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_DIALOG_REASON, reason);
	}

    /**
     * 获取对话框原因
     * @param context
     * @return
     */
	public static String getDialogReason(Context context) {
		return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_DIALOG_REASON, "");
	}
	/**
	 * 设置验证状态
	 * @param context
	 * @param verifyStatus
	 */
	public static void setVerifyStatus(Context context, String verifyStatus){
		ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_VERIFY_STATUS, verifyStatus);
	}
    /**
     * 获取验证状态
     * @param context
     * @return
     */
    public static String getVerifyStatus(Context context){
	    // An unset status reads as "", which the SDK does not count as authenticated.
	    return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_VERIFY_STATUS, "");
    }
	/**
	 * 设置usercode
	 * @param context
	 * @param userCode
	 */
	public static void setUserCode(Context context, String userCode) {
		ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_ANTI_USER_CODE, userCode);
	}

	/**
	 * 获取usercode
	 * @param context
	 * @return
	 */
	public static String getUserCode(Context context) {
		// Returns null when no user code has been saved.
		return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_ANTI_USER_CODE, null);
	}
	/**
	 * 设置对话框的游戏剩余时间
	 * @param context
	 * @param sTime 游戏剩余时间的string值
	 */
	public static void setRemainTimeLength(Context context, String sTime) {
		try {
			// A non-numeric or null string is printed and ignored, keeping the previous stored
			// value.
			long time = Long.valueOf(sTime);
			ParamsPutter.putLongParam(context, SP_AA_FILE_NAME, KEY_AA_REMAIN_TIME_LENGTH, time);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取剩余游戏时间
	 * @param context
	 * @return
	 */
	public static long getRemainTimeLength(Context context) {
		// Defaults to 3600 seconds, one hour, when no remaining time has been saved.
		return ParamsGetter.getLongParam(context, SP_AA_FILE_NAME, KEY_AA_REMAIN_TIME_LENGTH, 60 * 60);
	}
	/**
	 * 设置年龄分组
	 * @param context
	 * @param ageGroup
	 */
	public static void setAgeGroup(Context context, String ageGroup) {
		ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_AGE_GROUP, ageGroup);
	}

	/**
	 * 获取年龄分组
	 * @param context
	 * @return
	 */
	public static String getAgeGroup(Context context) {
		// An unset group reads as "0", meaning unknown.
		return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_AGE_GROUP, "0");
	}

	/**
	 * 设置年龄
	 * @param context
	 * @param age
	 */
	public static void setAge(Context context, int age) {
		ParamsPutter.putIntParams(context, SP_AA_FILE_NAME, KEY_AA_AGE, age);
	}

	/**
	 * 获取年龄
	 * @param context
	 * @return
	 */
	public static int getAge(Context context) {
		// An unset age reads as -1.
		return ParamsGetter.getIntParam(context, SP_AA_FILE_NAME, KEY_AA_AGE);
	}
	/**
	 * 设置总金额
	 * @param context
	 * @param totalPrice
	 */
	public static void SetTotalPurchasePrice(Context context, int totalPrice) {
		ParamsPutter.putIntParams(context, SP_AA_FILE_NAME, KEY_AA_TOTAL_PURCHASES_PRICE, totalPrice);
	}

	/**
	 * 获取已用金额
	 * @param context
	 * @return
	 */
	public static int getTotalPurchasePrice(Context context) {
		// An unset total reads as -1, so a fresh user's first purchase is checked against the
		// limit one lower than its price suggests.
		return ParamsGetter.getIntParam(context, SP_AA_FILE_NAME, KEY_AA_TOTAL_PURCHASES_PRICE);
	}

	/**
	 * 设置显示的间隔
	 * @param context
	 * @param interval
	 */
	public static void setTimeInterval(Context context, int interval) {
		ParamsPutter.putIntParams(context, SP_AA_FILE_NAME, KEY_AA_TIME_INTERVAL, interval);
	}

	/**
	 * 获取显示的间隔
	 * @param context
	 * @return
	 */
	public static int getTimeInterval(Context context) {
		// An unset interval reads as -1.
		return ParamsGetter.getIntParam(context, SP_AA_FILE_NAME, KEY_AA_TIME_INTERVAL);
	}
}
