/*
 * Static entry point for a host game's anti-addiction features. Each UI-facing call moves onto the
 * activity's UI thread and then hands off to GameTimeBuilder or a dialog class. State lives in two
 * places: the static callback set by initialization, and values kept through SPValueHandler
 * (verify status, age group, age, remaining time, total spend), which the query methods read on
 * the caller's thread. Call initialization first, because the report, ID-card and pay dialogs
 * receive whatever callback is stored, and it is null before then.
 */
package com.garvito.aa.system;

import android.app.Activity;
import android.text.TextUtils;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.dialog.AntiaddictionCheckPayDialog;
import com.garvito.aa.dialog.AntiaddictionDetailInfoDialog;
import com.garvito.aa.dialog.AntiaddictionModePromptDialog;
import com.garvito.aa.dialog.IdCardDialogBuilder;
import com.garvito.aa.utils.LogDebug;
import com.garvito.aa.utils.SPValueHandler;
import com.garvito.aa.utils.enumbean.AgeGroup;

import org.json.JSONObject;

/**
 * 类的相关说明：防沉迷接入工具类<br/>
 **/
public class AntiAddictionSystemSDK {

	/**
	 * Set only inside initialization's posted runnable, so it stays null until that runnable has
	 * run on the UI thread.
	 */
	private static AntiAddictionCallback callback;

