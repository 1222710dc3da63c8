/*
 * Base for the SDK tests: before each test it starts the service, resets SDK statics and creates
 * an activity with the adapter, whose listener records each callback. A queue event listener
 * tracks Volley requests, so idleUntilRequestsDone can run the paused main looper until every
 * answer is delivered; play moves the looper's clock one second at a time and waits after each. A
 * second queue whose HTTP stack always throws lets a test make every request fail.
 */
package com.garvito.aa.utils.request;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;
import com.garvito.aa.adapters.GarvitoAAAdaptersSDK;
import com.garvito.aa.adapters.UnityAAAdaptersListener;
import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.dialog.AntiUserGameTimeOutDialogBuilder;
import com.garvito.aa.dialog.IdCardDialogBuilder;
import com.garvito.aa.utils.LogDebug;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import aaservice.AntiAddictionServiceStub;

/**
 * Runs the SDK as Unity does, through the adapter, against the stand-in service, and lets a test
 * wait for the Volley answers: they reach the paused main looper only while it is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {

    /**
     * Volley's threads write to it, hence synchronized; a request is added when queued and removed
     * when finished.
     */
    private static final Set<Request<?>> inFlight = Collections.synchronizedSet(new HashSet<>());
    /**
     * The total ever queued, never reset, so tests compare counts before and after.
     */
    private static int queued;
    /**
     * Both queues are built once and reused by every later test; Volley.newRequestQueue also
     * starts the live one.
     */
    private static RequestQueue liveQueue;
    private static RequestQueue deadQueue;

    protected AntiAddictionServiceStub service;
    protected Activity activity;
    protected GarvitoAAAdaptersSDK sdk;
    protected String userId;
    /** What the listener heard, in order: "success:CODE" or "failed:MESSAGE". */
    protected final List<String> events = new ArrayList<>();
    /**
     * Each remaining-time callback value, in order.
     */
    protected final List<Integer> remaining = new ArrayList<>();

    @Before
    public void startService() throws Exception {
        service = AntiAddictionServiceStub.start();
        // One hour, unless a test lowers it before logging in.
        service.playLimitSeconds = 3600;
        install();
        // The SDK keeps its state in statics, which outlive a test in Robolectric's sandbox.
        GameTimeBuilder.gameRunTime = 0;
        GameTimeBuilder.isGameExit = false;
        // Resumes the shared timer so each test starts unpaused.
        GameTimeBuilder.getInstance().onResume();
        setStatic(AntiUserGameTimeOutDialogBuilder.class, "hasShowing", false);
        setStatic(IdCardDialogBuilder.class, "hasShowing", false);
        setStatic(IdCardDialogBuilder.class, "userShowDialog", null);
        // Logging starts off; a test turns it on itself.
        LogDebug.setOnOffLog(false);
        // A random userId keeps the service's records for one test apart from another's.
        userId = "player-" + UUID.randomUUID();
        startGame();
    }

    /** A new activity, as Unity's player starts, with the adapter created for it. */
    protected void startGame() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new GarvitoAAAdaptersSDK(activity, new UnityAAAdaptersListener() {
            @Override
            public void onRealNameAuthenticateSuccessCallback(String userCode) {
                events.add("success:" + userCode);
            }

            @Override
            public void onRealNameAuthenticateFailedCallback(String message) {
                events.add("failed:" + message);
            }

            @Override
            public void onCurrentUsersRemainingTimeCallback(int remainingTime) {
                remaining.add(remainingTime);
            }
        });
    }

    /** Gives the SDK's request queue a listener that tracks the requests in flight. */
    public static void install() {
        if (liveQueue == null) {
            liveQueue = track(Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
            // Every request sent through this queue fails with an IOException, as it would
            // offline.
            deadQueue = track(new RequestQueue(new NoCache(), new BasicNetwork(new BaseHttpStack() {
                @Override
                public HttpResponse executeRequest(Request<?> request, Map<String, String> headers) throws IOException {
                    throw new IOException("network down");
                }
            })));
            // Started by hand, unlike the Volley-built queue.
            deadQueue.start();
        }
        RequestHandle.sConfigRequestQueue = liveQueue;
        // Requests left from earlier are dropped, so the wait starts empty.
        inFlight.clear();
    }

    private static RequestQueue track(RequestQueue queue) {
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.add(request);
                queued++;
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.remove(request);
            }
        });
        return queue;
    }

    protected static int requestsSent() {
        return queued;
    }

    /** From now on every request fails as it would with the network down. */
    protected static void cutNetwork() {
        RequestHandle.sConfigRequestQueue = deadQueue;
    }

    /** Idles the main looper, without moving its clock, until every request has been answered. */
    public static void idleUntilRequestsDone() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        // Idling first runs pending main-thread work, which may add requests before the check.
        shadowOf(Looper.getMainLooper()).idle();
        while (!inFlight.isEmpty()) {
            if (System.currentTimeMillis() > deadline) {
                // Fails after 15 s instead of hanging.
                throw new AssertionError("no answer to " + inFlight);
            }
            // Answers come from Volley's threads; the short sleep gives them time before the
            // looper delivers them.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected void login() throws InterruptedException {
        login("demo");
    }

    protected void login(String gameId) throws InterruptedException {
        sdk.initialization("{\"userId\":\"" + userId + "\",\"gameId\":\"" + gameId + "\",\"channelId\":\"default\"}");
        idleUntilRequestsDone();
    }

    /** Lets seconds of game time pass, answering each request as it is made. */
    public static void play(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            // Moving the clock one second runs the timers that fall due, and their requests are
            // answered before the next second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idleUntilRequestsDone();
        }
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(Dialog dialog, String idName) {
        // Looks the id up by name in the app's package, so tests need no generated R class.
        return (T) dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        // setAccessible lets this set fields not visible from this package.
        field.setAccessible(true);
        field.set(null, value);
    }
}
