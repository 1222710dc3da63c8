/*
 * A process-wide singleton that counts play time and keeps anti-addiction state in step with a
 * remote service. A Handler on the main looper drives the repeating loops. Message 1 adds one to
 * gameRunTime about every second while the game is not paused. Message 5 passes the stored
 * remaining time minus gameRunTime to the callback every second. Message 2 reports usage every 60
 * seconds. Login, report and purchase replies are parsed into SPValueHandler storage, and a
 * successful report resets gameRunTime to 0. When no time is left, checkRemainTimeLength schedules
 * message 3 or 4 to show a dialog.
 */
package com.garvito.aa.builder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.dialog.AntiUserGameTimeOutDialogBuilder;
import com.garvito.aa.dialog.IdCardDialogBuilder;
import com.garvito.aa.system.RealNameAuthenticateFailureReason;
import com.garvito.aa.utils.ConfigValueHandler;
import com.garvito.aa.utils.JSONParser;
import com.garvito.aa.utils.LogDebug;
import com.garvito.aa.utils.PackageInfoGetter;
import com.garvito.aa.utils.ParamsMapBuilder;
import com.garvito.aa.utils.SPValueHandler;
import com.garvito.aa.utils.network.NetworkStatusHandler;
import com.garvito.aa.utils.request.RequestUtils;
import com.garvito.aa.utils.request.listener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

public class GameTimeBuilder {

    /**
     * Replaced by each start call; the handler cases and the report callbacks act on the most
     * recent activity.
     */
    private Activity mActivity;
    /**
     * Also replaced by each start call; case 5 and checkRemainTimeLength check it for null before
     * relying on it.
     */
    private AntiAddictionCallback callback;

    /**
     * Toggled by onPause and onResume; the loops keep running while it is true, but counting,
     * remaining-time callbacks and network reports are skipped.
     */
    private boolean isGamePause = false;

    /**
     * Static config sent in every request; these stay null until setGameConfig runs.
     */
    public static String mUserId = null;
    public static String mGameId = null;
    public static String mChannelId = null;
    /**
     * Ticks of about one second counted since the last successful report; case 5 and the offline
     * fallback subtract it from the stored remaining time.
     */
    public static long gameRunTime = 0;

    /**
     * When true, cases 1, 2 and 5 return without rescheduling, which ends those loops.
     */
    public static boolean isGameExit = false;

    /**
     * Set to true the first time an unverified or verified minor with a callback runs out of time;
     * nothing in this class sets either flag back to false.
     */
    public static boolean hasCallbackTimeLeftWithTouristsMode = false;
    public static boolean hasCallbackTimeLeftWithNonageMode = false;

