// Stand-in for the FilterBase of the image-processing library, whose native part
// (filter-native-lib) is not available: the same Java wrapper, with its native methods done in
// Java by NativeFilterContext.
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

/**
 * Java wrapper around a native filter handle. Every call returns -1 until init succeeds, and again
 * after release.
 */
public class FilterBase {

    private String TAG = getClass().getSimpleName();

    protected String _filterName;
    /**
     * Native handle. 0 means no filter has been created or it has been released.
     */
    private long _context;

    protected Bitmap _input;
    protected Bitmap _output;
    protected String _outputPath;

    /**
     * While true, the previous output is recycled on the next run and on release.
     * getOutputImage(false) hands the bitmap to the caller instead.
     */
    private boolean _recycleOutput;

    public FilterBase() {
        _context = 0;
        _outputPath = null;
        _recycleOutput = true;
    }

    public int appendParameterArrayItem(String paraName) {
        if (_context != 0)
            return nativeAppendArrayItem(_context, paraName);
        return -1;
    }

    /**
     * Hook called at the start of run. A non-zero result aborts run and is returned as is.
     */
    public int beforeRun() {
        return 0;
    }

    public int clearParameterArray(String paraName) {
        if (_context != 0)
            return nativeClearArray(_context, paraName);
        return -1;
    }

    public long getContext() {
        return _context;
    }

    public Bitmap getOutputImage() {
        return _output;
    }

    public boolean init(String filterName) {
        _filterName = filterName;
        // Returns false when the native side cannot create the named filter.
        _context = nativeCreateFilter(_filterName);
        return _context != 0;
    }

    /**
     * Frees the native handle, and also the last output unless it was handed out. Once _context is
     * 0, further calls do nothing.
     */
    public void release() {
        if (_context != 0) {
            nativeReleaseFilter(_context);
            if (_output != null && !_output.isRecycled() && _recycleOutput) {
                _output.recycle();
            }
            _context = 0;
        }
    }

    public int run() {
        if (_context == 0) {
            return -1;
        }

        int ret = beforeRun();
        if (0 != ret) {
            return ret;
        }

        // Native code fills in width and height. Both stay 0 if it reports no size.
        int[] outputSize = new int[]{0, 0};
        nativeGetOutputSize(_context, outputSize);

        Log.d(TAG, "nativeGetOutputSize: " + outputSize[0] + "," + outputSize[1]);

        // The old output is dropped before a new one is made. After getOutputImage(false) the flag
        // stays false, so later outputs are not recycled either.
        if (_output != null && !_output.isRecycled() && _recycleOutput) {
            _output.recycle();
            _output = null;
        }

        // With an output path, native code writes the file and the result is decoded from it.
        // Otherwise native code renders into a new bitmap.
        if (_outputPath != null && _outputPath.length() > 0) {
            ret = nativeRunFilterWithPath(_context, outputSize[0], outputSize[1], _outputPath);

            // _output is null if the file cannot be decoded, even though ret is 0.
            if (ret == 0)
                _output = BitmapFactory.decodeFile(_outputPath);
            else
                return ret;
        } else {
            if (outputSize[0] > 0 && outputSize[1] > 0) {
                // A size is rejected only when both sides exceed 100000.
                if (outputSize[0] > 100_000 && outputSize[1] > 100_000) {
                    Log.e(TAG, "run: error output size");
                    return -1;
                }

                _output = Bitmap.createBitmap(outputSize[0], outputSize[1], Bitmap.Config.ARGB_8888);
            } else {
                // If no size is reported, the output takes the input image's dimensions.
                if (_input == null) {
                    Log.e(TAG, "run: miss output size");
                    return -1;
                }

                _output = Bitmap.createBitmap(_input.getWidth(), _input.getHeight(), Bitmap.Config.ARGB_8888);
            }

            ret = nativeRunFilterWithBitmap(_context, _output);
        }
        return ret;
    }

    public void setOutputPath(String path) {
        _outputPath = path;
    }

    public int setParameter(String paraName, String paraValue) {
        if (_context != 0)
            return nativeSetString(_context, paraName, paraValue);
        return -1;
    }

    public int setParameterExtend(String paraName, int paraValue, String extraParaName, int index) {
        if (_context != 0)
            return nativeSetArrayInt(_context, paraName, paraValue, extraParaName, index);
        return -1;
    }

    /**
     * Passing false gives the bitmap to the caller. Neither run nor release will recycle it after
     * that.
     */
    public Bitmap getOutputImage(boolean recycle) {
        _recycleOutput = recycle;
        return _output;
    }

    public int setParameter(String paraName, int paraValue) {
        if (_context != 0)
            return nativeSetInt(_context, paraName, paraValue);
        return -1;
    }

