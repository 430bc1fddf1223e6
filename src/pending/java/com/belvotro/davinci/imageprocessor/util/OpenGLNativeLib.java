package com.belvotro.davinci.imageprocessor.util;

import android.graphics.Bitmap;

/**
 * 调用JNI中的OpenGL函数特效
 */
public class OpenGLNativeLib {
    // Used to load the 'opengl-native-lib' library on application startup.
    static {
        // Class initialization throws UnsatisfiedLinkError if this library cannot be loaded.
        System.loadLibrary("opengl-native-lib");
    }

    /**
     * 增加LUT颜色特效处理
     */
    public native static int lutfilter(Bitmap bitmap, String lutPath, boolean isAssets);

    /**
     * 读取像素点颜色
     */
    public native static void glReadPixel(int x, int y, int width, int height, int format, int type);
}
