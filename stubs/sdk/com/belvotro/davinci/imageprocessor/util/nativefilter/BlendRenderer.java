// Stand-in for the "Blend" filter of the native library filter-native-lib (not available): blends
// blendImage over inputImage on pixel arrays, with the blend and stretch modes FilterBlend sends.
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

final class BlendRenderer implements NativeFilterContext.Renderer {

    private static final int MODE_MULTIPLY = 1;
    private static final int MODE_SCREEN = 2;
    private static final int MODE_SOFT_LIGHT = 3;
    private static final int MODE_HARD_LIGHT = 4;

    private static final int STRETCH_FILL = 0;
    private static final int STRETCH_ASPECT_FIT = 1;

    @Override
    public void measure(NativeFilterContext params, int[] size) {
        // The output keeps the input image's size.
        size[0] = 0;
        size[1] = 0;
    }

    @Override
    public int render(NativeFilterContext params, Bitmap output) {
        Bitmap base = params.getBitmap("inputImage");
        Bitmap blend = params.getBitmap("blendImage");
        if (base == null || blend == null) {
            return -1;
        }
        int width = output.getWidth();
        int height = output.getHeight();
        int[] pixels = new int[width * height];
        base.getPixels(pixels, 0, width, 0, 0, Math.min(width, base.getWidth()), Math.min(height, base.getHeight()));

        Rect target = params.getRect("inputImageRect");
        if (target == null) {
            target = new Rect(0, 0, width, height);
        }
        Rect source = params.getRect("blendImageRect");
        if (source == null) {
            source = new Rect(0, 0, blend.getWidth(), blend.getHeight());
        }
        if (target.isEmpty() || source.isEmpty()) {
            return -1;
        }
        RectF dst = new RectF(target);
        RectF src = new RectF(source);
        int stretchMode = params.getInt("stretchMode", 2);
        if (stretchMode == STRETCH_ASPECT_FIT) {
            // The whole blend image fits inside the target, centred; the rest keeps the base.
            float scale = Math.min(dst.width() / src.width(), dst.height() / src.height());
            float w = src.width() * scale;
            float h = src.height() * scale;
            dst.set(dst.centerX() - w / 2, dst.centerY() - h / 2, dst.centerX() + w / 2, dst.centerY() + h / 2);
        } else if (stretchMode != STRETCH_FILL) {
            // ASPECT_FILL: the blend image covers the target, its overflow cut off around the centre.
            float scale = Math.max(dst.width() / src.width(), dst.height() / src.height());
            float w = dst.width() / scale;
            float h = dst.height() / scale;
            src.set(src.centerX() - w / 2, src.centerY() - h / 2, src.centerX() + w / 2, src.centerY() + h / 2);
        }

        int blendWidth = blend.getWidth();
        int blendHeight = blend.getHeight();
        int[] blendPixels = new int[blendWidth * blendHeight];
        blend.getPixels(blendPixels, 0, blendWidth, 0, 0, blendWidth, blendHeight);

        int mode = params.getInt("blendMode", 0);
        int left = Math.max(0, (int) Math.floor(dst.left));
        int top = Math.max(0, (int) Math.floor(dst.top));
        int right = Math.min(width, (int) Math.ceil(dst.right));
        int bottom = Math.min(height, (int) Math.ceil(dst.bottom));
        float scaleX = src.width() / dst.width();
        float scaleY = src.height() / dst.height();
        for (int y = top; y < bottom; y++) {
            float sy = src.top + (y + 0.5f - dst.top) * scaleY - 0.5f;
            for (int x = left; x < right; x++) {
                float sx = src.left + (x + 0.5f - dst.left) * scaleX - 0.5f;
                int index = y * width + x;
                pixels[index] = blendPixel(pixels[index], sample(blendPixels, blendWidth, blendHeight, sx, sy), mode);
            }
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return 0;
    }

    /**
     * Bilinear sample, clamped at the edges.
     */
    private static int sample(int[] pixels, int width, int height, float x, float y) {
        x = Math.max(0, Math.min(width - 1, x));
        y = Math.max(0, Math.min(height - 1, y));
        int x0 = (int) x;
        int y0 = (int) y;
        int x1 = Math.min(width - 1, x0 + 1);
        int y1 = Math.min(height - 1, y0 + 1);
        float fx = x - x0;
        float fy = y - y0;
        int p00 = pixels[y0 * width + x0];
        int p10 = pixels[y0 * width + x1];
        int p01 = pixels[y1 * width + x0];
        int p11 = pixels[y1 * width + x1];
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            float top = ((p00 >>> shift) & 0xff) * (1 - fx) + ((p10 >>> shift) & 0xff) * fx;
            float bottom = ((p01 >>> shift) & 0xff) * (1 - fx) + ((p11 >>> shift) & 0xff) * fx;
            result |= (Math.round(top * (1 - fy) + bottom * fy) & 0xff) << shift;
        }
        return result;
    }

    /**
     * Separable blend of source over backdrop, composited source-over (W3C compositing).
     */
    private static int blendPixel(int backdrop, int source, int mode) {
        float ab = (backdrop >>> 24) / 255f;
        float as = (source >>> 24) / 255f;
        float ao = as + ab * (1 - as);
        if (ao <= 0f) {
            return 0;
        }
        int result = Math.round(ao * 255) << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            float cb = ((backdrop >>> shift) & 0xff) / 255f;
            float cs = ((source >>> shift) & 0xff) / 255f;
            float mixed = (1 - ab) * cs + ab * blend(cb, cs, mode);
            float co = (as * mixed + ab * cb * (1 - as)) / ao;
            result |= (Math.round(Math.max(0f, Math.min(1f, co)) * 255) & 0xff) << shift;
        }
        return result;
    }

    private static float blend(float cb, float cs, int mode) {
        switch (mode) {
            case MODE_MULTIPLY:
                return cb * cs;
            case MODE_SCREEN:
                return screen(cb, cs);
            case MODE_SOFT_LIGHT:
                if (cs <= 0.5f) {
                    return cb - (1 - 2 * cs) * cb * (1 - cb);
                } else {
                    float d = cb <= 0.25f ? ((16 * cb - 12) * cb + 4) * cb : (float) Math.sqrt(cb);
                    return cb + (2 * cs - 1) * (d - cb);
                }
            case MODE_HARD_LIGHT:
                return cs <= 0.5f ? cb * 2 * cs : screen(cb, 2 * cs - 1);
            default:
                return cs;
        }
    }

    private static float screen(float cb, float cs) {
        return cb + cs - cb * cs;
    }
}