    public int setParameterExtend(String paraName, double paraValue, String extraParaName, int index) {
        if (_context != 0)
            return nativeSetArrayDouble(_context, paraName, paraValue, extraParaName, index);
        return -1;
    }

    public int setParameter(String paraName, double paraValue) {
        if (_context != 0)
            return nativeSetDouble(_context, paraName, paraValue);
        return -1;
    }

    public int setParameterExtend(String paraName, String paraValue, String extraParaName, int index) {
        if (_context != 0)
            return nativeSetArrayString(_context, paraName, paraValue, extraParaName, index);
        return -1;
    }

    /**
     * paraValue must not be null. Whether its pixels are premultiplied is passed along with it.
     */
    public int setParameter(String paraName, Bitmap paraValue) {
        if (_context != 0)
            return nativeSetImage(_context, paraName, paraValue, paraValue.isPremultiplied());
        return -1;
    }

    public int setParameterExtend(String paraName, Bitmap paraValue, String extraParaName, int index) {
        if (_context != 0)
            return nativeSetArrayImage(_context, paraName, paraValue, paraValue.isPremultiplied(), extraParaName, index);
        return -1;
    }

    public int setParameter(String paraName, Rect paraValue) {
        // The rect is sent as x, y, width, height, not as right and bottom.
        if (_context != 0)
            return nativeSetRect(_context, paraName, paraValue.left, paraValue.top, paraValue.width(), paraValue.height());
        return -1;
    }

    public int setParameterExtend(String paraName, long paraValue, String extraParaName, int index) {
        if (_context != 0)
            return nativeSetArrayPointer(_context, paraName, paraValue, extraParaName, index);
        return -1;
    }

    public int setParameter(String paraName, int[] paraValue) {
        if (_context != 0)
            return nativeSetVectorInt(_context, paraName, paraValue);
        return -1;
    }

    // Native methods, done in Java by NativeFilterContext

    private static long nativeCreateFilter(String filterName) {
        return NativeFilterContext.create(filterName);
    }

    private static void nativeReleaseFilter(long context) {
        NativeFilterContext.release(context);
    }

    private static int nativeRunFilterWithPath(long context, int width, int height, String path) {
        return NativeFilterContext.get(context).runWithPath(width, height, path);
    }

    private static int nativeRunFilterWithBitmap(long context, Bitmap bitmap) {
        return NativeFilterContext.get(context).run(bitmap);
    }

    private static int nativeGetOutputSize(long context, int[] size) {
        return NativeFilterContext.get(context).getOutputSize(size);
    }

    private static int nativeSetString(long context, String paraName, String paraValue) {
        return NativeFilterContext.get(context).set(paraName, paraValue);
    }

    private static int nativeSetInt(long context, String paraName, int paraValue) {
        return NativeFilterContext.get(context).set(paraName, paraValue);
    }

    private static int nativeSetDouble(long context, String paraName, double paraValue) {
        return NativeFilterContext.get(context).set(paraName, paraValue);
    }

    private static int nativeSetImage(long context, String paraName, Bitmap paraValue, boolean isPremultiplied) {
        return NativeFilterContext.get(context).set(paraName, paraValue);
    }

    private static int nativeSetRect(long context, String paraName, int x, int y, int width, int height) {
        return NativeFilterContext.get(context).set(paraName, new Rect(x, y, x + width, y + height));
    }

    private static int nativeSetArrayInt(long context, String paraName, int paraValue, String extraParaName, int index) {
        return NativeFilterContext.get(context).setInArray(extraParaName, index, paraName, paraValue);
    }

    private static int nativeSetArrayDouble(long context, String paraName, double paraValue, String extraParaName, int index) {
        return NativeFilterContext.get(context).setInArray(extraParaName, index, paraName, paraValue);
    }

    private static int nativeSetArrayString(long context, String paraName, String paraValue, String extraParaName, int index) {
        return NativeFilterContext.get(context).setInArray(extraParaName, index, paraName, paraValue);
    }

    private static int nativeSetArrayImage(long context, String paraName, Bitmap paraValue, boolean isPremultiplied, String extraParaName, int index) {
        return NativeFilterContext.get(context).setInArray(extraParaName, index, paraName, paraValue);
    }

    private static int nativeSetArrayPointer(long context, String paraName, long paraValue, String extraParaName, int index) {
        return NativeFilterContext.get(context).setInArray(extraParaName, index, paraName, paraValue);
    }

    private static int nativeSetVectorInt(long context, String paraName, int[] paraValue) {
        return NativeFilterContext.get(context).set(paraName, paraValue);
    }

    private static int nativeAppendArrayItem(long context, String arrayName) {
        return NativeFilterContext.get(context).appendArrayItem(arrayName);
    }

    private static int nativeClearArray(long context, String arrayName) {
        return NativeFilterContext.get(context).clearArray(arrayName);
    }
}
