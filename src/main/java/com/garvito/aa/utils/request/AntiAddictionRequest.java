/*
 * Base Volley request that keeps its own success and error listeners so that a cancel can drop
 * them. Subclasses supply the parsing, and Volley then calls deliverResponse or deliverError. Each
 * of these reads its listener under a shared lock and invokes it only after the lock is released.
 */
package com.garvito.aa.utils.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garvito.aa.utils.LogDebug;

public abstract class AntiAddictionRequest<T> extends Request<T> {

    private Response.Listener<T> mSuccessListener;
    private Response.ErrorListener mErrorListener;
    private final Object mLock = new Object();

    /**
     * 构造
     * @param method 请求方式
     * @param url 请求的url
     * @param listener 成功监听
     * @param errorListener 错误监听
     */
    public AntiAddictionRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Volley's own error listener is left null, so errors reach the caller only through the
        // overridden deliverError.
        super(method, url, null);
        mSuccessListener = listener;
        mErrorListener = errorListener;
    }

    /**
     * 取消请求.
     */
    @Override
    public void cancel(){
        super.cancel();
        // Both listeners are cleared under the lock, so a response or error delivered after cancel
        // finds null and is dropped.
        synchronized (mLock){
            mSuccessListener = null;
            mErrorListener = null;
        }
    }


    /**
     * 发送成功监听.
     * @param response response
     */
    @Override
    protected void deliverResponse(T response) {
        Response.Listener<T> listener;
        synchronized (mLock){
            listener = mSuccessListener;
        }
        if(listener!= null){
            listener.onResponse(response);
        }
    }

    /**
     * 错误监听.
     * @param error error
     */
    @Override
    public void deliverError(VolleyError error){
        // A timeout is only logged here with the url and still goes on to the error listener.
        if(error instanceof TimeoutError){
            LogDebug.d("AntiAddictionRequest request error: Timeout url = " + getUrl());
        }
        Response.ErrorListener errorListener;
        synchronized (mLock){
            errorListener = mErrorListener;
        }
        if(errorListener!= null){
            errorListener.onErrorResponse(error);
        }
    }

}
