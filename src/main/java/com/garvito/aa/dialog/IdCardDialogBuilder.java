/*
 * Shows a non-cancelable real-name form and checks only that the ID field holds 18 characters. It
 * then posts the name and ID, together with game, channel, user code, package, platform, time and
 * app version, to a verification endpoint. On code 1000 it stores the returned profile through
 * SPValueHandler, dismisses the form and hands off to IdCardResultDialogBuilder's adult or minor
 * dialog. Game timing in GameTimeBuilder is paused while the form is up and resumed when it is
 * dismissed. Two static fields, shared by every call, keep a second exit-style form from opening
 * while one is showing. A null response, a parse failure or a failed request reports notNetWork to
 * the callback, while any other server code shows its error text inside the form.
 */
package com.garvito.aa.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.system.RealNameAuthenticateFailureReason;
import com.garvito.aa.utils.IdentifierGetter;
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

/**
 * 渲染实名认证弹框
 */
public class IdCardDialogBuilder {

    /**
     * True while an exit-style form is open. It is cleared on that form's dismissal, after a
     * successful check, or when building the form throws.
     */
    private static boolean hasShowing = false;

    /**
     * Last exit-style form shown; the next form of either kind dismisses it once that new form is
     * on screen.
     */
    private static Dialog userShowDialog = null;

    /**
     *
     * @param mActivity  Activity上下文
     * @param callback 防沉迷SDK回调
     */
    public static void showIdCardDialog(Activity mActivity, AntiAddictionCallback callback) {
        // Passing false gives the standard note text and skips the one-at-a-time guard.
        showIdCardDialog(mActivity, false, callback);
    }

