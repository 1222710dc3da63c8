/*
 * POST request whose result is the response body as a String, sent with a form-encoded content
 * type.
 */
package com.garvito.aa.utils.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garvito.aa.utils.LogDebug;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class ConfigRequest extends AntiAddictionRequest<String> {
    private Context mContext;

    public ConfigRequest(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        mContext = context;
    }

    /**
     * 重写多线程解析方法
     * @param response response
     * @return 结果
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // result stays null unless the status is exactly 200. Any other status reaching this
        // method, or a 200 with an empty body, is turned into a VolleyError for the error
        // listener.
        String result = null;
        if (response.statusCode != HttpURLConnection.HTTP_OK) {
            LogDebug.v("ConfigRequest request statusCode : " + response.statusCode);
        } else {
            // No charset is given, so the body bytes are decoded with the platform default
            // charset.
            result = new String(response.data);
            LogDebug.d("ConfigRequest parseNetworkResponse: result responseData: " + result);
        }
        //处理返回结果数据
        if (TextUtils.isEmpty(result)) {
            LogDebug.d("ConfigRequest parseNetworkResponse: result responseData is empty.");
            return Response.error(new VolleyError("parseNetworkResponse: result responseData is empty."));
        } else {
            // On success the cache entry is built from the response headers.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * 添加headers.
     * @return map
     */
    @Override
    public Map<String, String> getHeaders()  {
        // Only the form content type is set, which matches the way Volley encodes getParams into
        // the POST body.
        Map<String, String> map =  new HashMap<>(3);
        map.put("Content-Type", "application/x-www-form-urlencoded");
        return map;
    }
}
