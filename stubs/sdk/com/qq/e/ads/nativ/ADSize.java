// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no Maven registry serves: size of a template ad.
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
