/*
 * Each getter and saver opens the private preferences file named setting and reads or writes one
 * key. Savers use apply, so a write is seen in memory at once and reaches disk later. Switches
 * default to off and the token to null. The reward video allowance is derived from two entries:
 * the config's JSON count and a watched counter that saveAdCount raises by one.
 */
package com.bravinex.mfdwsyxjdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravinex.mfdwsyxjdk.bean.SystemConfigInfo;

/**
 * The app's saved settings: the four switches, the login token, the system config and how many
 * reward videos have been watched.
 */
public class SharePreferenceUtils {
    /**
     * NAME and KEY_SYSTEM_CONFIG are public; the config is kept as JSON text under that key and
     * read back through getSystemConfigInfo.
     */
    public static final String NAME = "setting";
    public static final String KEY_SYSTEM_CONFIG = "systemConfigInfo";
    private static final String KEY_KEEP_ORIGIN = "keepOriginStatus";
    private static final String KEY_WATERMARK = "officialWatermarkStatus";
    private static final String KEY_REFERENCE_LINE = "referenceLineStatus";
    private static final String KEY_PUSH = "pushStatus";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AD_WATCHED = "adWatchedCount";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getKeepOriginStatus(Context context) {
        return get(context).getBoolean(KEY_KEEP_ORIGIN, false);
    }

    public static void saveKeepOriginStatus(Context context, boolean status) {
        get(context).edit().putBoolean(KEY_KEEP_ORIGIN, status).apply();
    }

    public static boolean getOfficialWatermarkStatus(Context context) {
        return get(context).getBoolean(KEY_WATERMARK, false);
    }

    public static void saveOfficialWatermarkStatus(Context context, boolean status) {
        get(context).edit().putBoolean(KEY_WATERMARK, status).apply();
    }

    public static boolean getReferenceLineStatus(Context context) {
        return get(context).getBoolean(KEY_REFERENCE_LINE, false);
    }

    public static void saveReferenceLineStatus(Context context, boolean status) {
        get(context).edit().putBoolean(KEY_REFERENCE_LINE, status).apply();
    }

    public static boolean getPushStatus(Context context) {
        return get(context).getBoolean(KEY_PUSH, false);
    }

    public static void savePushStatus(Context context, boolean status) {
        get(context).edit().putBoolean(KEY_PUSH, status).apply();
    }

    public static String getToken(Context context) {
        // Null until a token has been saved, and Net then sends no Authorization header.
        return get(context).getString(KEY_TOKEN, null);
    }

    public static void saveToken(Context context, String token) {
        get(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static SystemConfigInfo getSystemConfigInfo(Context context) {
        String json = get(context).getString(KEY_SYSTEM_CONFIG, null);
        // An absent or empty entry yields a default config whose videoAdCount is 0, so video ads
        // count as off; malformed JSON makes Gson throw.
        return TextUtils.isEmpty(json) ? new SystemConfigInfo() : JsonParser.fromJson(json, SystemConfigInfo.class);
    }

    /**
     * Reward videos the user may still watch: the config's count less those already watched.
     */
    public static int getAdCount(Context context) {
        // For example, a config of 3 with 1 watched leaves 2; if the config falls below the
        // watched count the result goes negative, as in 1 - 2 = -1.
        return getSystemConfigInfo(context).videoAdCount - get(context).getInt(KEY_AD_WATCHED, 0);
    }

    /**
     * Counts one more watched reward video.
     */
    public static void saveAdCount(Context context) {
        get(context).edit().putInt(KEY_AD_WATCHED, get(context).getInt(KEY_AD_WATCHED, 0) + 1).apply();
    }
}
