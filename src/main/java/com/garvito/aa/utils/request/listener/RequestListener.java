/*
 * Callback for a request: gets the response body, or a state and message on failure.
 */
package com.garvito.aa.utils.request.listener;

public interface RequestListener {
    void onSuccess(String response);

    void onFail(int state, String msg);
}
