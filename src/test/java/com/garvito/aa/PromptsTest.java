/*
 * Checks the dialogs and toast shown on request: the remaining-time prompt, whose layout follows
 * the stored verification status and age group; a text toast; and the detail-info dialog, which
 * loads a fixed URL and stops game timing while open.
 */
package com.garvito.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.dialog.AntiaddictionConstantsHolder;
import com.garvito.aa.utils.SPValueHandler;
import com.garvito.aa.utils.ToastUtils;
import com.garvito.aa.utils.request.SdkTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PromptsTest extends SdkTestSupport {

    /**
     * Stores the status, the age group and a note made from it, asks for the prompt, runs the main
     * looper so the dialog shows, and returns the named view of the newest dialog.
     */
    private TextView remainingTimePrompt(String verifyStatus, String ageGroup, String noteId) {
        SPValueHandler.setVerifyStatus(activity, verifyStatus);
        SPValueHandler.setAgeGroup(activity, ageGroup);
        SPValueHandler.setDialogAlertText(activity, "还剩" + ageGroup + "分钟");
        sdk.showRemainingTimeUI();
        shadowOf(Looper.getMainLooper()).idle();
        return view(latestDialog(), noteId);
    }

    @Test
    public void remainingTimePromptDependsOnVerificationAndAge() {
        assertFalse(sdk.isAuthenticated());
        // Status "2" with group "0" gets the tourist layout; status "0" with group "2" gets the
        // minor layout, each note starting with the stored text.
        assertTrue(remainingTimePrompt("2", "0", "aa_tourists_mode_prompt").getText().toString().contains("还剩0分钟为避免影响游戏体验"));
        assertTrue(remainingTimePrompt("0", "2", "aa_nonage_mode_prompt").getText().toString().contains("还剩2分钟记得劳逸结合"));
        int shown = ShadowDialog.getShownDialogs().size();
        // Age group "1" shows no dialog, so the shown count stays the same.
        SPValueHandler.setAgeGroup(activity, "1");
        sdk.showRemainingTimeUI();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void toastShowsItsTextWhereTextToastsHaveNoView() {
        ToastUtils.showToast(activity, "网络不给力");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailInfoLoadsTheInstructionsAndPausesTimingUntilOk() throws Exception {
        login();
        sdk.showCheckDetailInfoUI();
        Dialog info = latestDialog();
        WebView page = view(info, "aa_detail_info_button");
        assertEquals(AntiaddictionConstantsHolder.DIALOG_DETAIL_INFO_WEB_VIEW_URL_LINK, shadowOf(page).getLastLoadedUrl());
        play(3);
        // While the dialog is open, none of the three seconds count.
        assertEquals(0, GameTimeBuilder.gameRunTime);
        ((ImageButton) view(info, "aa_detail_info_web_view")).performClick();
        assertFalse(info.isShowing());
        play(3);
        // After OK, all three seconds count.
        assertEquals(3, GameTimeBuilder.gameRunTime);
    }
}
