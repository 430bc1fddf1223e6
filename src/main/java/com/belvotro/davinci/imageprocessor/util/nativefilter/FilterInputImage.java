/*
 * Base class for filters that take one bitmap. setInputImage stores the bitmap in _input, logs its
 * size when it is non-null, and passes it under the key "inputImage".
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.graphics.Bitmap;
import android.util.Log;

public class FilterInputImage extends FilterBase {
    private String TAG = getClass().getSimpleName();

    public int setInputImage(Bitmap image) {
        _input = image;
        if (image!=null){
            Log.d(TAG, "setInputImage: "+image.getWidth()+","+image.getHeight());
        }
        return setParameter("inputImage", _input);
    }

}
