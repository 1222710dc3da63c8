/*
 * Receives authentication outcomes, as a user code or failure text, and remaining time as an int.
 */
package com.garvito.aa.adapters;

public interface UnityAAAdaptersListener {
	void onRealNameAuthenticateSuccessCallback(String userCode);
	void onRealNameAuthenticateFailedCallback(String message);
	void onCurrentUsersRemainingTimeCallback(int remainingTime);
}
