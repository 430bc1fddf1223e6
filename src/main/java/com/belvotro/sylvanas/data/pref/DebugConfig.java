/*
 * Stores developer and debug switches in a private SharedPreferences file named "DEBUG_SP" through
 * one lazily created shared instance. Public getters and setters map each switch to a key from the
 * nested Key interface and go through the private typed helpers, which read with a default or
 * write with apply(). Two answers are derived rather than read directly: isPreRelease parses the
 * stored remap config string, and isTraceSyncEnabled compares a stored timestamp with the current
 * time.
 */
package com.belvotro.sylvanas.data.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugConfig {
    private static final String SP_NAME = "DEBUG_SP";
    /**
     * Created on the first getInstance call and reused afterwards, so the Context passed first
     * decides which preferences file is opened.
     */
    private static DebugConfig mInstance;
    private final SharedPreferences mSharedPreferences;

    private DebugConfig(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Later calls ignore their Context argument once the instance exists.
     */
    public static DebugConfig getInstance(Context context) {
        if (mInstance == null)
            mInstance = new DebugConfig(context);
        return mInstance;
    }

    private int getInt(String key, int defaultVal) {
        return mSharedPreferences.getInt(key, defaultVal);

    }

    private long getLong(String key, long defaultVal) {
        return mSharedPreferences.getLong(key, defaultVal);
    }

    /**
     * Returns null when the key was never written, so callers of getLocalRemapConfig must handle
     * null.
     */
    private String getString(String key) {
        return mSharedPreferences.getString(key, null);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously, so a
     * following get in the same process already sees the new value; the other put helpers work the
     * same way.
     */
    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private void putInt(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private void putLong(String key, long value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public boolean getAbTestState() {
        return getBoolean(Key.DEBUG_ABTEST, false);
    }

    public String getLocalRemapConfig() {
        return getString(Key.LOCAL_REMAP_CONFIG);
    }

    /**
     * Defaults to 0 when no log state was ever saved through setLogState.
     */
    public int getLogState() {
        return getInt(Key.SHOULD_LOG, 0);
    }

    public boolean getOpenAdDebug() {
        return getBoolean(Key.OPEN_AD_DEBUG, false);
    }

    public boolean getOpenAdTest() {
        return getBoolean(Key.OPEN_AD_TEST, false);
    }

    public long getTraceSyncOpenTimeInMs() {
        return getLong(Key.TRACE_SYNC_OPEN_TIME, 0);
    }

    public boolean isDebuggingAlipay() {
        return getBoolean(Key.DEBUG_ALIPAY, false);
    }

    public boolean isDebuggingEditor() {
        return getBoolean(Key.DEBUG_EDITOR, false);
    }

    public boolean isImageLogged() {
        return getBoolean(Key.LOG_IMAGE, false);
    }

    /**
     * Splits the remap config on "-dt" and returns true only if the piece right after the first
     * "-dt" contains a "p". For example "abc-dtp1" splits into ["abc", "p1"], so the result is
     * true. "abc-dt" yields only ["abc"] because trailing empty strings are dropped, so the result
     * is false. "x-dt1-dtp" checks only "1" and returns false.
     */
    public boolean isPreRelease() {
        if (getLocalRemapConfig() != null) {
            String[] strings = getLocalRemapConfig().split("-dt");
            if (strings != null && strings.length > 1) {
                String str = getLocalRemapConfig().split("-dt")[1];
                if (str.contains("p")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike most switches here, the splash, HTTP DNS and HTTPS flags default to true when never
     * set.
     */
    public boolean isShowSplash() {
        return getBoolean(Key.DEBUG_SPLASH, true);
    }

    /**
     * True only when a positive start time is stored and less than 86,400,000 ms (24 hours) have
     * passed since then. For example, a value saved at T and checked at T + 3,600,000 gives true.
     * A stored 0, including the default, gives false.
     */
    public boolean isTraceSyncEnabled() {
        long time = getTraceSyncOpenTimeInMs();
        return time > 0 && (System.currentTimeMillis() - time < 24 * 60 * 60 * 1000);
    }

    public boolean isUseHttpDns() {
        return getBoolean(Key.USE_HTTP_DNS, true);
    }

    public boolean isUseHttps() {
        return getBoolean(Key.HTTPS_ENABLE, true);
    }

    public boolean isUseUmengDebug() {
        return getBoolean(Key.UMENG_DEBUG, false);
    }

    public void saveLocalRemapConfig(String url) {
        putString(Key.LOCAL_REMAP_CONFIG, url);
    }

    public void setAbTestState(boolean isAbTest) {
        putBoolean(Key.DEBUG_ABTEST, isAbTest);
    }

    public void setHttpsEnable(boolean value) {
        putBoolean(Key.HTTPS_ENABLE, value);
    }

    public void setIsDebuggingAlipay(boolean isDebugging) {
        putBoolean(Key.DEBUG_ALIPAY, isDebugging);
    }

    public void setIsDebuggingEditor(boolean debugging) {
        putBoolean(Key.DEBUG_EDITOR, debugging);
    }

    public void setLogImage(boolean logImage) {
        putBoolean(Key.LOG_IMAGE, logImage);
    }

    public void setLogState(int state) {
        putInt(Key.SHOULD_LOG, state);
    }

    public void setOpenAdDebug(boolean value) {
        putBoolean(Key.OPEN_AD_DEBUG, value);
    }

    public void setOpenAdTest(boolean value) {
        putBoolean(Key.OPEN_AD_TEST, value);
    }

    public void setShowSplash(boolean isShowSplash) {
        putBoolean(Key.DEBUG_SPLASH, isShowSplash);
    }

    /**
     * Callers are expected to pass a wall-clock time in milliseconds, since isTraceSyncEnabled
     * compares it with System.currentTimeMillis().
     */
    public void setTraceSyncTimeInMs(long timeInMs) {
        putLong(Key.TRACE_SYNC_OPEN_TIME, timeInMs);
    }

    public void setUmengDebug(boolean debug) {
        putBoolean(Key.UMENG_DEBUG, debug);
    }

    public void setUseHttpDns(boolean useHttpDns) {
        putBoolean(Key.USE_HTTP_DNS, useHttpDns);
    }

    /**
     * Key strings are the names stored in the file, so renaming a value orphans settings already
     * saved on devices.
     */
    private interface Key {
        String DEBUG_ABTEST = "is_debug_abtest";
        String HTTPS_ENABLE = "https_enable";
        String DEBUG_ALIPAY = "is_open_alipay";
        String DEBUG_EDITOR = "is_debugging_editor";
        String LOG_IMAGE = "log_image";
        String SHOULD_LOG = "should_log";
        String DEBUG_SPLASH = "is_show_splash";
        String UMENG_DEBUG = "umeng_debug";
        String LOCAL_REMAP_CONFIG = "local_remap_config_v2";
        String USE_HTTP_DNS = "is_use_http_dns";
        String TRACE_SYNC_OPEN_TIME = "trace_sync_open_time_in_ms";
        String OPEN_AD_DEBUG = "open_ad_debug";
        String OPEN_AD_TEST = "open_ad_test";
    }
}
