package com.belvotro.thrall.rebuilder;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.belvotro.troll.interfaces.IRequestRebuilder;
import com.belvotro.troll.utils.RequestBodyUtils;
import com.belvotro.troll.utils.UrlUtils;
import com.belvotro.voljin.DCommonSetting;
import com.belvotro.voljin.model.DMTraceSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 灰度环境下修改请求url
 */
public class DevEnvRequestRebuilder implements IRequestRebuilder {
    public final static String TAG = "DevEnvBuilder";

    /**
     * Gates only shouldRebuild and shouldRecover; rebuild and recover apply matching rules
     * whatever this flag holds.
     */
    private boolean mIsInDevEnv = false;
    /**
     * Besides URL keys, this map also holds the non-URL entries "dt", "buy", "vc" and "query_vc".
     * It may be set to null by init when the preset is invalid; getRebuildRuleMap then replaces
     * the null with an empty map.
     */
    private Map<String, String> mBuildRuleMap;
    private Map<String, String> mRecoverRuleMap;
    /**
     * Holds full URL strings, which are matched exactly against request.url().toString(), so a
     * different query string or trailing slash will not match.
     */
    private List<String> mSkipList;

    /**
     * mInitConfig 记录最近一次初始化使用的配置，使用空配置初始化时为null
     * 一旦使用非null值初始化该实例，将触发一次预加载次数+1，当预加载次数 达到 RE_INIT_MAX_COUNT 时
     * 将不再触发预加载操作
     */
    private static final int RE_INIT_MAX_COUNT = 3;
    private static volatile String mInitConfig = null;
    /**
     * Besides init's increments, this counter also reaches the maximum when init gets an empty
     * config or when the cloud domain differs from the default.
     */
    private static final AtomicInteger sReInitCount = new AtomicInteger();


    /**
     * 预置了 vc 时，为请求附加伪造的 app_version 参数
     */
    private Request maybeAdFakeVersionCode(Request req) {
        // The fake version is added only for GET, and for POST with a form body; other methods and
        // body types pass through unchanged.
        if (getRebuildRuleMap().containsKey("vc") && !TextUtils.isEmpty(getRebuildRuleMap().get("vc"))) {
            if ("GET".equals(req.method())) {
                req = req.newBuilder()
                        .url(req.url().newBuilder().addQueryParameter("app_version", getRebuildRuleMap().get("vc")).build())
                        .build();
            } else if ("POST".equals(req.method()) && req.body() instanceof FormBody) {
                // The form is rebuilt from its parsed parameters so that app_version is sent
                // together with the existing fields.
                Map<String, String> params = UrlUtils.retriveParamsFromRequest(req);
                if (params != null) {
                    params.put("app_version", getRebuildRuleMap().get("vc"));
                }
                req = req.newBuilder()
                        .post(RequestBodyUtils.buildFormRequestBody(params))
                        .build();
            }
        }
        return req;
    }