    // 1: count run time, 2: report game data, 3: time-out dialog, 4: ID card dialog, 5: remaining time callback
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Cases 1, 2 and 5 reschedule themselves, through countGameRunTime, reportGameData and
            // sendTimeOutTask respectively, while cases 3 and 4 fire once per scheduling.
            switch (msg.what) {
                case 1:
                    if (isGameExit) return;
                    countGameRunTime();
                    break;
                case 2:
                    if (isGameExit) return;
                    reportGameData();
                    break;
                case 3:
                    // Adults never see the time-out dialog, even if case 3 was scheduled for them.
                    if (!isAdult(mActivity)) {
                        AntiUserGameTimeOutDialogBuilder.showTimeOutDialog(mActivity, SPValueHandler.getDialogReason(mActivity), callback);
                    }
                    break;
                case 4:
                    // The ID card dialog also requires ConfigValueHandler.equalsChannel to hold
                    // for this activity.
                    if (!isAdult(mActivity) && ConfigValueHandler.equalsChannel(mActivity)) {
                        IdCardDialogBuilder.showIdCardDialog(mActivity,true,callback);
                    }
                    break;
                case 5:
                    if (isGameExit) return;
                    // While paused only the callback is skipped; the loop goes on for onResume.
                    if (callback != null && !isGamePause) {
                        if (SPValueHandler.getRemainTimeLength(mActivity) != -1) {
                            // Example: a stored remaining time of 600 with gameRunTime 45 reports
                            // 555, and with gameRunTime 700 it reports 0, because negative results
                            // are clamped.
                            long time = SPValueHandler.getRemainTimeLength(mActivity) - gameRunTime;
                            LogDebug.d("remaon time： " + time);
                            if (time > 0) {
                                callback.onCurrentUsersRemainingTime(time);
                            } else {
                                callback.onCurrentUsersRemainingTime(0);
                            }
                        } else if (SPValueHandler.getRemainTimeLength(mActivity) == -1){
                            callback.onCurrentUsersRemainingTime(-1);
                        }
                    }
                    // Reached whenever not exited, so the callbacks come again after onResume.
                    sendTimeOutTask(1000);
                    break;
            }
        }
    };

    private static volatile GameTimeBuilder instance = null;

    /**
     * Lazy singleton; synchronizing the method makes concurrent first calls share a single
     * instance.
     */
    public static synchronized GameTimeBuilder getInstance() {
        if (instance == null) {
            instance = new GameTimeBuilder();
        }
        return instance;
    }

    public void setGameConfig(String userId, String gameId, String channelId) {
        mUserId = userId;
        mGameId = gameId;
        mChannelId = channelId;
        LogDebug.d("aa game config data: " + mUserId + " - " + mGameId + " - " + mChannelId);
    }

    /**
     * The loops start on the UI thread one second after this call. Calling it again replaces the
     * pending messages rather than adding a second loop.
     */
    public void startCountGameRunTime(Activity mActivity, AntiAddictionCallback mCallback) {
        this.mActivity = mActivity;
        callback = mCallback;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendCountGameRunTimeTask(1000);
                sendTimeOutTask(1000);
            }
        });
    }

    /**
     * Starts the 60-second report loop; its first report is sent one second after this call.
     */
    public void startReportGameData(Activity mActivity, AntiAddictionCallback mCallback) {
        this.mActivity = mActivity;
        callback = mCallback;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendReportGameDataTask(1000);
            }
        });
    }

    public void onPause() {
        isGamePause = true;
    }

    public void onResume() {
        isGamePause = false;
    }

    /**
     * Removing pending messages before sending keeps at most one message of each kind queued, so
     * repeated start calls cannot multiply a loop.
     */
    private synchronized void sendCountGameRunTimeTask(long delayMillis) {
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, delayMillis);
    }

    private synchronized void sendTimeOutTask(long delayMillis) {
        mHandler.removeMessages(5);
        mHandler.sendEmptyMessageDelayed(5, delayMillis);
    }

    private synchronized void sendReportGameDataTask(long delayMillis) {
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, delayMillis);
    }

    /**
     * The next tick is queued even while paused, so counting resumes by itself after onResume.
     */
    private synchronized void countGameRunTime() {
        if (!isGamePause) {
            gameRunTime += 1;
            LogDebug.d("gameRunTime: " + gameRunTime);
        }
        sendCountGameRunTimeTask(1000);
    }

    /**
     * Prefers mUserId and falls back to the stored user code when mUserId is null or empty; if
     * neither exists, it returns an empty string.
     */
    private String getUserCode(Activity mActivity) {
        String userCode = mUserId;
        if (userCode == null || userCode.equals("")) {
            userCode = (SPValueHandler.getUserCode(mActivity) == null? "" : SPValueHandler.getUserCode(mActivity));
        }
        return userCode;
    }

    /**
     * Only a stored status of exactly "0" or "1" counts as verified; null or any other value does
     * not.
     */
    private boolean isVerified(Activity mActivity) {
        String verifyStatusStr = SPValueHandler.getVerifyStatus(mActivity);
        return (TextUtils.equals(verifyStatusStr,"0")||TextUtils.equals(verifyStatusStr,"1"));
    }

    /**
     * Only a stored age group of exactly "1" counts as adult; a null age group makes the user a
     * minor for every dialog check.
     */
    private boolean isAdult(Activity mActivity) {
        return (TextUtils.equals(SPValueHandler.getAgeGroup(mActivity),"1"));
    }

    /**
     * Without a network connection, this fails at once with notNetWork and sends no request.
     * Otherwise the query reply goes to requestTouristsModeLogin, and a transport failure is
     * reported as unknown.
     */
    public void touristsModeLogin(final Activity mActivity) {
        if (!NetworkStatusHandler.isNetworkAvailable(mActivity)) {
            callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.notNetWork);
        } else {
            String userCode = getUserCode(mActivity);
            String time = String.valueOf(System.currentTimeMillis());
            String appVersion = PackageInfoGetter.getAppVersionName(mActivity);
            // The keys and values arrays are parallel, so values[i] is sent under keys[i]; the map
            // built from them carries the same pairs.
            String[] keys = {"game_id", "channel_id", "user_code", "packageName", "systemType" ,"time", "version"};
            String[] values = {mGameId, mChannelId, userCode,mActivity.getPackageName(), "android", time, appVersion};
            Map<String, String> map = ParamsMapBuilder.buildParams(keys, values);
            RequestUtils.request(mActivity, "https://aa-service.example/src/aa/queryUserIdCard.php", keys, values, map, new RequestListener() {
                @Override
                public void onSuccess(String response) {
                    requestTouristsModeLogin(mActivity, response);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    LogDebug.d("tourists login error: " + msg);
                    callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.unknown);
                }
            });
        }
    }

    /**
     * A code of 1000 means success: every field is stored, and then authentication succeeds if the
     * user is adult or has time left. Any other code, or a null response, reports dataUnavailable,
     * which the adapter turns into showing the authentication UI.
     */
    private void requestTouristsModeLogin(final Activity mActivity,String response) {
        try {
            if (response != null) {
                LogDebug.d("touristsModeLogin onSuccess: " + response);
                JSONObject jsonObject = JSONParser.buildJSON(response);
                int code = JSONParser.getIntValueFromJSONObject(jsonObject, "code", 0);
                String error = JSONParser.getValueFromJSONObject(jsonObject, "error");
                // Writes happen in order, so if parsing age or total_price throws, the alert text,
                // user code, remaining time and age group are already stored before the unknown
                // failure is reported.
                if (code == 1000) {
                    JSONObject data = JSONParser.getJSONObjectFromJSONObject(jsonObject, "data");

                    String userCode = JSONParser.getValueFromJSONObject(data,"user_code");
                    String remainTimeLengthString = JSONParser.getValueFromJSONObject(data, "remain_time_length");
                    String verifyStatus = JSONParser.getValueFromJSONObject(data, "verify_status");
                    String reason = JSONParser.getValueFromJSONObject(data, "reason");
                    String ageGroup = JSONParser.getValueFromJSONObject(data, "age_group");
                    String age = JSONParser.getValueFromJSONObject(data, "age");
                    String totalProductPrice = JSONParser.getValueFromJSONObject(data, "total_price");
                    String alertText = JSONParser.getValueFromJSONObject(data,"alert_text");

                    SPValueHandler.setDialogAlertText(mActivity,alertText);
                    SPValueHandler.setUserCode(mActivity,userCode);

                    SPValueHandler.setRemainTimeLength(mActivity,remainTimeLengthString);

                    SPValueHandler.setAgeGroup(mActivity, ageGroup);
                    SPValueHandler.setAge(mActivity, Integer.parseInt(age));
                    SPValueHandler.setVerifyStatus(mActivity, verifyStatus);
                    SPValueHandler.SetTotalPurchasePrice(mActivity, Integer.parseInt(totalProductPrice));
                    SPValueHandler.setDialogReason(mActivity, reason);

                    // The remaining time is read back from storage rather than parsed here, so the
                    // check uses whatever value SPValueHandler derives from the stored string.
                    long remainTimeLength = SPValueHandler.getRemainTimeLength(mActivity);
                    if (isAdult(mActivity) || remainTimeLength > 0) {
                        callback.onRealNameAuthenticateSuccess(userCode);
                    } else {
                        // When no success callback is sent, the dialog check runs after only 100
                        // ms, and the stored time is left unchanged.
                        checkRemainTimeLength(remainTimeLength, false, 100);
                    }
                } else {
                    LogDebug.d("tourists login error: " + error);
                    callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.dataUnavailable);
                }
            } else {
                LogDebug.d("tourists login error,response is null");
                callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.dataUnavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.unknown);
        }
    }
    /**
     * While paused, no request is sent; instead the stored remaining time is rechecked after 3
     * seconds. If an exception is thrown before the reschedule, the 60-second loop stops.
     */
    private synchronized void reportGameData() {
        try {
            if (!isGamePause) {
                reportData(mActivity);
            } else {
                long remainTimeLength = SPValueHandler.getRemainTimeLength(mActivity);
                checkRemainTimeLength(remainTimeLength, false,3000);
            }
            sendReportGameDataTask(60*1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same parameter set as the tourist login to the reporting endpoint; the reply is
     * handled by requestReportDataSuccess or requestReportDataFail.
     */
    private void reportData(final Activity mActivity) {
        LogDebug.d("start requestReportData");
        String userCode = getUserCode(mActivity);
        String time = String.valueOf(System.currentTimeMillis());
        String appVersion = PackageInfoGetter.getAppVersionName(mActivity);
        String[] keys = {"game_id", "channel_id", "user_code", "packageName", "systemType", "time", "version"};
        String[] values = {mGameId, mChannelId, userCode, mActivity.getPackageName(), "android", time, appVersion};
        Map<String, String> map = ParamsMapBuilder.buildParams(keys, values);
        RequestUtils.request(mActivity, "https://aa-service.example/src/aa/reportingUserData.php", keys, values, map, new RequestListener() {
            @Override
            public void onSuccess(String response) {
                requestReportDataSuccess(mActivity, response);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                LogDebug.d("remainTimeLength report fail: " + msg);
                requestReportDataFail();
            }
        });
    }

    /**
     * A reply with code other than 1000, or a null reply, is ignored, so gameRunTime keeps growing
     * until the next successful report.
     */
    private void requestReportDataSuccess(Activity mActivity,String response) {
        try {
            if (response != null) {
                LogDebug.d("requestReportData onSuccess: "+ response);
                JSONObject jsonObject = JSONParser.buildJSON(response);
                int code = JSONParser.getIntValueFromJSONObject(jsonObject, "code", 0);
                if (code == 1000) {
                    // gameRunTime is reset before the new remaining time is stored, so case 5
                    // subtracts only the ticks counted after this reply.
                    gameRunTime = 0;
                    JSONObject data = JSONParser.getJSONObjectFromJSONObject(jsonObject, "data");
                    String remainTimeLengthString = JSONParser.getValueFromJSONObject(data, "remain_time_length");
                    String verifyStatus = JSONParser.getValueFromJSONObject(data, "verify_status");
                    String reason = JSONParser.getValueFromJSONObject(data, "reason");
                    String ageGroup = JSONParser.getValueFromJSONObject(data, "age_group");
                    String age = JSONParser.getValueFromJSONObject(data, "age");
                    String totalProductPrice = JSONParser.getValueFromJSONObject(data, "total_price");
                    String alertText = JSONParser.getValueFromJSONObject(data,"alert_text");

                    SPValueHandler.setDialogAlertText(mActivity,alertText);
                    SPValueHandler.setVerifyStatus(mActivity, verifyStatus);
                    SPValueHandler.setRemainTimeLength(mActivity,remainTimeLengthString);
                    SPValueHandler.setDialogReason(mActivity, reason);
                    SPValueHandler.setAgeGroup(mActivity, ageGroup);
                    SPValueHandler.setAge(mActivity,Integer.parseInt(age));
                    SPValueHandler.SetTotalPurchasePrice(mActivity, Integer.parseInt(totalProductPrice));
                    LogDebug.d("remainTimeLength: " + remainTimeLengthString);
                    long remainTimeLength = SPValueHandler.getRemainTimeLength(mActivity);
                    // With time exhausted, the matching dialog appears 3 seconds later; a positive
                    // remaining time leaves the state unchanged.
                    checkRemainTimeLength(remainTimeLength, false,3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline fallback that estimates the remaining time locally. For example, a stored 300 with
     * gameRunTime 320 gives -20, which is clamped to 0; that schedules a dialog and overwrites the
     * stored time with "0".
     */
    private void requestReportDataFail() {
        try {
            long remainTimeLength = SPValueHandler.getRemainTimeLength(mActivity);
            LogDebug.d("remainTimeLength report fail: " + remainTimeLength);
            remainTimeLength = remainTimeLength - gameRunTime;
            if (remainTimeLength < 0) remainTimeLength = 0;
            checkRemainTimeLength(remainTimeLength, true,3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // When no time is left, schedules the ID card dialog for unverified users or the time-out dialog otherwise
    private void checkRemainTimeLength(long remainTimeLength, boolean isTamperRemainTime,long delayMillisTime) {
        LogDebug.d("remainTimeLength: " + remainTimeLength + " ,isTamperRemainTime: " + isTamperRemainTime);
        // Only zero or negative values act here; a stored -1 also reaches this branch.
        if (remainTimeLength <= 0) {
            if (!isVerified(mActivity)) {
                if (!isAdult(mActivity) && callback != null && !hasCallbackTimeLeftWithTouristsMode) {
                    hasCallbackTimeLeftWithTouristsMode = true;
                }
                mHandler.removeMessages(4);
                mHandler.sendEmptyMessageDelayed(4, delayMillisTime);
            } else {
                if (!isAdult(mActivity) && callback != null && !hasCallbackTimeLeftWithNonageMode) {
                    hasCallbackTimeLeftWithNonageMode = true;
                }
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3, delayMillisTime);
            }
            if (isTamperRemainTime)  SPValueHandler.setRemainTimeLength(mActivity, "0");
        }
    }

    /**
     * Reports the price as total_price; a transport failure is only logged, and the stored
     * purchase total stays as it was.
     */
    public void reportPurchasedData(final Activity mActivity, int price) {
        String userCode = getUserCode(mActivity);
        String time = String.valueOf(System.currentTimeMillis());
        String appVersion = PackageInfoGetter.getAppVersionName(mActivity);
        String[] keys = {"game_id", "channel_id", "user_code", "total_price", "packageName", "systemType", "time", "version"};
        String[] values = {mGameId, mChannelId, userCode, String.valueOf(price), mActivity.getPackageName(), "android", time, appVersion};
        Map<String, String> map = ParamsMapBuilder.buildParams(keys, values);
        RequestUtils.request(mActivity, "https://aa-service.example/src/aa/reportingPurchaseData.php", keys, values, map, new RequestListener() {
            @Override
            public void onSuccess(String response) {
                reportPurchasedDataSuccess(mActivity, response);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                LogDebug.d("report purchased data fail: " + errorCode +" , " + msg);
            }
        });
    }

    /**
     * Only a code of 1000 updates the stored purchase total from the server value. Other codes, a
     * null reply or a parse exception are logged without changing any state.
     */
    private void reportPurchasedDataSuccess(Activity mActivity, String response) {
        try {
            if (response != null) {
                LogDebug.d("report purchased success data ：" + response);
                JSONObject jsonObject = JSONParser.buildJSON(response);
                int code = JSONParser.getIntValueFromJSONObject(jsonObject, "code", 0);
                String error = JSONParser.getValueFromJSONObject(jsonObject, "error");
                if (code == 1000) {
                    JSONObject data = JSONParser.getJSONObjectFromJSONObject(jsonObject,"data");
                    String totalProductPrice = JSONParser.getValueFromJSONObject(data, "total_price");
                    SPValueHandler.SetTotalPurchasePrice(mActivity, Integer.parseInt(totalProductPrice));
                } else {
                    LogDebug.d("report purchased success but code failed： " + code +" , " + error);
                }
            } else {
                LogDebug.d("report purchased success but response is null");
            }
        } catch (Exception e) {
            LogDebug.d("report purchased success but exception: " + e.getMessage());
        }
    }
}
