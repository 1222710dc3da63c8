/*
 * Checks the purchase limits by age band, the dialog shown on each refusal, and that reported
 * purchases store the running total the service returns.
 */
package com.garvito.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.aa.utils.SPValueHandler;
import com.garvito.aa.utils.request.SdkTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseTest extends SdkTestSupport {

    /**
     * Stores the age group, age and total spent so far, then asks whether a purchase of this price
     * is allowed; true means allowed.
     */
    private boolean allowed(String ageGroup, int age, int total, int price) {
        SPValueHandler.setAgeGroup(activity, ageGroup);
        SPValueHandler.setAge(activity, age);
        SPValueHandler.SetTotalPurchasePrice(activity, total);
        return sdk.isCashLimitedUser(price);
    }

    @Test
    public void limitsFollowTheAgeBands() {
        // Read from the rows: group 1 is not limited; at 10, 20 passes on 180 spent but not on
        // 181, and 50 alone is refused; at 16, 99 passes on 301, at 17 on 302 it does not, and 100
        // alone is refused; at 7 even 1 is refused.
        String[] cases = {
                // ageGroup, age, total so far, price, allowed
                "1,30,100000,5000,true",
                "2,10,180,20,true", "2,10,181,20,false", "2,10,0,50,false",
                "2,16,301,99,true", "2,17,302,99,false", "2,16,0,100,false",
                "2,7,0,1,false"};
        int refusals = 0;
        for (String line : cases) {
            String[] c = line.split(",");
            boolean expected = Boolean.parseBoolean(c[4]);
            assertEquals(line, expected, allowed(c[0], Integer.parseInt(c[1]), Integer.parseInt(c[2]), Integer.parseInt(c[3])));
            if (!expected) {
                refusals++;
            }
        }
        // Each refusal shows the pay prompt, built from the packaged layout.
        shadowOf(Looper.getMainLooper()).idle();
        // Five refusals give five dialogs, so each refusal shows the prompt and no allowed case
        // does.
        assertEquals(refusals, ShadowDialog.getShownDialogs().size());
        Dialog prompt = latestDialog();
        TextView note = view(prompt, "aa_check_pay_note");
        assertTrue(note.getText().toString().contains("您暂时无法在游戏内付费"));
        ((ImageButton) view(prompt, "aa_id_card_ok")).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void reportedPurchasesStoreTheServersTotal() throws Exception {
        login();
        sdk.reportCashLimitedPurchased(30);
        idleUntilRequestsDone();
        // 30, then 50 after the second report: the sum of both.
        assertEquals(30, SPValueHandler.getTotalPurchasePrice(activity));
        sdk.reportCashLimitedPurchased(20);
        idleUntilRequestsDone();
        assertEquals(50, SPValueHandler.getTotalPurchasePrice(activity));
    }
}
