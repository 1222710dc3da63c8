/*
 * Posts form requests through a single request queue shared by all calls, created on first use
 * from the first activity passed in.
 */
package com.garvito.aa.utils.request;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class RequestHandle {
    static RequestQueue sConfigRequestQueue;

    /**
     * post请求
     * @param context 上下文
     * @param url 地址
     * @param map 参数
     * @param listener 请求成功监听
     * @param errorListener 请求失败监听
     */
    public static void request(Activity context, String url, final Map<String, String> map, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        if (sConfigRequestQueue == null) {
            sConfigRequestQueue = Volley.newRequestQueue(context);
        }

        // The anonymous subclass hands the caller's map to Volley as the form parameters of the
        // POST body.
        ConfigRequest request = new ConfigRequest(context, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Each attempt starts with a 5000 ms timeout. With Volley's default of one retry and a
        // multiplier of 1, the retry allows 5000 + 5000 × 1 = 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sConfigRequestQueue.add(request);
    }
}
