package com.belvotro.troll.interfaces;

import android.net.Uri;

import okhttp3.Request;

public interface IRequestRebuilder {

    /**
     * Decides whether this request should go through rebuild(Request).
     */
    boolean shouldRebuild(Request request);

    /**
     * 当请求失败之后 是否重新组装并发起请求
     *
     * @param request 最初发出的请求
     */
    boolean shouldRecover(Request request);

    /**
     * Returns the request to use in place of the given one.
     */
    Request rebuild(Request request);

    /**
     * 请求失败的时候接下来的对策
     *
     * @param request 请求成功后会返回的请求（失败也会走等于拿到了错误数据）
     */
    Request recover(Request request);

    /**
     * 构造ApiBuilder 使用的url路径
     *
     * @param url 最终会构造出的url路径
     */
    String rebuild(Uri url);

}
