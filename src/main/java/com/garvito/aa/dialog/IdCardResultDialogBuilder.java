/*
 * Builds the two non-cancelable dialogs shown after a successful real-name check. The adult dialog
 * has fixed text. The minor dialog puts the alert text stored by IdCardDialogBuilder between a
 * fixed prefix and suffix. Each dialog pauses GameTimeBuilder's timing once shown and resumes it
 * when its button is pressed. The adult button always reports success with the user code. The
 * minor button reports success only when the stored remaining time is positive and otherwise
 * finishes the activity. Build errors are printed and not reported to the callback.
 */
package com.garvito.aa.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.utils.IdentifierGetter;
import com.garvito.aa.utils.SPValueHandler;

/**
 * 渲染实名认证结果弹框
 */
public class IdCardResultDialogBuilder {

    /**
     * 用户信息认证未成年人
     */
    public static void showIdCardNonageResultDialog(final Activity mActivity, final String userCode, final AntiAddictionCallback callback) {
        try {
            final Dialog realNameNonageDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_STYLE_NAME));
            realNameNonageDialog.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(mActivity);
            final View dialogView = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_NONAGE), null);

            int okId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_NONAGE_OK_BUTTON, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int realNameNonageNoteId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_ID, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);

            ImageButton okButton = dialogView.findViewById(okId);
            TextView realNameNonageNote = dialogView.findViewById(realNameNonageNoteId);

            // The alert text comes from SPValueHandler, where the verification step writes it only
            // for age group "2".
            String noteText = AntiaddictionConstantsHolder.DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_DESC_PREFIX + SPValueHandler.getDialogAlertText(mActivity) + AntiaddictionConstantsHolder.DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_DESC_SUFFIX;

            // Newlines become <br /> because Html.fromHtml treats a plain newline as whitespace,
            // and the fixed parts and the alert text may carry line breaks.
            realNameNonageNote.setText(Html.fromHtml(noteText.replace("\n", "<br />")));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No dismiss listener is set on this dialog, so resuming the timer is done
                    // explicitly below.
                    realNameNonageDialog.dismiss();
                    // With a null callback neither success nor finish happens; the dialog only
                    // closes and timing resumes.
                    if (callback != null) {
                        long remainTimeLength = SPValueHandler.getRemainTimeLength(mActivity);
                        // A stored value of 0 or less, for example 0, finishes the activity
                        // without any callback, while 120 reports success with the user code.
                        if (remainTimeLength <= 0) {
                            /* 无剩余时间, 游戏退出。 */
                            mActivity.finish();
                        } else {
                            callback.onRealNameAuthenticateSuccess(userCode);
                        }
                    }

                    // Runs on every press, including after finish has been requested.
                    GameTimeBuilder.getInstance().onResume();
                }
            });

            realNameNonageDialog.setContentView(dialogView);
            realNameNonageDialog.show();
            // Pausing follows show, so an exception thrown by show skips the pause.
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户信息认证成年人
     */
    public static void showIdCardAdultResultDialog(final Activity mActivity, final String userCode, final AntiAddictionCallback callback) {
        try {
            final Dialog realNameAdultDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_STYLE_NAME));
            realNameAdultDialog.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(mActivity);
            final View dialogView = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_ADULT), null);

            int okId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_ADULT_OK_BUTTON, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int realNameAdultNoteId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_REAL_NAME_ADULT_TEXT_VIEW_ID, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);

            ImageButton okButton = dialogView.findViewById(okId);
            TextView realNameAdultNote = dialogView.findViewById(realNameAdultNoteId);

            // Unlike the minor dialog, this text takes nothing from stored values.
            String noteText = AntiaddictionConstantsHolder.DIALOG_REAL_NAME_ADULT_TEXT_VIEW_DESC;

            realNameAdultNote.setText(Html.fromHtml(noteText.replace("\n", "<br />")));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here success is reported before dismissing, while the minor dialog dismisses
                    // first; either way the timer resumes last.
                    if (callback != null) {
                        callback.onRealNameAuthenticateSuccess(userCode);
                    }

                    realNameAdultDialog.dismiss();
                    GameTimeBuilder.getInstance().onResume();
                }
            });

            realNameAdultDialog.setContentView(dialogView);
            realNameAdultDialog.show();
            // This pause is matched by the resume in the button handler, since the dialog cannot
            // be cancelled any other way.
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
