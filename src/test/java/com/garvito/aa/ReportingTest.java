/*
 * Follows the per-minute report: the stored remaining time changes only when a report is answered,
 * a verified minor out of time gets the time-out dialog whose OK finishes the activity, and when
 * reports fail the stored time is reduced by the seconds played.
 */
package com.garvito.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.aa.system.AntiAddictionSystemSDK;
import com.garvito.aa.utils.SPValueHandler;
import com.garvito.aa.utils.request.SdkTestSupport;

import org.junit.Test;

public class ReportingTest extends SdkTestSupport {

    @Test
    public void everyMinuteTheStoredTimeFollowsTheServer() throws Exception {
        login();
        play(1);
        // After one second 3540 is stored; 59 more leave it, and the report in the next second
        // lowers it to 3480, with the note text in minutes.
        assertEquals(3540, SPValueHandler.getRemainTimeLength(activity));
        play(59);
        assertEquals(3540, SPValueHandler.getRemainTimeLength(activity));
        play(1);
        assertEquals(3480, SPValueHandler.getRemainTimeLength(activity));
        assertEquals("您的剩余游戏时间为58分钟", SPValueHandler.getDialogAlertText(activity));
    }

    @Test
    public void aVerifiedMinorOutOfTimeGetsTheTimeOutDialogWhoseOkEndsTheGame() throws Exception {
        service.playLimitSeconds = 60;
        login();
        AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
        Dialog realName = latestDialog();
        ((EditText) view(realName, "aa_real_name_username")).setText("李四");
        ((EditText) view(realName, "aa_real_name_id_card")).setText("110101201501011234");
        ((ImageButton) view(realName, "aa_id_card_ok")).performClick();
        idleUntilRequestsDone();
        ((ImageButton) view(latestDialog(), "aa_id_card_ok")).performClick();

        // The first report uses up the minor's 60 s; the dialog follows three seconds later.
        play(4);
        Dialog timeout = latestDialog();
        TextView note = view(timeout, "aa_game_timeout_note");
        assertTrue(note.getText().toString().contains("您今日的游戏时间已用完"));
        // The dialog alone does not finish the activity; only its OK does.
        assertFalse(activity.isFinishing());
        ((ImageButton) view(timeout, "aa_id_card_ok")).performClick();
        assertFalse(timeout.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedReportFallsBackToTheLocalEstimate() throws Exception {
        service.playLimitSeconds = 60;
        login();
        cutNetwork();
        play(60);
        // With only failed reports, the stored value stays at the 60 the login brought.
        assertEquals(60, SPValueHandler.getRemainTimeLength(activity));
        // The report at 61 s fails too: 60 s stored, 61 s played, so the time is used up.
        play(1);
        assertEquals(0, SPValueHandler.getRemainTimeLength(activity));
        assertEquals(0, sdk.remainingTimeInSeconds());
        // Three seconds after the time runs out, the real-name dialog appears for this unverified
        // player.
        play(3);
        TextView note = view(latestDialog(), "aa_real_name_note");
        assertTrue(note.getText().toString().contains("您已体验达到1小时"));
    }
}
