/*
 * Exercises the real-name form opened after a login: refusals shown in the form's error line, a
 * network failure, two forms open at once, and the adult and minor result dialogs, with the
 * verification state and listener events each leaves behind.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.aa.system.AntiAddictionSystemSDK;
import com.garvito.aa.utils.SPValueHandler;
import com.garvito.aa.utils.request.SdkTestSupport;

import org.junit.Test;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Collections;

public class RealNameTest extends SdkTestSupport {

    /**
     * Submits the newest dialog.
     */
    private Dialog submit(String name, String idNumber) throws InterruptedException {
        return submit(latestDialog(), name, idNumber);
    }

    /**
     * Types the name and ID number, presses OK and waits for every request, returning the same
     * dialog so a test can check whether it closed.
     */
    private Dialog submit(Dialog dialog, String name, String idNumber) throws InterruptedException {
        ((EditText) view(dialog, "aa_real_name_username")).setText(name);
        ((EditText) view(dialog, "aa_real_name_id_card")).setText(idNumber);
        ((ImageButton) view(dialog, "aa_id_card_ok")).performClick();
        idleUntilRequestsDone();
        return dialog;
    }

    @Test
    public void refusalsShowTheirReasonAndKeepTheDialogOpen() throws Exception {
        login();
        AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
        TextView errorLine = view(latestDialog(), "aa_id_card_toast");
        assertEquals(View.GONE, errorLine.getVisibility());

        // The unchanged request count shows the 17-digit number is turned away with the length
        // message before anything is sent.
        int sent = requestsSent();
        Dialog dialog = submit("王五", "11010119900101123");
        assertEquals(View.VISIBLE, errorLine.getVisibility());
        assertEquals("请输入18位身份证号码", errorLine.getText().toString());
        assertEquals(sent, requestsSent());

        // An 18-digit number that is refused gets the identity-error text in the same line.
        submit("王五", "110101199013011234");
        assertEquals("身份信息有误，请检查姓名和身份证号码", errorLine.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the form stays open with the network text and the player stays unverified; only
        // the login's success event was heard.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit("王五", "110101199001011234");
        assertEquals("网络不给力，请检查网络后重试", errorLine.getText().toString());
        assertEquals(View.VISIBLE, errorLine.getVisibility());
        assertTrue(dialog.isShowing());
        assertFalse(sdk.isAuthenticated());
        assertEquals(Collections.singletonList("success:" + userId), events);
    }

    @Test
    public void eachOpenDialogSendsItsOwnFields() throws Exception {
        login();
        AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
        Dialog older = latestDialog();
        // A second form opens over the first; submitting the older one still uses its own fields,
        // verifies an adult and closes it.
        AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
        submit(older, "赵六", "110101199001011234");
        assertFalse(older.isShowing());
        assertEquals(1, sdk.ageGroupOfCurrentUser());
    }

    @Test
    public void adultsAndMinorsReachTheirResultDialogsWhoseOkSucceeds() throws Exception {
        login();
        AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
        Dialog form = submit("赵六", "110101199001011234");
        assertFalse(form.isShowing());
        Dialog adult = latestDialog();
        TextView note = view(adult, "aa_real_name_adult_note");
        assertTrue(note.getText().toString().contains("您不会受到防沉迷系统时间限制"));
        ((ImageButton) view(adult, "aa_id_card_ok")).performClick();
        assertFalse(adult.isShowing());
        assertTrue(sdk.isAuthenticated());
        assertEquals(1, sdk.ageGroupOfCurrentUser());
        // A verified adult has no limit, reported as -1.
        assertEquals(-1, sdk.remainingTimeInSeconds());

        String adultCode = userId;
        // A new userId and activity give a fresh unverified player for the minor case.
        userId = "minor-" + userId;
        startGame();
        login();
        AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
        submit("孙七", "110101201501011234");
        Dialog minor = latestDialog();
        note = view(minor, "aa_real_name_nonage_note");
        assertTrue(note.getText().toString().contains("您的剩余游戏时间为60分钟"));
        ((ImageButton) view(minor, "aa_id_card_ok")).performClick();
        assertTrue(sdk.isAuthenticated());
        assertEquals(2, sdk.ageGroupOfCurrentUser());
        // The stored age must equal the full years from 2015-01-01 to today.
        assertEquals(Period.between(LocalDate.of(2015, 1, 1), LocalDate.now()).getYears(), SPValueHandler.getAge(activity));
        // For each player, the login's success event is followed by a second one after the OK on
        // the result dialog.
        assertEquals(Arrays.asList("success:" + adultCode, "success:" + adultCode,
                "success:" + userId, "success:" + userId), events);
    }
}
