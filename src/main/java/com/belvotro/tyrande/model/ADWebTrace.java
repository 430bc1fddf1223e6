/*
 * Plain holder pairing a page URL to load with a JavaScript snippet to inject, with only getters
 * and setters and no Gson annotations.
 */
package com.belvotro.tyrande.model;

public class ADWebTrace {
    
    /**
     * 页面加载地址
     */
    private String loadUrl;

    /**
     * 注入 JS 代码
     */
    private String injectJs;

    public String getInjectJs() {
        return injectJs;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setInjectJs(String injectJs) {
        this.injectJs = injectJs;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }
}
