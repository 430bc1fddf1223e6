// Stand-in for OpenGLNativeLib of the image-processing library, whose native part
// (opengl-native-lib) is not available: the colour lookup is done in Java on the bitmap's pixels.
package com.belvotro.davinci.imageprocessor.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 调用JNI中的OpenGL函数特效
 */
public class OpenGLNativeLib {

    private static final String TAG = "OpenGLNativeLib";

    /**
     * 增加LUT颜色特效处理
     * <p>
     * Maps the colours of the mutable bitmap through a 3D lookup table given as the text of a .cube
     * file (or the path of one). Returns 0 when the bitmap was changed, -1 otherwise; a table inside
     * the app's assets can't be read here.
     */
    public static int lutfilter(Bitmap bitmap, String lutPath, boolean isAssets) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable() || lutPath == null || isAssets) {
            return -1;
        }
        try {
            String cube = lutPath;
            if (!cube.contains("LUT_3D_SIZE") && new File(cube).isFile()) {
                StringBuilder text = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new FileReader(cube))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        text.append(line).append('\n');
                    }
                }
                cube = text.toString();
            }
            CubeLut lut = CubeLut.parse(cube);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = lut.map(pixels[i]);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "lutfilter failed", e);
            return -1;
        }
    }

    /**
     * A .cube 3D table: red varies fastest, then green, then blue.
     */
    private static final class CubeLut {
        private int size;
        private float[] table;
        private final float[] domainMin = {0f, 0f, 0f};
        private final float[] domainMax = {1f, 1f, 1f};

        static CubeLut parse(String text) {
            CubeLut lut = new CubeLut();
            int count = 0;
            for (String raw : text.split("\n")) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#") || line.startsWith("TITLE")) {
                    continue;
                }
                String[] parts = line.split("\\s+");
                switch (parts[0]) {
                    case "LUT_3D_SIZE":
                        lut.size = Integer.parseInt(parts[1]);
                        lut.table = new float[lut.size * lut.size * lut.size * 3];
                        break;
                    case "DOMAIN_MIN":
                        for (int c = 0; c < 3; c++) lut.domainMin[c] = Float.parseFloat(parts[c + 1]);
                        break;
                    case "DOMAIN_MAX":
                        for (int c = 0; c < 3; c++) lut.domainMax[c] = Float.parseFloat(parts[c + 1]);
                        break;
                    case "LUT_1D_SIZE":
                        throw new IllegalArgumentException("1D tables are not supported");
                    default:
                        if (lut.table == null) {
                            throw new IllegalArgumentException("Table data before LUT_3D_SIZE");
                        }
                        for (int c = 0; c < 3; c++) lut.table[count * 3 + c] = Float.parseFloat(parts[c]);
                        count++;
                        break;
                }
            }
            if (lut.table == null || count != lut.size * lut.size * lut.size || lut.size < 2) {
                throw new IllegalArgumentException("Incomplete table: " + count + " entries for size " + lut.size);
            }
            return lut;
        }

        /**
         * Trilinear lookup of one ARGB pixel; alpha is kept.
         */
        int map(int pixel) {
            float[] position = new float[3];
            int[] shifts = {16, 8, 0};
            for (int c = 0; c < 3; c++) {
                float value = ((pixel >>> shifts[c]) & 0xff) / 255f;
                float normalized = (value - domainMin[c]) / (domainMax[c] - domainMin[c]);
                position[c] = Math.max(0f, Math.min(1f, normalized)) * (size - 1);
            }
            int r0 = Math.min((int) position[0], size - 2);
            int g0 = Math.min((int) position[1], size - 2);
            int b0 = Math.min((int) position[2], size - 2);
            float fr = position[0] - r0;
            float fg = position[1] - g0;
            float fb = position[2] - b0;
            int result = pixel & 0xff000000;
            for (int c = 0; c < 3; c++) {
                float c00 = entry(r0, g0, b0, c) * (1 - fr) + entry(r0 + 1, g0, b0, c) * fr;
                float c10 = entry(r0, g0 + 1, b0, c) * (1 - fr) + entry(r0 + 1, g0 + 1, b0, c) * fr;
                float c01 = entry(r0, g0, b0 + 1, c) * (1 - fr) + entry(r0 + 1, g0, b0 + 1, c) * fr;
                float c11 = entry(r0, g0 + 1, b0 + 1, c) * (1 - fr) + entry(r0 + 1, g0 + 1, b0 + 1, c) * fr;
                float value = (c00 * (1 - fg) + c10 * fg) * (1 - fb) + (c01 * (1 - fg) + c11 * fg) * fb;
                result |= Math.round(Math.max(0f, Math.min(1f, value)) * 255) << shifts[c];
            }
            return result;
        }

        private float entry(int r, int g, int b, int channel) {
            return table[((b * size + g) * size + r) * 3 + channel];
        }
    }
}
