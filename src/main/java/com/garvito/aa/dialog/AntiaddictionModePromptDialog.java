/*
 * Builds the two informational prompts for the tourists mode and the nonage mode. Each one is a
 * non-cancelable dialog whose HTML text is a fixed prefix, a stored alert text from
 * SPValueHandler.getDialogAlertText and a fixed suffix. Both methods share one sequence. They
 * resolve resources by name through IdentifierGetter, inflate the layout, set the text and show
 * the dialog, then pause GameTimeBuilder. The OK click dismisses the dialog and resumes
 * GameTimeBuilder. Exceptions are printed and swallowed. Neither method guards against being
 * called twice, so repeated calls stack dialogs.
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
import com.garvito.aa.utils.IdentifierGetter;
import com.garvito.aa.utils.SPValueHandler;

/**
 * 防沉迷模式说明提示弹窗
 */
public class AntiaddictionModePromptDialog {

    /**
     * Shows the tourists-mode prompt, which asks the user to complete real-name authentication.
     */
    public static void showTouristsModeDialog(final Activity mActivity) {
        try {
            final Dialog touristsModeDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_STYLE_NAME));
            touristsModeDialog.setCancelable(false);
            LayoutInflater factory = LayoutInflater.from(mActivity);
            View dialogView = factory.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_TOURISTS_MODE_PROMPT), null);

            int okBtnId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_TOURISTS_MODE_PROMPT_OK_BUTTON, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            // The id name equals the layout name, but it is resolved with type "id", so it finds
            // the text view inside the layout.
            int textViewId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_ID, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);

            ImageButton okButton = dialogView.findViewById(okBtnId);
            TextView descTextView = dialogView.findViewById(textViewId);

            // The middle text is read on every call, so the dialog shows whatever alert text is
            // stored at that moment. It sits inside the prefix's open <font> span and is
            // highlighted.
            String text = AntiaddictionConstantsHolder.DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_DESC_PREFIX + SPValueHandler.getDialogAlertText(mActivity) + AntiaddictionConstantsHolder.DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_DESC_SUFFIX;

            // Stored text may contain newlines. They become <br /> so Html.fromHtml keeps the
            // breaks.
            String descStr = text.replace("\n", "<br />");
            descTextView.setText(Html.fromHtml(descStr));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touristsModeDialog.dismiss();
                    // Dismiss first, then resume, matching the onPause call issued after show().
                    GameTimeBuilder.getInstance().onResume();
                }
            });

            touristsModeDialog.setContentView(dialogView);
            touristsModeDialog.show();
            // Reached only after show() succeeds, so a failed build never pauses the timer.
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***未成年提示***/
    public static void showNonageModeDialog(final Activity mActivity) {
        try {
            final Dialog nonageModeDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_STYLE_NAME));
            nonageModeDialog.setCancelable(false);
            LayoutInflater factory = LayoutInflater.from(mActivity);
            View dialogView = factory.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_NONAGE_MODE_PROMPT), null);

            int okBtnId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_NONAGE_MODE_PROMPT_OK_BUTTON, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int textViewId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_ID, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);

            ImageButton okButton = dialogView.findViewById(okBtnId);
            TextView descTextView = dialogView.findViewById(textViewId);

            // Same composition as the tourists prompt. Only the prefix and suffix differ, and the
            // same stored alert text is inserted.
            String text = AntiaddictionConstantsHolder.DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_DESC_PREFIX + SPValueHandler.getDialogAlertText(mActivity) + AntiaddictionConstantsHolder.DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_DESC_SUFFIX;

            String descStr = text.replace("\n", "<br />");

            descTextView.setText(Html.fromHtml(descStr));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nonageModeDialog.dismiss();
                    // Resuming here balances the onPause call made when this dialog was shown.
                    GameTimeBuilder.getInstance().onResume();
                }
            });

            nonageModeDialog.setContentView(dialogView);
            nonageModeDialog.show();
            // As in the tourists prompt, the pause happens only once the dialog is visible.
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
