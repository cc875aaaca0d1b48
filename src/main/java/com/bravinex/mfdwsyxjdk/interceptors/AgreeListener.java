package com.bravinex.mfdwsyxjdk.interceptors;

/**
 * The user's answer to the agreement dialog.
 */
public interface AgreeListener {
    void agree();

    void disAgree();
}
