/*
 * Shows a modal dialog telling the user their allowed game time is used up. The caller's reason
 * text goes into a highlighted span, and the static hasShowing flag stops a second copy from being
 * shown. Showing the dialog pauses the GameTimeBuilder singleton. Pressing OK clears its
 * nonage-mode flag, marks the game as exiting, finishes the activity and resumes it. All layout,
 * id and style resources are looked up by name at runtime through IdentifierGetter. Any exception
 * is printed and swallowed.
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
 * 游戏时长超出限制Dialog
 */
public class AntiUserGameTimeOutDialogBuilder {

    /**
     * Set only after show() succeeds. While it is true, later calls return without building a
     * dialog. If building fails first, it stays false and the next call tries again.
     */
    static boolean hasShowing = false;

    public static void showTimeOutDialog(final Activity mActivity, String reason, final AntiAddictionCallback callback) {
        try {
            if (hasShowing) {
                return;
            }
            // The dialog is not cancelable, so back or an outside touch cannot close it. OK is the
            // only way out.
            final Dialog gameTimeOutDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_STYLE_NAME));
            gameTimeOutDialog.setCancelable(false);
            LayoutInflater factory = LayoutInflater.from(mActivity);
            View dialogView = factory.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_GAME_TIME_OUT), null);
            // The name "aa_id_card_ok" is shared by several layouts. It is looked up in this
            // dialog's own inflated view, so it finds this dialog's button.
            int okBtnId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_GAME_TIME_OUT_OK_BUTTON, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            int textViewId = IdentifierGetter.getIdentifier(mActivity, AntiaddictionConstantsHolder.DIALOG_GAME_TIME_OUT_TEXT_VIEW_ID, AntiaddictionConstantsHolder.DIALOG_RES_TYPE_ID);
            ImageButton okBtn = dialogView.findViewById(okBtnId);
            TextView noteTextView = dialogView.findViewById(textViewId);
            // The prefix opens a <font> span and the suffix closes it, so the reason text is shown
            // highlighted.
            String text = AntiaddictionConstantsHolder.DIALOG_GAME_TIME_OUT_TEXT_VIEW_DESC_PREFIX + reason + AntiaddictionConstantsHolder.DIALOG_GAME_TIME_OUT_TEXT_VIEW_DESC_SUFFIX;
            // Html.fromHtml treats raw newlines as whitespace. The newline after "亲爱的用户，" in the
            // prefix becomes <br /> so the line still breaks.
            String noteStr = text.replace("\n", "<br />");
            noteTextView.setText(Html.fromHtml(noteStr));
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters. The flag is cleared and isGameExit set before the activity
                    // finishes, and the timer is resumed last.
                    GameTimeBuilder.hasCallbackTimeLeftWithNonageMode = false;
                    gameTimeOutDialog.dismiss();
                    GameTimeBuilder.isGameExit = true;
                    mActivity.finish();
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            gameTimeOutDialog.setContentView(dialogView);
            gameTimeOutDialog.show();
            hasShowing = true;
            // Runs after show() and the flag update. If show() throws, the timer is never paused.
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
