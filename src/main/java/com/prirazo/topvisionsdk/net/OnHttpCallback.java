/*
 * Receives a request's outcome: a result string on success, otherwise an error message.
 */
package com.prirazo.topvisionsdk.net;

/**
 * Http请求回调接口.
 */
public interface OnHttpCallback {

    public void onResponse(String response);

    public void onError(String errorMsg);
}