    /**
     * ensure that prepareRecoverRule is invoked after mBuildRuleMap is built
     */
    private Map<String, String> prepareRecoverRule() {
        // The recover map is replaced with a new one on each call, so recover rules from an
        // earlier config never survive a re-init.
        mRecoverRuleMap = new ArrayMap<>();
        if (getRebuildRuleMap().size() == 0) return getRecoverRuleMap();

        Set<Map.Entry<String, String>> entries = getRebuildRuleMap().entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // Keys "dt", "buy", "vc" and "query_vc" are skipped here because they do not start
            // with "http".
            if (entry.getKey().startsWith("http") && entry.getValue() != null && entry.getValue().split(",").length == 3) {
                String scheme = HttpUrl.parse(entry.getKey()).scheme();
                String[] segs = entry.getValue().split(",");
                String fakeHost = segs[2];
                String trickyHost = segs[1];
                String realUrlKey = String.format(Locale.getDefault(), "%s://%s", scheme, trickyHost);
                String realUrlRule = String.format("%s,%s,%s", scheme, fakeHost, fakeHost);
                getRecoverRuleMap().put(realUrlKey, realUrlRule);
            }
        }
        return getRecoverRuleMap();
    }

    /**
     * 解析预置配置，如 "preset -dt 12 -vc 100"
     * -dt 同时作用于 www 与 buy 域名，数字指向对应编号的测试环境，p 指向 beta2
     * -vc 伪造的版本号
     *
     * @param config dt-t指向测试环境 dt-p指向beta-v2
     */
    public static Map<String, String> processPresetConfig(String config) {
        // An empty config yields an empty map, but a config without the "preset" prefix yields
        // null; init stores either one.
        if (TextUtils.isEmpty(config)) return new ArrayMap<String, String>();
        if (!config.trim().toLowerCase().startsWith("preset")) return null;
        // Splitting the untrimmed string can leave empty tokens from leading or repeated spaces;
        // the loop below skips them.
        String[] segs = config.split(" ");
        if (segs.length <= 0) return null;

        Map<String, String> result = new ArrayMap();
        String dt = null;
        String buy = null;
        String vc = null;
        for (int i = 0; i < segs.length; i++) {
            String seg = segs[i];
            if (TextUtils.isEmpty(seg)) continue;
            if (seg.trim().contains("-dt") && (i + 1) < segs.length) {
                // The token after -dt sets both dt and buy, so the www and buy hosts always point
                // to the same environment.
                dt = segs[i + 1].trim();
                buy = segs[i + 1].trim();
            }

            if (seg.trim().contains("-vc") && (i + 1) < segs.length) {
                vc = segs[i + 1].trim();
            }
        }

        DMTraceSetting dCommonSetting = DCommonSetting.getSetting();
        // The same default host is passed as the fallback and then compared, so only a different
        // cloud-configured domain triggers the block below.
        String domainConfig = dCommonSetting.getDomainByYunConfig("https", "www.app.example", "");
        if (!domainConfig.equals("www.app.example")) {
            // 云配置域名与默认域名不同时，将重新初始化次数置到最高
            sReInitCount.set(RE_INIT_MAX_COUNT);
        }
        if (dt == null || TextUtils.isEmpty(dt)) {
            //donothing
        } else if (dt.equals("p")) {
            // For "p", the cloud-configured www domain is redirected too; the numbered branch
            // below maps only the default www host.
            result.put("dt", "p");
            result.put("http://" + "www.app.example", "http,www-beta2.app.example,www-beta2.app.example");
            result.put("https://" + "www.app.example", "https,www-beta2.app.example,www-beta2.app.example");
            result.put("http://" + domainConfig, "http,www-beta2.app.example,www-beta2.app.example");
            result.put("https://" + domainConfig, "https,www-beta2.app.example,www-beta2.app.example");
        } else {
            try {
                //number
                int num = Integer.parseInt(dt);
                result.put("dt", num + "");
                String numToStr = num + "";
                // The number is padded to two digits: 5 gives "www-t005.app-test.example" and 12
                // gives "www-t012.app-test.example".
                numToStr = num < 10 ? "0" + numToStr : numToStr;
                String tricky = String.format("www-t0%s.app-test.example", numToStr);
                result.put("http://" + "www.app.example", String.format("http,%s,%s", tricky, tricky));
                result.put("https://" + "www.app.example", String.format("https,%s,%s", tricky, tricky));
            } catch (Exception e) {
                Log.e(TAG, "非法参数");
                // A non-numeric -dt discards the whole preset; init then stores null, which later
                // reads as an empty rule map.
                return null;
            }
        }
        if (buy == null || TextUtils.isEmpty(buy)) {
            //donothing
        } else if (buy.equals("p")) {
            result.put("buy", "p");
            result.put("http://" + "buy.app.example", "http,buy-beta2.app.example,buy-beta2.app.example");
            result.put("https://" + "buy.app.example", "https,buy-beta2.app.example,buy-beta2.app.example");
        } else {
            try {
                //number
                int num = Integer.parseInt(buy);
                result.put("buy", num + "");
                String numToStr = num + "";
                numToStr = num < 10 ? "0" + numToStr : numToStr;
                String tricky = String.format("buy-t0%s.app-test.example", numToStr);
                result.put("http://" + "buy.app.example", String.format("http,%s,%s", tricky, tricky));
                result.put("https://" + "buy.app.example", String.format("https,%s,%s", tricky, tricky));
            } catch (Exception e) {
                Log.e(TAG, "非法参数");
                return null;
            }
        }

        if (vc == null || TextUtils.isEmpty(vc)) {
           // donothing
        } else {
            try {
                //number
                int num = Integer.parseInt(vc);
                // "vc" drives maybeAdFakeVersionCode. An unparsable vc only logs, so the
                // environment rules are still returned.
                result.put("vc", num + "");
                result.put("query_vc", num + "");
            } catch (Exception e) {
                Log.e(TAG, "参数非法");
            }
        }
        return result;
    }

    /**
     * 方案思路
     * 根据 rules 里面需要修改的 url，将它替换成目标url并加上入参 Host字段
     */
    private Request rebuildRequest(Request original, String rule) {
        if (original == null || original.url() == null || TextUtils.isEmpty(rule)) return original;
        String[] segs = rule.split(",");
        // A rule must have exactly three parts here: the scheme, the host to connect to, and the
        // Host header value.
        if (segs.length != 3) return original;

        // Only the scheme and host change; the path, query, method and body stay as they are.
        original = original.newBuilder()
                .url(original.url().newBuilder().scheme(segs[0]).host(segs[1]).build())
                .header("Host", segs[2])
                .build();
        return original;
    }

    private String rebuildWebUrl(String url, String rule) {
        if (url == null || TextUtils.isEmpty(rule)) return url;
        String[] segs = rule.split(",");
        // Only the scheme and host are used, because a plain URL string has no Host header to
        // carry the third part.
        if (segs.length < 2) return url;
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl.newBuilder().scheme(segs[0]).host(segs[1]).build().toString();
    }

    private Map<String, String> getRebuildRuleMap() {
        if (mBuildRuleMap == null) mBuildRuleMap = new ArrayMap<>();
        return mBuildRuleMap;
    }

    private Map<String, String> getRecoverRuleMap() {
        if (mRecoverRuleMap == null) mRecoverRuleMap = new ArrayMap<>();
        return mRecoverRuleMap;
    }

    private List<String> getSkipList() {
        if (mSkipList == null) mSkipList = new ArrayList<>();
        return mSkipList;
    }

    @Nullable
    private String getKeyOfRequest(Request original) {
        return original != null ? String.format(Locale.getDefault(), "%s://%s", original.url().scheme(), original.url().host()) : null;
    }

    @Nullable
    private String getKeyOfRequest(Uri original) {
        return original != null ? String.format(Locale.getDefault(), "%s://%s", original.getScheme(), original.getHost()) : null;
    }

    /**
     * Both constructors leave all maps null; they are created lazily by the getters or by init.
     */
    private DevEnvRequestRebuilder() {
    }


    /**
     * The marker is ignored; Holder passes null.
     */
    public DevEnvRequestRebuilder(ConstructorMarker marker) {
        this();
    }

    /**
     * An empty config clears the rules, turns dev env off and sets the counter to the maximum, so
     * shouldRebuild will not re-init afterwards. A non-empty config turns dev env on even when
     * parsing returned null.
     */
    public void init(String config) {
        if (TextUtils.isEmpty(config)) {
            mInitConfig = null;
            sReInitCount.set(RE_INIT_MAX_COUNT);
            mBuildRuleMap = new ArrayMap<>();
            mRecoverRuleMap = new ArrayMap<>();
            mIsInDevEnv = false;
        } else {
            mInitConfig = config;
            mBuildRuleMap = processPresetConfig(config);
            // This is capped at the maximum, so the total number of non-empty inits that can be
            // triggered from shouldRebuild stays bounded.
            if (sReInitCount.get() < RE_INIT_MAX_COUNT) {
                sReInitCount.incrementAndGet();
            }
            prepareRecoverRule();
            mIsInDevEnv = true;
        }
    }

    public boolean isInDevEnv() {
        return mIsInDevEnv;
    }

    @Override
    public boolean shouldRebuild(Request request) {
        boolean should = false;
        if (isInDevEnv() && request != null) {
            String req = request.url().toString();
            boolean inSkipList = getSkipList().contains(req);
            String key = getKeyOfRequest(request);
            // 重新加载时，如果重试次数小于最大值，则将设置重试
            if (!getRebuildRuleMap().containsKey(key) && sReInitCount.get() < RE_INIT_MAX_COUNT) {
                init(mInitConfig);
            }
            boolean inBuildRules = getRebuildRuleMap().containsKey(key);
            should = !inSkipList && inBuildRules;
        }
        return should;
    }

    @Override
    public boolean shouldRecover(Request request) {
        boolean should = false;
        if (isInDevEnv() && request != null && request.url() != null) {
            String req = request.url().toString();
            boolean inSkipList = getSkipList().contains(req);
            // Unlike shouldRebuild, this never re-inits, so recover rules change only when init
            // runs.
            boolean inRecoverRules = getRecoverRuleMap().containsKey(getKeyOfRequest(request));
            should = !inSkipList && inRecoverRules;
        }
        return should;
    }

    @Override
    public Request rebuild(Request original) {
        if (original == null) return null;
        if (getRebuildRuleMap().containsKey(getKeyOfRequest(original))) {
            String reqRule = getRebuildRuleMap().get(getKeyOfRequest(original));
            original = rebuildRequest(original, reqRule);
        }
        // The fake version is added even when no host rule matched, as long as a "vc" rule exists.
        return maybeAdFakeVersionCode(original);
    }

    @Override
    public Request recover(Request original) {
        if (original == null) return null;
        if (getRecoverRuleMap().containsKey(getKeyOfRequest(original))) {
            String reqRule = getRecoverRuleMap().get(getKeyOfRequest(original));
            // Recover rules reuse the three-part request rewrite, setting the host and the Host
            // header to the rule's third value.
            original = rebuildRequest(original, reqRule);
        }
        return original;
    }

    public void registerSkipUrl(String url) {
        if (!TextUtils.isEmpty(url)) getSkipList().add(url);
    }

    public void removeSkipUrl(String url) {
        if (!TextUtils.isEmpty(url)) getSkipList().remove(url);
    }

    public DevEnvRequestRebuilder setInDevEnv(boolean isInDevEnv) {
        mIsInDevEnv = isInDevEnv;
        return this;
    }

    @Override
    public String rebuild(Uri original) {
        if (original == null) return null;
        String url = original.toString();
        String host = getKeyOfRequest(original);
        // Any www or buy host, such as an earlier test-environment host, is first mapped back to
        // its default host so that it finds the preset rule. www is checked first, so a key
        // containing both goes through the www branch.
        if (getKeyOfRequest(original).contains("www")) {
            host = host.replace(original.getHost(), "www.app.example");
        } else if (getKeyOfRequest(original).contains("buy")) {
            host = host.replace(original.getHost(), "buy.app.example");
        }
        if (getRebuildRuleMap().containsKey(host)) {
            String reqRule = getRebuildRuleMap().get(host);
            url = rebuildWebUrl(url, reqRule);
        }
        return url;
    }

    public static class Holder {
        /**
         * The nested holder creates the shared instance when Holder is first used.
         */
        private final static DevEnvRequestRebuilder INSTANCE = new DevEnvRequestRebuilder(null);

        public static DevEnvRequestRebuilder getInstance6() {
            return INSTANCE;
        }

        private Holder() {
        }
    }

    public static DevEnvRequestRebuilder getInstance() {
        return Holder.getInstance6();
    }
}
