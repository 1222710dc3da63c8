/*
 * Signs a request and posts it, folding Volley's two callbacks into one RequestListener. The
 * signature is computed from the keys and values only, not from the map that is actually sent.
 */
package com.garvito.aa.utils.request;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvito.aa.utils.Encrypter;
import com.garvito.aa.utils.LogDebug;
import com.garvito.aa.utils.ParamsBuilder;
import com.garvito.aa.utils.request.listener.RequestListener;

import java.util.Map;

public class RequestUtils {
    private final static String KEY_NOT_NETWORK = "The network is not strong,please check the network and try again.";

    public static void request(Activity activity, final String url, String[] keys, String[] values, final Map<String, String> map, final RequestListener listener) {
        // ParamsBuilder joins the keys and values and a fixed suffix is appended before signing.
        // The signed result is stored in the caller's map as secretKey, so that map must be
        // mutable.
        String params = ParamsBuilder.buildGetParams(keys, values);
        String secret = Encrypter.signByMD5(activity,params + "YOUR_SIGN_SALT");
        map.put("secretKey", secret);
        RequestHandle.request(activity, url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogDebug.d("RequestUtils onResponse: " + response);
                if (null == response) {
                    if (null != listener) {
                        listener.onFail(-100, KEY_NOT_NETWORK);
                    }
                } else if (null != listener) {
                    listener.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error, whatever its cause, is reported as state -100 with the same network
                // message. With a null listener the result is dropped.
                LogDebug.d("RequestUtils init error: " + error.getMessage());
                if (null != listener) {
                    listener.onFail(-100, KEY_NOT_NETWORK);
                }
            }
        });
    }

}
