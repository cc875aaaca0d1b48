package com.bravinex.mfdwsyxjdk.interceptors;

/**
 * Outcome of a reward video: error, success (the reward is earned) or skip.
 */
public interface ADSDKListener {
    void error();

    void success();

    void skip();
}
