/*
 * Loads the MagicBeautify native library on class initialization and exposes one native pixel-read
 * call.
 */
package com.fennevex.imageprocessor.util;

public class MagicJni {
    static {
        System.loadLibrary("MagicBeautify");
    }

    public static native void glReadPixel(int x0, int y0, int width, int height, int format, int type);
}
