/*
 * Interface through which the anti-addiction code reports real-name authentication success or
 * failure and a user's remaining time.
 */
package com.garvito.aa.callback;

import com.garvito.aa.system.RealNameAuthenticateFailureReason;

public interface AntiAddictionCallback {
    void onRealNameAuthenticateSuccess(String userCode);

    void onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason reason);

    void onCurrentUsersRemainingTime(long remainingTime);
}
