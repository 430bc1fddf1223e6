/*
 * Rewrites requests through an ordered list of registered `IRequestRebuilder` objects. If no
 * rebuilder claims an API request, it swaps the host for the one returned by `DCommonSetting`'s
 * lookup on scheme, host and path. `recoverRequest` runs matching rebuilders in reverse mode, and
 * `CookieStorageInterceptor` uses it to map a rebuilt request back to its original URL. One shared
 * instance is used through a holder class.
 */
package com.belvotro.thrall.helper;

import android.net.Uri;
import android.util.Log;

import com.belvotro.troll.interfaces.IRequestRebuilder;
import com.belvotro.voljin.DCommonSetting;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class UrlRebuildHelper {
    /**
     * Rebuilders are applied in registration order. The same rebuilder can appear more than once.
     */
    private List<IRequestRebuilder> mRequestRebuilders;

    public static UrlRebuildHelper getInstance() {
        return UrlRebuildHelperHolder.getInstance();
    }

    private List<IRequestRebuilder> getRebuilderList() {
        if (mRequestRebuilders == null) {
            mRequestRebuilders = new ArrayList<>();
        }
        return mRequestRebuilders;
    }

    /**
     * Every matching rebuilder is applied in turn, and each one sees the previous rebuilder's
     * output. Any match at all turns off the host-swap fallback.
     */
    public Request rebuildApiRequest(Request request) {
        boolean done = false;
        if (getRebuilderList().size() > 0) {
            for (IRequestRebuilder rebuilder : getRebuilderList()) {
                if (rebuilder != null && rebuilder.shouldRebuild(request)) {
                    done = true;
                    request = rebuilder.rebuild(request);
                }
            }
        }

        if (!done) {
            HttpUrl srcUrl = request.url();
            String newDomain = DCommonSetting.getSetting().getDomainByYunConfig(srcUrl.scheme(), srcUrl.host(), srcUrl.encodedPath());
            // If the lookup returns the same host, the request is left exactly as it was.
            if (!newDomain.equals(srcUrl.host())) {
                Log.i("baliyun", "path before rebuild " + srcUrl);
                HttpUrl newUrl = srcUrl.newBuilder().host(newDomain).build();
                request = request.newBuilder().url(newUrl).build();
                Log.i("baliyun", "====after rebuild " + newUrl.url().toString());
            }
        }
        return request;
    }

    /**
     * No `shouldRebuild` check is made here, and each rebuilder receives the original uri rather
     * than the previous result. With rebuilders A then B, the result is `B.rebuild(uri)`. With
     * none registered, the result is `uri.toString()`.
     */
    public String rebuildWebViewRequest(Uri uri) {
        String rebuildUrl = uri.toString();
        if (getRebuilderList().size() > 0) {
            for (IRequestRebuilder rebuilder : getRebuilderList()) {
                if (rebuilder != null) {
                    rebuildUrl = rebuilder.rebuild(uri);
                }
            }
        }
        return rebuildUrl;
    }

    /**
     * Each rebuilder whose `shouldRecover` accepts the current request rewrites it, in list order.
     */
    public Request recoverRequest(Request request) {
        if (getRebuilderList().size() > 0) {
            for (IRequestRebuilder rebuilder : getRebuilderList()) {
                if (rebuilder != null && rebuilder.shouldRecover(request)) {
                    request = rebuilder.recover(request);
                }
            }
        }
        return request;
    }

    public UrlRebuildHelper registerRebuilder(IRequestRebuilder rebuilder) {
        if (rebuilder == null) {
            return this;
        }
        getRebuilderList().add(rebuilder);
        return this;
    }

    /**
     * `ArrayList.remove` drops only the first matching entry.
     */
    public UrlRebuildHelper removeRebuilder(IRequestRebuilder rebuilder) {
        if (rebuilder == null) {
            return this;
        }
        getRebuilderList().remove(rebuilder);
        return this;
    }

    public static class UrlRebuildHelperHolder {
        private static UrlRebuildHelper INSTANCE = new UrlRebuildHelper();

        public static UrlRebuildHelper getInstance() {
            return INSTANCE;
        }

        private UrlRebuildHelperHolder() {
        }
    }
}
