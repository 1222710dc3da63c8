/*
 * Covers login through the adapter: a successful login's callback, stored values and countdown;
 * the failures for no network, a failing request queue and an empty game id; and a login with no
 * play time left, through the real-name form to the game ending and, after a restart, the time-out
 * dialog.
 */
package com.garvito.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.aa.utils.SPValueHandler;
import com.garvito.aa.utils.request.SdkTestSupport;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class LoginTest extends SdkTestSupport {

    @Test
    public void loginSucceedsStoresThePlayerAndCountsDown() throws Exception {
        login();
        assertEquals(Collections.singletonList("success:" + userId), events);
        // A fresh login is not yet verified and is expected to report age group 0.
        assertFalse(sdk.isAuthenticated());
        assertEquals(0, sdk.ageGroupOfCurrentUser());
        assertEquals("您的剩余游戏时间为60分钟", SPValueHandler.getDialogAlertText(activity));
        assertEquals(0, SPValueHandler.getTotalPurchasePrice(activity));
        play(3);
        // The first report, a second after the login, already took 60 s off the 3600.
        assertEquals(3540 - 2, sdk.remainingTimeInSeconds());
        // The callbacks are 3600−1, then 3540−1 and 3540−2 once the first report has stored 3540.
        assertEquals(Arrays.asList(3599, 3539, 3538), remaining);
    }

    @Test
    public void failuresReachTheListenerButARefusalOpensTheRealNameDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the listener hears NotNetWork.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login();
        assertEquals(Collections.singletonList("failed:NotNetWork"), events);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is back, but the failing queue makes the login report Unknown.
        cutNetwork();
        login();
        assertEquals(Arrays.asList("failed:NotNetWork", "failed:Unknown"), events);

        // install() puts the working queue back.
        install();
        login("");
        // An empty game id adds no listener event; the real-name dialog opens instead, its note
        // saying in-game payment is blocked.
        assertEquals(2, events.size());
        assertTrue(latestDialog().isShowing());
        TextView note = view(latestDialog(), "aa_real_name_note");
        assertTrue(note.getText().toString().contains("且不能在游戏内充值付费"));
    }

    @Test
    public void noTimeLeftAtLoginAsksForRealNameThenTimesOut() throws Exception {
        // With zero play time the login raises no event, and a second later the real-name dialog
        // appears with the one-hour trial note.
        service.playLimitSeconds = 0;
        login();
        assertTrue(events.isEmpty());
        play(1);
        Dialog realName = latestDialog();
        TextView note = view(realName, "aa_real_name_note");
        assertTrue(note.getText().toString().contains("您已体验达到1小时"));

        // Verified as a minor with no time left today, the result's OK ends the game.
        ((EditText) view(realName, "aa_real_name_username")).setText("张三");
        ((EditText) view(realName, "aa_real_name_id_card")).setText("110101201501011234");
        ((ImageButton) view(realName, "aa_id_card_ok")).performClick();
        idleUntilRequestsDone();
        assertFalse(realName.isShowing());
        ((ImageButton) view(latestDialog(), "aa_id_card_ok")).performClick();
        // OK on the minor's result dialog finishes the activity, still with no listener event.
        assertTrue(activity.isFinishing());
        assertTrue(events.isEmpty());

        // Back in the game, verified but still without time: the time-out dialog.
        startGame();
        login();
        play(1);
        TextView timeout = view(latestDialog(), "aa_game_timeout_note");
        assertTrue(timeout.getText().toString().contains("您今日的游戏时间已用完"));
        assertTrue(events.isEmpty());
    }
}
