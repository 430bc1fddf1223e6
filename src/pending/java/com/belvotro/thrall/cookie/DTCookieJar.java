/*
 * Keeps cookies in an in-memory map keyed by name plus domain, stores them hex-encoded in
 * SharedPreferences, and mirrors them into the WebView CookieManager. init must run first: it
 * opens the preferences, creates the map, restores stored cookies and drops expired ones.
 * saveFromResponse passes matching, valid cookies to addCookie, which updates the map, the WebView
 * store and the preferences together. loadForRequest returns cached cookies that match the URL,
 * plus WebView cookies whose names are not already in that list. Both methods first map the URL
 * through UrlRebuildHelper.recoverRequest, and the shared instance comes from getInstance.
 */
package com.belvotro.thrall.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.belvotro.dwarf.utils.Hex;
import com.belvotro.thrall.helper.SerializableCookie;
import com.belvotro.thrall.helper.UrlRebuildHelper;
import com.belvotro.troll.interfaces.ICookieJar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class DTCookieJar implements ICookieJar {

    /**
     * Keyed by name followed by domain, so "sid" on "example.com" becomes "sidexample.com". It is
     * null until init runs.
     */
    private ConcurrentHashMap<String, Cookie> mCookieCache;
    /**
     * Holds the comma-joined key list under "names" and each encoded cookie under "cookie_" plus
     * its key. It is null until init runs.
     */
    private SharedPreferences mLocalCookieStore;

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private static final String COOKIE_NAME_PREFIX = "cookie_";
    private static final String COOKIE_NAME_STORE = "names";

    /**
     * Session cookies, which are not persistent, are ignored entirely. Every other cookie is
     * written to preferences, expired or not. An expired one has already left the map, so the
     * names list written with it omits that key and init will not reload it.
     */
    private void addCookie(Cookie cookie) {
        if (cookie != null && cookie.persistent()) {
            String cacheKey = cookie.name() + cookie.domain();
            // A cookie expiring exactly now counts as expired here.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                mCookieCache.put(cacheKey, cookie);
                // CookieManager takes the cookie domain as its URL argument and the full
                // Set-Cookie form as its value.
                CookieManager.getInstance().setCookie(cookie.domain(), cookie.toString());
            } else {
                mCookieCache.remove(cacheKey);
                // clear web cache
                CookieManager.getInstance().setCookie(cookie.domain(), clearCookieValue(cookie).toString());
            }
            localizeCookie(cookie);
            syncWebViewCookie();
        }
    }

    /**
     * Rebuilds the cookie with an empty value and otherwise the same attributes. A null input
     * returns null.
     */
    private Cookie clearCookieValue(Cookie maybeExpiredCookie) {
        if (maybeExpiredCookie == null) {
            return null;
        }
        Cookie.Builder cookieBuilder = new Cookie.Builder().name(maybeExpiredCookie.name()).value("").
                expiresAt(maybeExpiredCookie.expiresAt()).path(maybeExpiredCookie.path());
        // Using hostOnlyDomain for host-only cookies keeps the copy matching exactly the same
        // hosts as the original.
        if (maybeExpiredCookie.hostOnly()) {
            cookieBuilder = cookieBuilder.hostOnlyDomain(maybeExpiredCookie.domain());
        } else {
            cookieBuilder = cookieBuilder.domain(maybeExpiredCookie.domain());
        }
        if (maybeExpiredCookie.secure()) {
            cookieBuilder = cookieBuilder.secure();
        }
        if (maybeExpiredCookie.httpOnly()) {
            cookieBuilder = cookieBuilder.httpOnly();
        }

        return cookieBuilder.build();
    }

    /**
     * Removes cookies that expired before now from the map and from preferences, and returns
     * whether any were removed. init ignores that result.
     */
    private boolean clearExpiredCookies(long now) {
        boolean needsCleanup = false;
        SharedPreferences.Editor prefsWriter = mLocalCookieStore.edit();
        // Removing while iterating is allowed because ConcurrentHashMap iterators are weakly
        // consistent and never throw ConcurrentModificationException.
        for (Map.Entry<String, Cookie> entry : mCookieCache.entrySet()) {
            String name = entry.getKey();
            Cookie cookie = entry.getValue();
            // The comparison is strict, so a cookie expiring exactly at now is kept.
            if (cookie.expiresAt() < now) {
                needsCleanup = true;
                mCookieCache.remove(name);
                prefsWriter.remove(COOKIE_NAME_PREFIX + name);
            }
        }
        // The names list is rewritten only when something was removed, but apply still runs to
        // commit any removals.
        if (needsCleanup) {
            prefsWriter.putString(COOKIE_NAME_STORE, TextUtils.join(",", mCookieCache.keySet()));
        }
        prefsWriter.apply();
        return needsCleanup;
    }

    /**
     * Java-serializes the wrapper and hex-encodes the bytes so they fit in a preference string. It
     * returns null for null input or on an IOException.
     */
    private String encodeCookie(SerializableCookie cookie) {
        if (cookie == null) {
            return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            Log.e("CookieJar", "Encode cookie error", e);
            return null;
        }

        return Hex.byteArrayToHexString(os.toByteArray());
    }

    public static DTCookieJar getInstance() {
        return DTCookieJar.Holder.getInstance();
    }

    /**
     * Rejects a cookie with a null name, value or domain, and any whose name or value holds a
     * character below 0x20 or at or above 0x7f, such as a tab or "é". Any exception while checking
     * also yields false, and the domain's characters are not checked.
     */
    private boolean isValidCookie(Cookie cookie) {
        boolean validMission = true;
        try {
            if (cookie.value() == null || cookie.name() == null || cookie.domain() == null) {
                validMission = false;
            }
            if (!validMission) {
                Log.e("CookieJar", "Invalid cookie, mission fields, domain is null? " + (cookie.domain() == null) + "name is null? " + (cookie.name() == null) + "value is null? " + (cookie.value() == null));
                return false;
            }
            String cookieString = cookie.name() + cookie.value();
            int len = cookieString.length();
            for (int i = 0; i < len; i++) {
                char c = cookieString.charAt(i);
                if (c < 0x20 || c >= 0x7f) {
                    Log.e("CookieJar", "Invalid cookie, invalid chars inside: " + cookieString);
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            Log.e("CookieJar", "Verification cookie error", e);
            return false;
        }

    }

    /**
     * Restores each key listed in storeNames from its "cookie_" entry into the map and the WebView
     * store. Missing or empty entries are skipped, and expiry is not checked here.
     */
    private void loadLocalCookies(String[] storeNames) {
        if (storeNames != null && storeNames.length != 0) {
            for (String name : storeNames) {
                String cookieString = mLocalCookieStore.getString(COOKIE_NAME_PREFIX + name, null);
                if (!TextUtils.isEmpty(cookieString)) {
                    Cookie cookie = null;
                    // Reverses encodeCookie: hex to bytes, then Java deserialization.
                    byte[] bytes = Hex.hexStringToByteArray(cookieString);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                    try {
                        ObjectInputStream ois = new ObjectInputStream(
                                byteArrayInputStream);
                        Object object = ois.readObject();
                        SerializableCookie wrapper;
                        if (object instanceof SerializableCookie) {
                            wrapper = (SerializableCookie) object;
                            cookie = wrapper.getCookie();
                        } else {
                            // A stored object that is not a SerializableCookie has its entry
                            // deleted. The exception thrown next is caught below, so cookie stays
                            // null and the entry is skipped.
                            mLocalCookieStore.edit().remove(COOKIE_NAME_PREFIX + name).apply();
                            throw new ClassNotFoundException("Unknown cookie class! Delete cookie.");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (cookie != null) {
                            // The key is rebuilt from the cookie itself rather than taken from the
                            // stored name.
                            String cacheKey = cookie.name() + cookie.domain();
                            mCookieCache.put(cacheKey, cookie);
                            CookieManager.getInstance().setCookie(cookie.domain(), cookie.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes the names list from the current map keys, so it must run after the map is updated, as
     * it does in addCookie. The list and the encoded cookie are committed in one apply.
     */
    private void localizeCookie(Cookie cookie) {
        String cacheKey = cookie.name() + cookie.domain();
        SharedPreferences.Editor prefsWriter = mLocalCookieStore.edit();
        prefsWriter.putString(COOKIE_NAME_STORE, TextUtils.join(",", mCookieCache.keySet()));
        String s = encodeCookie(new SerializableCookie(cookie));
        prefsWriter.putString(COOKIE_NAME_PREFIX + cacheKey, s);
        prefsWriter.apply();
    }

    /**
     * Mutates and returns the given list. The WebView string "a=1; b=2" adds a and b with the
     * request host as domain. Only the first '=' splits, so "t=x=y" gives t and x=y; pairs with
     * no '=' or an empty value, such as "k=", are skipped.
     */
    private List<Cookie> mergeCookies(List<Cookie> cookies, String inner_ck, String domain) {
        if (TextUtils.isEmpty(inner_ck)) {
            return cookies;
        }

        // One builder is reused across all pairs. Name, value and domain are set again for each
        // pair, so no earlier value carries over.
        Cookie.Builder builder = new Cookie.Builder();
        String[] tmp = inner_ck.split(";");
        for (String cookieLine : tmp) {
            String[] tmp2 = cookieLine.split("=", 2);
            if (tmp2.length == 2 && tmp2[1].length() > 0) {
                String key = tmp2[0].trim();
                String value = tmp2[1].trim();
                // cookies already in the list win over WebView cookies of the same name
                boolean isExist = false;
                for (int i = 0; i < cookies.size(); i++) {
                    if (TextUtils.equals(key, cookies.get(i).name())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    // Calling domain() rather than hostOnlyDomain() makes the cookie also match
                    // subdomains of the request host.
                    builder.name(key).value(value).domain(domain);
                    cookies.add(builder.build());
                }
            }
        }
        return cookies;
    }

    private void syncWebViewCookie() {
        // flush writes the WebView's in-memory cookies to persistent storage.
        CookieManager.getInstance().flush();
    }

    /**
     * Empties the map and removes the names list, so init restores nothing afterwards, although
     * the "cookie_" entries stay in the preferences. It also removes every WebView cookie,
     * including ones this jar never set. Exceptions are logged and not thrown.
     */
    @Override
    public void clearCookies() {
        try {
            if (mCookieCache != null) {
                mCookieCache.clear();
            }
            if (mLocalCookieStore != null) {
                mLocalCookieStore.edit().remove(COOKIE_NAME_STORE).apply();
            }
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CookieJar", "Clear cookie error", e);
        }
    }

    /**
     * Must run before any other method; calling it again replaces the map and reloads from
     * preferences.
     */
    public void init(Context context) {
        this.mLocalCookieStore = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        this.mCookieCache = new ConcurrentHashMap<String, Cookie>();
        // Load any previously stored cookies into the store
        String storedCookieNames = mLocalCookieStore.getString(COOKIE_NAME_STORE, null);
        if (!TextUtils.isEmpty(storedCookieNames)) {
            String[] cookieNames = storedCookieNames.split(",");
            loadLocalCookies(cookieNames);
            // Expired cookies are dropped only after loading, so loadLocalCookies has already
            // pushed them into the WebView store.
            clearExpiredCookies(System.currentTimeMillis());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {

        List<Cookie> cloudGatewayCookies = new ArrayList<>();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request originRequest = builder.build();
        // Matching and the WebView lookup both use the recovered URL, not the one passed in.
        Request recoverRequest = UrlRebuildHelper.getInstance().recoverRequest(originRequest);

        // Before init the map is null, so only WebView cookies are returned.
        if (mCookieCache != null && mCookieCache.size() > 0) {
            for (Cookie savedCookie : mCookieCache.values()) {
                // Cookie.matches checks the domain, the path and the secure flag against the URL.
                if (savedCookie != null && savedCookie.matches(recoverRequest.url()) && isValidCookie(savedCookie)) {
                    cloudGatewayCookies.add(savedCookie);
                }
            }
        }
        String inner_ck = null;
        try {
            // CookieManager returns a string such as "a=1; b=2", or null when it has none. A
            // failure is logged and treated as having no WebView cookies.
            inner_ck = CookieManager.getInstance().getCookie(recoverRequest.url().toString());
        } catch (Exception e) {
            Log.e("CookieJar", "Load cookie for url = " + recoverRequest.url().toString() + " failed", e);
        }
        // Cached cookies are added first, so they win over WebView cookies of the same name.
        return mergeCookies(cloudGatewayCookies, inner_ck, recoverRequest.url().host());
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request originRequest = builder.build();
        Request recoverRequest = UrlRebuildHelper.getInstance().recoverRequest(originRequest);

        // Each cookie must match the recovered URL and pass isValidCookie before it is stored;
        // session cookies pass this check but addCookie then drops them.
        for (int i = 0; i < cookies.size(); i++) {
            Cookie savedCookie = cookies.get(i);
            if (savedCookie.matches(recoverRequest.url()) && isValidCookie(savedCookie)) {
                addCookie(savedCookie);
            }
        }
    }

    private DTCookieJar() {
    }

    /**
     * Creates INSTANCE when Holder is first used, through the JVM's class initialization. init
     * still has to be called on it separately.
     */
    public static class Holder {

        /**
         * The null token is never read by the constructor.
         */
        private static final DTCookieJar INSTANCE = new DTCookieJar(null);

        private Holder() {
        }

        public static DTCookieJar getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The token is not read; the constructor only delegates to the private one.
     */
    public DTCookieJar(ConstructorToken token) {
        this();
    }

}
