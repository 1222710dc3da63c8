package com.garvito.aa;

import android.app.Activity;

import com.garvito.aa.adapters.GarvitoAAAdaptersSDK;
import com.garvito.aa.adapters.UnityAAAdaptersListener;
import com.garvito.aa.utils.request.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import aaservice.AntiAddictionServiceStub;

/**
 * The start. Unity is the host that loads this plug-in and is not available here, so this example
 * does its part under Robolectric, as Unity's C# would, and no more: a plain activity stands for
 * Unity's player activity and forwards its pause and resume; the listener prints each callback.
 * The web service is the stand-in in stubs/. Run it alone: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** Stands for Unity's player activity. */
    public static class UnityPlayerActivity extends Activity {
        /**
         * Stays null until the test assigns it after setup(), which already runs onResume.
         */
        GarvitoAAAdaptersSDK sdk;

        @Override
        protected void onPause() {
            super.onPause();
            // This guard covers the onResume from setup(), which runs before the adapter exists.
            if (sdk != null) {
                sdk.gameOnPause();
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            if (sdk != null) {
                sdk.gameOnResume();
            }
        }
    }

    @Test
    public void run() throws Exception {
        // The service has to run before the SDK sends its first request.
        AntiAddictionServiceStub.start();
        // This points the SDK's queue at the tracked live queue, so the idle helpers can wait for
        // answers.
        SdkTestSupport.install();
        // Sends Robolectric's log output, including the SDK's debug lines, to the console.
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        activity.sdk = new GarvitoAAAdaptersSDK(activity, new UnityAAAdaptersListener() {
            @Override
            public void onRealNameAuthenticateSuccessCallback(String userCode) {
                System.out.println("Unity <- onRealNameAuthenticateSuccessCallback(" + userCode + ")");
            }

            @Override
            public void onRealNameAuthenticateFailedCallback(String message) {
                System.out.println("Unity <- onRealNameAuthenticateFailedCallback(" + message + ")");
            }

            @Override
            public void onCurrentUsersRemainingTimeCallback(int remainingTime) {
                System.out.println("Unity <- onCurrentUsersRemainingTimeCallback(" + remainingTime + ")");
            }
        });
        activity.sdk.offLogDebug(true);
        activity.sdk.initialization("{\"userId\":\"unity-player-1\",\"gameId\":\"demo\",\"channelId\":\"default\"}");

        // A little over one minute of game time: the login, the callbacks and the first report.
        SdkTestSupport.idleUntilRequestsDone();
        SdkTestSupport.play(62);

        System.out.println("Unity: the player leaves the game for a while");
        // While paused, the adapter is told so, and these three seconds are not counted.
        controller.pause();
        SdkTestSupport.play(3);
        controller.resume();
        SdkTestSupport.play(2);

        System.out.println("Unity -> isAuthenticated() = " + activity.sdk.isAuthenticated());
        System.out.println("Unity -> ageGroupOfCurrentUser() = " + activity.sdk.ageGroupOfCurrentUser());
        // Printed after about 64 counted seconds of play.
        System.out.println("Unity -> remainingTimeInSeconds() = " + activity.sdk.remainingTimeInSeconds());
    }
}
