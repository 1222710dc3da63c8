/*
 * Drives pause, resume and the debug-log switch through the adapter after a login, checking the
 * game-time counter, the remaining-time callbacks and the lines logged under the DTAALibrary tag.
 */
package com.garvito.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.utils.request.SdkTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class LifecycleTest extends SdkTestSupport {

    @Test
    public void pauseStopsCallbacksAndCountingUntilResume() throws Exception {
        login();
        play(2);
        sdk.gameOnPause();
        // Clearing here lets the next check prove no callback came while paused.
        remaining.clear();
        play(5);
        assertTrue(remaining.isEmpty());
        // Two seconds before the pause count as 1 and the five paused ones add nothing; two more
        // after resume bring it to 3.
        assertEquals(1, GameTimeBuilder.gameRunTime);
        sdk.gameOnResume();
        play(2);
        assertEquals(Arrays.asList(3538, 3537), remaining);
        assertEquals(3, GameTimeBuilder.gameRunTime);
    }

    @Test
    public void debugLoggingCanBeTurnedOnAndOff() throws Exception {
        sdk.offLogDebug(true);
        login();
        int lines = ShadowLog.getLogsForTag("DTAALibrary").size();
        assertTrue(lines > 0);
        sdk.offLogDebug(false);
        play(2);
        // With logging off, two more seconds add no lines under the tag.
        assertEquals(lines, ShadowLog.getLogsForTag("DTAALibrary").size());
    }
}
