package com.bravinex.mfdwsyxjdk.bean;

/**
 * The system config: how many reward videos a user may watch; none turns video ads off.
 */
public class SystemConfigInfo {
    public int videoAdCount;

    public boolean canShowVideoAD() {
        return videoAdCount > 0;
    }
}
