/*
 * Configures a native "Blend" filter that composites a blend bitmap over a base bitmap. The
 * Builder collects both bitmaps, optional source rectangles and the two modes. build() then
 * creates the native context through init(), pushes each setting through setParameter, and fills
 * in defaults of normal blending and aspect-fill stretching. setBlendImageFillBaseBitmap wraps the
 * whole cycle of build, run, take output and release. Both enums are mapped to explicit ints
 * before they reach native code, so those numbers form the contract with the native side.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FilterBlend extends FilterInputImage {
    public enum BlendMode {
        BlendModeNORMAL,
        BlendModeMULTIPLY,
        BlendModeSCREEN,
        BlendModeSOFT_LIGHT,
        BlendModeHARD_LIGHT,
    }

    public enum StretchMode {
        StretchModeFILL,
        StretchModeASPECT_FIT,
        StretchModeASPECT_FILL,
    }

    public static class Builder {
        @Nullable
        private Bitmap mBaseBitmap;
        @Nullable
        private Bitmap mBlendBitmap;
        @Nullable
        private Rect mBaseRect;
        @Nullable
        private Rect mBlendRect;
        @Nullable
        private BlendMode mBlendMode;
        @Nullable
        private StretchMode mStretchMode;

        public Builder() {
            mBaseBitmap = null;
            mBlendBitmap = null;
            mBaseRect = null;
            mBlendRect = null;
            mBlendMode = null;
            mStretchMode = null;
        }

        /**
         * Both bitmaps must be present and not recycled, and this is checked before any native
         * context exists, so a rejected call allocates nothing. init() has to succeed before the
         * setters run, because every setParameter returns -1 while the context is 0.
         */
        public FilterBlend build() throws IllegalArgumentException {
            if (mBaseBitmap == null || mBaseBitmap.isRecycled() || mBlendBitmap == null || mBlendBitmap.isRecycled()) {
                throw new IllegalArgumentException("You can't build a FilterBlend instance without base bitmap and blend bitmap.");
            }

            FilterBlend result = new FilterBlend();

            // A failed init leaves the context at 0, so the discarded filter holds nothing for
            // release() to free.
            if (!result.init()) {
                throw new IllegalArgumentException("Filter cannot be initialized.");
            }

            result.setInputImage(mBaseBitmap);
            result.setBlendImage(mBlendBitmap);

            if (mBaseRect != null) {
                result.setInputImageRect(mBaseRect);
            }

            if (mBlendRect != null) {
                result.setBlendImageRect(mBlendRect);
            }

            // The defaults are written back into the Builder's own fields, so building again from
            // this Builder keeps NORMAL and ASPECT_FILL.
            if (mBlendMode == null) {
                mBlendMode = BlendMode.BlendModeNORMAL;
            }

            if (mStretchMode == null) {
                mStretchMode = StretchMode.StretchModeASPECT_FILL;
            }

            result.setBlendMode(mBlendMode);
            result.setStretchMode(mStretchMode);

            return result;
        }

        public Builder setBaseBitmap(@Nullable Bitmap baseBitmap) {
            mBaseBitmap = baseBitmap;
            return this;
        }

        public Builder setBlendBitmap(@Nullable Bitmap blendBitmap) {
            mBlendBitmap = blendBitmap;
            return this;
        }

        public Builder setBaseRect(@Nullable Rect baseRect) {
            mBaseRect = baseRect;
            return this;
        }

        public Builder setBlendRect(@Nullable Rect blendRect) {
            mBlendRect = blendRect;
            return this;
        }

        public Builder setBlendMode(@NonNull BlendMode blendMode) {
            mBlendMode = blendMode;
            return this;
        }

        public Builder setStretchMode(@NonNull StretchMode stretchMode) {
            mStretchMode = stretchMode;
            return this;
        }
    }

    private static final String TAG = "FilterBlend";

    /**
     * Returns the blended bitmap. It returns null when an input is missing or recycled, when init
     * fails, when run() returns non-zero, or when anything throws; errors are logged and never
     * propagated.
     */
    @Nullable
    public static Bitmap setBlendImageFillBaseBitmap(@Nullable Bitmap baseBitmap, @Nullable Bitmap blend, @NonNull BlendMode mode) {
        try {
            FilterBase filter = new FilterBlend.Builder()
                    .setBaseBitmap(baseBitmap)
                    .setBlendBitmap(blend)
                    .setBlendMode(mode)
                    .setStretchMode(StretchMode.StretchModeASPECT_FILL)
                    .build();
            if (filter == null) {
                throw new NullPointerException("Blend filter is null.");
            }
            Bitmap output = null;
            if (filter.run() == 0) {
                // Passing false clears the base class's recycle flag, so release() below leaves
                // this bitmap alive and the caller now owns it.
                output = filter.getOutputImage(false);
            }
            filter.release();
            return output;
        } catch (Throwable e) {
            Log.e(TAG, "Error occured...", e);
            return null;
        }
    }

    public boolean init() {
        return super.init("Blend");
    }

    /**
     * The log line only records the size. The bitmap itself goes to the native "blendImage"
     * parameter.
     */
    public int setBlendImage(Bitmap paraValue) {
        if (paraValue != null)
            Log.d(TAG, "setBlendImage: " + paraValue.getWidth() + "," + paraValue.getHeight());
        return super.setParameter("blendImage", paraValue);
    }

    public int setBlendImageRect(Rect paraValue) {
        Log.d(TAG, "setBlendImageRect: " + paraValue.left + "," + paraValue.top + "," + paraValue.width() + "," + paraValue.height());
        return super.setParameter("blendImageRect", paraValue);
    }

    public int setBlendMode(BlendMode paraValue) {
        Log.d(TAG, "setBlendMode: " + paraValue);

        // The mapping is NORMAL 0, MULTIPLY 1, SCREEN 2, SOFT_LIGHT 3, HARD_LIGHT 4. A null
        // argument makes the switch throw NullPointerException.
        int mode = 0;
        switch (paraValue) {
            case BlendModeNORMAL:
                mode = 0;
                break;
            case BlendModeMULTIPLY:
                mode = 1;
                break;
            case BlendModeSCREEN:
                mode = 2;
                break;
            case BlendModeSOFT_LIGHT:
                mode = 3;
                break;
            case BlendModeHARD_LIGHT:
                mode = 4;
                break;
        }

        return super.setParameter("blendMode", mode);
    }

    /**
     * The base class sends the rectangle as left, top, width and height.
     */
    public int setInputImageRect(Rect paraValue) {
        Log.d(TAG, "setInputImageRect: " + paraValue.left + "," + paraValue.top + "," + paraValue.width() + "," + paraValue.height());
        return super.setParameter("inputImageRect", paraValue);
    }

    public int setStretchMode(StretchMode paraValue) {
        Log.d(TAG, "setStretchMode: " + paraValue);

        // The mapping is FILL 0, ASPECT_FIT 1, ASPECT_FILL 2, and the result is sent as the native
        // "stretchMode" int.
        int mode = 0;
        switch (paraValue) {
            case StretchModeFILL:
                mode = 0;
                break;
            case StretchModeASPECT_FIT:
                mode = 1;
                break;
            case StretchModeASPECT_FILL:
                mode = 2;
                break;
        }

        return super.setParameter("stretchMode", mode);
    }
}
