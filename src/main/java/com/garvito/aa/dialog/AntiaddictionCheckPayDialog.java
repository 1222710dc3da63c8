/*
 * Shows a modal dialog saying in-game payment is not allowed for the current user. It uses the
 * same pattern as the other dialogs here. It inflates a layout found by name, fills an
 * HTML-formatted text view and shows it. It pauses the GameTimeBuilder singleton while open and
 * resumes it when OK is pressed. Failures are printed and swallowed. Each call builds a new
 * dialog, since there is no showing flag here.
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

/**
 * 禁止游戏内付费 Dialog
 */
public class AntiaddictionCheckPayDialog {

    /**
     * 禁止游戏内付费 Dialog
     */
    public static void showCheckPayDialog(final Activity mActivity, AntiAddictionCallback callback) {
        try {
            final Dialog checkPayDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_STYLE_NAME));
            // Not cancelable, so the OK button is the only way to close it and resume the timer.
            checkPayDialog.setCancelable(false);
            LayoutInflater factory = LayoutInflater.from(mActivity);
            View dialogView = factory.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_CHECK_PAY), null);

            int okBtnId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_CHECK_PAY_ID_CARD_OK_BUTTON, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int textViewId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_CHECK_PAY_TEXT_VIEW_ID, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);

            ImageButton okBtn = dialogView.findViewById(okBtnId);
            TextView noteTextView = dialogView.findViewById(textViewId);

            // Any newline becomes <br /> so it survives Html.fromHtml. The constant's <font> tag
            // marks the highlighted sentence.
            String str = AntiaddictionConstantsHolder.DIALOG_CHECK_PAY_TEXT_VIEW_DESC.replace("\n", "<br />");
            noteTextView.setText(Html.fromHtml(str));
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPayDialog.dismiss();
                    // Resume is called after dismiss, pairing with the onPause call made when the
                    // dialog was shown.
                    GameTimeBuilder.getInstance().onResume();
                }
            });

            checkPayDialog.setContentView(dialogView);
            checkPayDialog.show();
            // Called after show() succeeds. If an exception is thrown earlier, the timer is left
            // untouched.
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