    /**
     * @param mActivity Activity上下文
     * @param isExitButton 为 true 时提示游客体验时间已用完，且同一时间只显示一个此类弹框
     * @param callback 防沉迷SDK回调
     */
    public static void showIdCardDialog(final Activity mActivity, final boolean isExitButton, final AntiAddictionCallback callback) {
        try {
            // Only exit-style requests are deduplicated; a plain request always builds a new form,
            // even while another is open.
            if (hasShowing && isExitButton) {
                return;
            }

            if (isExitButton) {
                // Set before building, so a second exit-style call made while this form is open
                // returns at the check above.
                hasShowing = true;
            }

            final Dialog realNameDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_STYLE_NAME));
            // Back and outside touches cannot close the form, so it closes only through the
            // dismiss calls in this class.
            realNameDialog.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(mActivity);
            final View dialogView = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME), null);

            int okId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_OK_BUTTON, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int realNameId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_EDIT_TEXT_USER_NAME, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int idCardId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_EDIT_TEXT_ID_CARD, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int realNameNoteId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_TEXT_VIEW_ID, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int idCardToastId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_TEXT_VIEW_ID_CARD_TOAST, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);

            ImageButton okButton = dialogView.findViewById(okId);
            final TextView realNameNote = dialogView.findViewById(realNameNoteId);
            final TextView idCardToast = dialogView.findViewById(idCardToastId);
            final EditText realName = dialogView.findViewById(realNameId);
            final EditText idCard = dialogView.findViewById(idCardId);

            // Exit-style forms use the alternate note text, which the javadoc above describes as
            // the tourist-time-used-up message.
            if (isExitButton) {
                realNameNote.setText(Html.fromHtml(AntiaddictionConstantsHolder.DIALOG_REAL_NAME_TEXT_VIEW_ID_DESC_1));
            } else {
                realNameNote.setText(Html.fromHtml(AntiaddictionConstantsHolder.DIALOG_REAL_NAME_TEXT_VIEW_ID_DESC));
            }

            // Runs for every dismissal of this form, including one made by a later form replacing
            // it. It clears the guard and resumes the timing paused after show.
            realNameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    hasShowing = false;
                    GameTimeBuilder.getInstance().onResume();
                }

            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = realName.getText().toString();
                    String id = idCard.getText().toString();
                    // Only the length is checked, so any 18 characters pass and 17 show the toast.
                    // The toast keeps whatever text it last had, such as an earlier server error
                    // or the network message.
                    if (id.length() != 18) {
                        idCardToast.setVisibility(View.VISIBLE);
                    } else {
                        idCardToast.setVisibility(View.GONE);
                        reportUserIdCard(mActivity, isExitButton, realNameDialog, name, id, idCardToast, callback);
                    }
                }
            });

            realNameDialog.setContentView(dialogView);
            realNameDialog.show();

            // Timing is paused only after show returns, so a failure in show leaves the game timer
            // running.
            GameTimeBuilder.getInstance().onPause();

            // Dismissing the earlier exit-style form also fires that form's dismiss listener.
            if (userShowDialog != null) {
                userShowDialog.dismiss();
            }
            if (isExitButton) {
                // Only exit-style forms are recorded, so a plain form is never dismissed by a
                // later one through this field.
                userShowDialog = realNameDialog;
            }

        } catch (Exception e) {
            // Any failure while building the dialog is only printed; the caller is not told and no
            // callback fires. An exit-style request clears its flag so a later one can show.
            if (isExitButton) {
                hasShowing = false;
            }
            e.printStackTrace();
        }
    }

    /**
     * Prefers the in-memory GameTimeBuilder.mUserId and falls back to the value in SPValueHandler
     * when that is null or empty. It returns "" rather than null when neither is set.
     */
    private static String getUserCode(Activity mActivity) {
        /* 优先取内存中的值。 */
        String userCode = GameTimeBuilder.mUserId;
        if (userCode == null || userCode.equals("")) {
            /* 从sp中取值。 */
            userCode = (SPValueHandler.getUserCode(mActivity) == null ? "" : SPValueHandler.getUserCode(mActivity));
        }
        return userCode;
    }

    private static void reportUserIdCard(final Activity mActivity, final boolean isExitButton, final Dialog dialog,
                                         String userName, String userNumber, final TextView idCardToast,
                                         final AntiAddictionCallback callback) {

        // The check runs before any request. When offline, the message is shown in the form, the
        // form stays open and the callback is not called.
        if (!NetworkStatusHandler.isNetworkAvailable(mActivity)) {
            idCardToast.setVisibility(View.VISIBLE);
            idCardToast.setText("网络不给力，请检查网络后重试");
            return;
        } else {
            idCardToast.setVisibility(View.GONE);
        }

        String userId = getUserCode(mActivity);
        String currentTimes = String.valueOf(System.currentTimeMillis());
        String appVersion = PackageInfoGetter.getAppVersionName(mActivity);

        String url = "https://aa-api.example/src/aa/checkUserIdCard.php";
        // 参数
        String[] keys = new String[]{"game_id", "channel_id", "user_code", "user_name", "user_number", "packageName", "systemType", "time", "version"};
        // Each value lines up by index with the key of the same position, so the two arrays must
        // change together. Both arrays and the map built from them go to RequestUtils.
        String[] values = new String[]{GameTimeBuilder.mGameId, GameTimeBuilder.mChannelId, userId, userName, userNumber, mActivity.getPackageName(), "android", currentTimes, appVersion};
        Map<String, String> map = ParamsMapBuilder.buildParams(keys, values);
        RequestUtils.request(mActivity, url, keys, values, map, new RequestListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A null body is treated like a network failure rather than a verification
                    // error.
                    if (response == null) {
                        sendNotNetwork(callback);
                    } else {
                        LogDebug.d("response data: " + response);
                        JSONObject jsonObject = JSONParser.buildJSON(response);
                        // 请求状态码
                        int code = JSONParser.getIntValueFromJSONObject(jsonObject, "code", 0);
                        // 错误信息
                        String error = JSONParser.getValueFromJSONObject(jsonObject, "error");

                        // Only 1000 counts as verified; every other code keeps the form open.
                        if (code == 1000) {
                            // 获取 data 数据
                            JSONObject data = JSONParser.getJSONObjectFromJSONObject(jsonObject, "data");
                            // 剩余时间
                            String remainTimeLength = JSONParser.getValueFromJSONObject(data, "remain_time_length");
                            // 年龄分组
                            String ageGroup = JSONParser.getValueFromJSONObject(data, "age_group");
                            // 年龄
                            String age = JSONParser.getValueFromJSONObject(data, "age");
                            // 消费金额
                            String totalProductPrice = JSONParser.getValueFromJSONObject(data, "total_price");
                            // 用户信息认证状况
                            String verifyStatus = JSONParser.getValueFromJSONObject(data, "verify_status");
                            // 弹框原因
                            String reason = JSONParser.getValueFromJSONObject(data, "reason");

                            String userCode = JSONParser.getValueFromJSONObject(data, "user_code");

                            // 未成年人的认证结果弹框文案
                            if (TextUtils.equals(ageGroup, "2")) {
                                String alertText = JSONParser.getValueFromJSONObject(data, "alert_text");
                                SPValueHandler.setDialogAlertText(mActivity, alertText);
                            }

                            SPValueHandler.setUserCode(mActivity, userCode);
                            SPValueHandler.setVerifyStatus(mActivity, verifyStatus);
                            SPValueHandler.setAgeGroup(mActivity, ageGroup);
                            // A missing or non-numeric age or total_price throws here and lands in
                            // the catch below. The user code, status and age group stored just
                            // above remain saved.
                            SPValueHandler.setAge(mActivity, Integer.parseInt(age));
                            SPValueHandler.SetTotalPurchasePrice(mActivity, Integer.parseInt(totalProductPrice));
                            SPValueHandler.setRemainTimeLength(mActivity, remainTimeLength);
                            SPValueHandler.setDialogReason(mActivity, reason);

                            // Cleared here as well as in onDismiss, so the guard is already off
                            // before any result dialog opens.
                            if (isExitButton) {
                                hasShowing = false;
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // A plain form's success forgets the recorded exit-style form without
                            // dismissing it.
                            if (!isExitButton) {
                                userShowDialog = null;
                            }

                            // Exactly "1" opens the adult dialog; any other group, including null,
                            // opens the minor one.
                            if (TextUtils.equals(ageGroup, "1")) {
                                IdCardResultDialogBuilder.showIdCardAdultResultDialog(mActivity, userCode, callback);
                            } else {
                                IdCardResultDialogBuilder.showIdCardNonageResultDialog(mActivity, userCode, callback);
                            }

                            // Static flags in GameTimeBuilder are reset only on a successful
                            // check.
                            GameTimeBuilder.hasCallbackTimeLeftWithTouristsMode = false;
                            GameTimeBuilder.isGameExit = false;

                        } else {
                            /* 实名信息填写错误, 提示用户检查。 */
                            LogDebug.d("Fill in the real name information error");
                            // The server's error text replaces the toast text, and the form stays
                            // open for a retry.
                            idCardToast.setText(error);
                            idCardToast.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Parse, storage and result-dialog failures are all reported as notNetWork.
                    LogDebug.d("response parsing failed");
                    sendNotNetwork(callback);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                LogDebug.d("report User Id Card error: " + code + " , " + msg);
                // The form stays open with its toast unchanged, so the user can press OK again.
                sendNotNetwork(callback);
            }
        });
    }

    /**
     * A null callback is tolerated; the failure is then only logged.
     */
    private static void sendNotNetwork(AntiAddictionCallback callback) {
        if (callback != null) {
            callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.notNetWork);
        }
    }
}
