/*
 * An OkHttp cookie jar that callers can also empty on demand through clearCookies.
 */
package com.belvotro.troll.interfaces;

import okhttp3.CookieJar;

public interface ICookieJar extends CookieJar {

    public void clearCookies();
}
