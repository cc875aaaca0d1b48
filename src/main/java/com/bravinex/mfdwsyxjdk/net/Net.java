package com.bravinex.mfdwsyxjdk.net;

import com.bravinex.mfdwsyxjdk.MyApplication;
import com.bravinex.mfdwsyxjdk.utils.SharePreferenceUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP client for signed-in calls. It is built on first use with the token saved at that
 * moment, so after a new login clear() must drop it for the next call to carry the new token.
 */
public class Net {
    private static final Net INSTANCE = new Net();
    private OkHttpClient client;

    protected Net() {
    }

    public static Net get() {
        return INSTANCE;
    }

    protected String token() {
        return SharePreferenceUtils.getToken(MyApplication.getmInstance());
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            String token = token();
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                if (token != null) {
                    request.header("Authorization", token);
                }
                return chain.proceed(request.build());
            }).build();
        }
        return client;
    }

    public synchronized void clear() {
        client = null;
    }
}