    /**
     * 初始化
     *
     * @param mActivity
     * @param aaConfig            用户信息
     * @param callback
     */
    public static void initialization(final Activity mActivity, final String aaConfig, final AntiAddictionCallback callback) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored before parsing, so the callback is kept even when the config JSON is
                    // bad.
                    AntiAddictionSystemSDK.callback = callback;
                    // Each getString throws when its key is missing, and the constructor throws
                    // when the text is not JSON; the catch below then skips config, time counting
                    // and tourist login together.
                    JSONObject jsonObject = new JSONObject(aaConfig);
                    String userId = jsonObject.getString("userId");
                    String gameId = jsonObject.getString("gameId");
                    String channelId = jsonObject.getString("channelId");
                    // The config must be set before counting starts and before the tourist login,
                    // which follow in this order.
                    GameTimeBuilder.getInstance().setGameConfig(userId, gameId, channelId);
                    GameTimeBuilder.getInstance().startCountGameRunTime(mActivity, callback);
                    GameTimeBuilder.getInstance().touristsModeLogin(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 增加Log打印
     *
     * @param isOff
     */
    public static void setLogDebug(boolean isOff) {
        LogDebug.setOnOffLog(isOff);
    }

    /**
     * 关闭游戏退出游戏时上报关闭游戏信息
     *
     * @param mActivity
     */
    public static void startReportGameData(final Activity mActivity) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameTimeBuilder.getInstance().startReportGameData(mActivity, callback);
            }
        });
    }

    /**
     * 查看用户信息
     *
     * @param mActivity
     */
    public static void showCheckDetailInfoUI(final Activity mActivity) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AntiaddictionDetailInfoDialog.showDetailInfoDialog(mActivity);
            }
        });
    }

    /**
     * 是否已经认证
     *
     * @param mActivity
     * @return
     */
    public static boolean isAuthenticated(Activity mActivity) {
        // An unset status reads as "", so a user who has never verified does not count here.
        String verifyStatusStr = SPValueHandler.getVerifyStatus(mActivity);
        return (TextUtils.equals(verifyStatusStr, "0") || TextUtils.equals(verifyStatusStr, "1"));
    }

    /**
     * 显示认证
     *
     * @param mActivity
     */
    public static void showRealNameAuthenticateUI(final Activity mActivity) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IdCardDialogBuilder.showIdCardDialog(mActivity, callback);
            }
        });
    }

    /**
     * 所属年龄阶段
     */
    public static AgeGroup ageGroupOfCurrentUser(Activity mActivity) {
        // A stored group of "1" is adult and "2" is minor; any other value, including the default
        // "0", maps to unknown.
        if (ageAdult(mActivity)) {
            return AgeGroup.adult;  // 成人
        } else if (ageUnderage(mActivity)) {
            return AgeGroup.nonage; // 未成年
        } else {
            return AgeGroup.unknown;
        }
    }

    /**
     * 剩余游戏时间（秒）
     *
     * @return
     */
    public static long remainingTimeInSeconds(Activity mActivity) {
        // Adults get -1, meaning no limit. Otherwise the result is the stored remaining length
        // (3600 if never set) minus GameTimeBuilder.gameRunTime, floored at 0: 3600 − 1000 gives
        // 2600, and 3600 − 4000 gives 0.
        if (ageAdult(mActivity)) {
            return -1;
        } else {
            long remainTime = SPValueHandler.getRemainTimeLength(mActivity) - GameTimeBuilder.gameRunTime;
            if (remainTime < 0) {
                remainTime = 0;
            }
            return remainTime;
        }
    }

    /**
     * 显示剩余游戏时间确认UI
     *
     * @param mActivity
     */
    public static void showRemainingTimeUI(final Activity mActivity) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unauthenticated users get the tourist dialog and authenticated minors get the
                // minor dialog; authenticated adults or unknown-age users see nothing.
                if (!isAuthenticated(mActivity)) {
                    AntiaddictionModePromptDialog.showTouristsModeDialog(mActivity);
                } else if (isAuthenticated(mActivity) && ageUnderage(mActivity)) {
                    //已经认证,但是未成年
                    AntiaddictionModePromptDialog.showNonageModeDialog(mActivity);
                }
            }
        });
    }

    /**
     * 判断本次消费是否在限额内，超出时显示支付提示
     *
     * @param mAcitivity
     * @param price
     */
    public static boolean isCashLimitedUser(final Activity mAcitivity, int price) {
        // True means the purchase may go ahead. Adults always pass. Ages 8–15 pass when a single
        // price is under 50 and the new total stays at or under 200; ages 16 and up need under 100
        // and at most 400. Under 8, including an unset age read as -1, is refused. Example: age
        // 12, spent 180, price 30 gives 210 > 200, so false.
        boolean isCashLimited;
        if (ageAdult(mAcitivity)) { // 成人
            isCashLimited = true;
        } else {
            int userAge = userAge(mAcitivity);
            int totalUserPrice = SPValueHandler.getTotalPurchasePrice(mAcitivity);
            if (userAge >= 8 && userAge < 16) {
                if (price < 50 && price + totalUserPrice <= 200) {
                    isCashLimited = true;
                } else {
                    isCashLimited = false;
                }
            } else if (userAge >= 16) {
                if (price < 100 && price + totalUserPrice <= 400) {
                    isCashLimited = true;
                } else {
                    isCashLimited = false;
                }
            } else {    //设置为false
                isCashLimited = false;
            }
        }
        // Only a refusal shows the pay dialog, which is posted to the UI thread; the return value
        // is worked out on the caller's thread.
        if (!isCashLimited) {
            mAcitivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AntiaddictionCheckPayDialog.showCheckPayDialog(mAcitivity, callback);
                }
            });
        }
        return isCashLimited;
    }

    /**
     * 上报具体的消费金额。
     *
     * @param mActivity
     * @param price
     */
    public static void reportPurchased(final Activity mActivity, final int price) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameTimeBuilder.getInstance().reportPurchasedData(mActivity, price);
            }
        });
    }

    /**
     * 暂停游戏和统计时间
     */
    public static void gameOnPause() {
        // Runs directly on the caller's thread, unlike the UI-facing methods; any exception from
        // the builder is printed and swallowed.
        try {
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新开始和统计时间
     */
    public static void gameOnResume() {
        // Same threading and error handling as gameOnPause.
        try {
            GameTimeBuilder.getInstance().onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是成人
     *
     * @return
     */
    private static boolean ageAdult(Activity mActivity) {
        return TextUtils.equals(SPValueHandler.getAgeGroup(mActivity), "1");
    }

    /**
     * 是否是未成年
     *
     * @return
     */
    private static boolean ageUnderage(Activity mActivity) {
        return TextUtils.equals(SPValueHandler.getAgeGroup(mActivity), "2");
    }

    /**
     * 返回用户年龄
     *
     * @param mActivity
     * @return
     */
    private static int userAge(Activity mActivity) {
        // Returns -1 when no age has been stored, which isCashLimitedUser treats like an age under
        // 8.
        return SPValueHandler.getAge(mActivity);
    }
}
