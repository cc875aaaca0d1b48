package com.bravinex.mfdwsyxjdk.net.interceptors;

/**
 * Answer of a ServerApi call, on the main thread. onError gets the server's code and message,
 * or code -1 and the failure's message when the server could not be reached.
 */
public interface OnResponseListener {
    void onError(String code, String message, String data);

    void onSuccess(Object response);
}
