/*
 * Wraps the static AntiAddictionSystemSDK calls in an instance tied to one Activity, so each
 * method passes that activity along. It also relays SDK results to a UnityAAAdaptersListener. The
 * callback registered in initialization does two things after a successful real-name check: it
 * notifies the listener and then starts periodic game-data reporting. A dataUnavailable failure
 * opens the authentication UI rather than notifying the listener.
 */
package com.garvito.aa.adapters;

import android.app.Activity;

import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.system.AntiAddictionSystemSDK;
import com.garvito.aa.system.RealNameAuthenticateFailureReason;

public class GarvitoAAAdaptersSDK {

	private final Activity activity;
	private final UnityAAAdaptersListener listener;

	public GarvitoAAAdaptersSDK(Activity activity, UnityAAAdaptersListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void initialization(String aaConfig) {
		// Authentication and remaining-time events from the SDK arrive only through this anonymous
		// callback.
		AntiAddictionSystemSDK.initialization(activity, aaConfig, new AntiAddictionCallback() {
			@Override
			public void onRealNameAuthenticateSuccess(String userCode) {
				listener.onRealNameAuthenticateSuccessCallback(userCode);
				AntiAddictionSystemSDK.startReportGameData(activity);
			}
			@Override
			public void onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason reason) {
				// Only dataUnavailable is handled here; every other reason reaches the listener as
				// its toString text.
				if (reason == RealNameAuthenticateFailureReason.dataUnavailable) {
					AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
				} else {
					listener.onRealNameAuthenticateFailedCallback(reason.toString());
				}
			}
			@Override
			public void onCurrentUsersRemainingTime(long length) {
				// The long is converted to int through its decimal string, so values outside int
				// range throw NumberFormatException.
				listener.onCurrentUsersRemainingTimeCallback(Integer.valueOf(length+""));
			}
		});

	}

	public void offLogDebug(boolean isDebug) {
		AntiAddictionSystemSDK.setLogDebug(isDebug);
	}

	public void showCheckDetailInfoUI() {
		AntiAddictionSystemSDK.showCheckDetailInfoUI(activity);
	}

	public boolean isAuthenticated() {
		return AntiAddictionSystemSDK.isAuthenticated(activity);
	}

	public int ageGroupOfCurrentUser() {
		// Returns the numeric type of the age-group value rather than the value itself.
		return AntiAddictionSystemSDK.ageGroupOfCurrentUser(activity).getType();
	}

	public int remainingTimeInSeconds() {
		return Integer.valueOf(AntiAddictionSystemSDK.remainingTimeInSeconds(activity)+"");
	}

	public void showRemainingTimeUI() {
		AntiAddictionSystemSDK.showRemainingTimeUI(activity);
	}

	public boolean isCashLimitedUser(int price) {
		return AntiAddictionSystemSDK.isCashLimitedUser(activity, price);
	}

	public void reportCashLimitedPurchased(int price) {
		AntiAddictionSystemSDK.reportPurchased(activity, price);
	}

	public void gameOnPause() {
		AntiAddictionSystemSDK.gameOnPause();
	}

	public void gameOnResume() {
		AntiAddictionSystemSDK.gameOnResume();
	}

}
