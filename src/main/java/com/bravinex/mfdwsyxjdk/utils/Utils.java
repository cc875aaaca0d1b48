package com.bravinex.mfdwsyxjdk.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger(1000);

    /**
     * A request code no other caller in this process has been given.
     */
    public static int getRequestCode() {
        return REQUEST_CODE.incrementAndGet();
    }
}
