/*
 * Static helpers that turn a nonzero native return code into a RuntimeException and supply a fixed
 * cache-directory file for a generated preview image.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.content.Context;

import java.io.File;

public class FilterHelper {

    public static final String TEMP_GENERATE_IMG_FILE_NAME = "text_img_preview.png";

    /**
     * 返回值非 0 时抛出带 errorMsg 的异常
     */
    public static void checkReturnValue(int result, String errorMsg) throws RuntimeException {
        if (result != 0) {
            throw new RuntimeException(errorMsg);
        }
    }

    /**
     * 获取临时生成的图片文件（已存在的旧文件会先删除）
     */
    public static File getBrandNewTempGenerateImgFile(Context context) {
        File mFile = new File(context.getCacheDir(), TEMP_GENERATE_IMG_FILE_NAME);
        if (mFile.exists()) {
            // Because the file name never changes, each call discards the previous preview before
            // a new one can be written.
            mFile.delete();
        }
        return mFile;
    }
}
