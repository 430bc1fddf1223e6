/*
 * Serializable record of account bindings for six sites, each read from its own JSON key into a
 * BindSite. Any site whose key is missing stays null.
 */
package com.belvotro.sylvanas.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindStatus implements Serializable {

    @SerializedName("douban")
    public BindSite douban;
    @SerializedName("sina")
    public BindSite sina;
    @SerializedName("qq")
    public BindSite qq;
    @SerializedName("wechatppclass")
    public BindSite wechatppclass;
    @SerializedName("wechatpp")
    public BindSite wechatpp;
    @SerializedName("weixin")
    public BindSite weixin;

    public BindSite getDouban() {
        return douban;
    }

    public BindSite getQq() {
        return qq;
    }

    public BindSite getSina() {
        return sina;
    }

    public BindSite getWechatpp() {
        return wechatpp;
    }

    public BindSite getWechatppclass() {
        return wechatppclass;
    }

    public BindSite getWeixin() {
        return weixin;
    }

    public void setDouban(BindSite douban) {
        this.douban = douban;
    }

    public void setQq(BindSite qq) {
        this.qq = qq;
    }

    public void setSina(BindSite sina) {
        this.sina = sina;
    }

    public void setWechatpp(BindSite wechatpp) {
        this.wechatpp = wechatpp;
    }

    public void setWechatppclass(BindSite wechatppclass) {
        this.wechatppclass = wechatppclass;
    }

    public void setWeixin(BindSite weixin) {
        this.weixin = weixin;
    }

    public static class BindSite implements Serializable {

        @Expose
        @SerializedName("expires")
        public long  expires;
        @Expose
        @SerializedName("sitename")
        public String sitename;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("nickname")
        public String nickname;

        public void setExpires(long expires) {
            this.expires = expires;
        }
    }


}
