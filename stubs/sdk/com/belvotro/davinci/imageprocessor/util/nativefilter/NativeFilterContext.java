// Stand-in for the filter contexts of the native library filter-native-lib (not available): holds
// the parameters a FilterBase sends under a handle and hands them to the Java filter of that name.
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class NativeFilterContext {

    /**
     * A filter done in Java: measure reports the output size (0 x 0 for the input image's size),
     * render draws into the output and returns 0 on success.
     */
    interface Renderer {
        void measure(NativeFilterContext params, int[] size);

        int render(NativeFilterContext params, Bitmap output);
    }

    private static final Map<Long, NativeFilterContext> CONTEXTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /**
     * Arrays that stand on their own. Every other array belongs to the text style last named by
     * textParametersIndex (its colours, stroke and shadow layers, images, character rotations).
     */
    private static final List<String> TOP_LEVEL_ARRAYS = Arrays.asList("textParameters", "decorations");

    private final Renderer renderer;
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> arrays = new HashMap<>();
    private int textIndex = 0;

    private NativeFilterContext(Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * 0 when no filter of that name exists.
     */
    static long create(String filterName) {
        Renderer renderer;
        if ("Blend".equals(filterName)) {
            renderer = new BlendRenderer();
        } else if (TextRenderer.FILTER_NAMES.contains(filterName)) {
            renderer = new TextRenderer(filterName);
        } else {
            return 0;
        }
        long handle = NEXT_HANDLE.getAndIncrement();
        CONTEXTS.put(handle, new NativeFilterContext(renderer));
        return handle;
    }

    static void release(long handle) {
        CONTEXTS.remove(handle);
    }

    static NativeFilterContext get(long handle) {
        NativeFilterContext context = CONTEXTS.get(handle);
        if (context == null) {
            throw new IllegalStateException("No filter context " + handle);
        }
        return context;
    }

    int set(String name, Object value) {
        values.put(name, value);
        if ("textParametersIndex".equals(name) && value instanceof Integer) {
            textIndex = (Integer) value;
        }
        return 0;
    }

    int setInArray(String arrayName, int index, String name, Object value) {
        if (index < 0) {
            return -1;
        }
        List<Map<String, Object>> items = arrayOf(arrayName, true);
        while (items.size() <= index) {
            items.add(new HashMap<>());
        }
        items.get(index).put(name, value);
        return 0;
    }

    int appendArrayItem(String arrayName) {
        arrayOf(arrayName, true).add(new HashMap<>());
        return 0;
    }

    int clearArray(String arrayName) {
        arrays.remove(keyOf(arrayName, textIndex));
        return 0;
    }

    int getOutputSize(int[] size) {
        renderer.measure(this, size);
        return 0;
    }

    int run(Bitmap output) {
        return renderer.render(this, output);
    }

    int runWithPath(int width, int height, String path) {
        Bitmap input = getBitmap("inputImage");
        if (width <= 0 || height <= 0) {
            if (input == null) {
                return -1;
            }
            width = input.getWidth();
            height = input.getHeight();
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            int ret = renderer.render(this, output);
            if (ret == 0 && !output.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                ret = -1;
            }
            return ret;
        } catch (Exception e) {
            return -1;
        } finally {
            output.recycle();
        }
    }

    // region values for the renderers

    boolean has(String name) {
        return values.containsKey(name);
    }

    int getInt(String name, int fallback) {
        return intOf(values, name, fallback);
    }

    double getDouble(String name, double fallback) {
        return doubleOf(values, name, fallback);
    }

    String getString(String name) {
        return stringOf(values, name);
    }

    Bitmap getBitmap(String name) {
        return bitmapOf(values, name);
    }

    Rect getRect(String name) {
        Object value = values.get(name);
        return value instanceof Rect ? (Rect) value : null;
    }

    /**
     * Items of a top-level array, or of an array of text style styleIndex.
     */
    List<Map<String, Object>> getArray(String arrayName, int styleIndex) {
        List<Map<String, Object>> items = arrays.get(keyOf(arrayName, styleIndex));
        return items != null ? items : Collections.<Map<String, Object>>emptyList();
    }

    static int intOf(Map<String, Object> map, String name, int fallback) {
        Object value = map.get(name);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    static double doubleOf(Map<String, Object> map, String name, double fallback) {
        Object value = map.get(name);
        return value instanceof Number ? ((Number) value).doubleValue() : fallback;
    }

    static String stringOf(Map<String, Object> map, String name) {
        Object value = map.get(name);
        return value instanceof String ? (String) value : null;
    }

    static Bitmap bitmapOf(Map<String, Object> map, String name) {
        Object value = map.get(name);
        return value instanceof Bitmap && !((Bitmap) value).isRecycled() ? (Bitmap) value : null;
    }

    // endregion

    private List<Map<String, Object>> arrayOf(String arrayName, boolean create) {
        String key = keyOf(arrayName, textIndex);
        List<Map<String, Object>> items = arrays.get(key);
        if (items == null && create) {
            items = new ArrayList<>();
            arrays.put(key, items);
        }
        return items;
    }

    private static String keyOf(String arrayName, int styleIndex) {
        return TOP_LEVEL_ARRAYS.contains(arrayName) ? arrayName : arrayName + "#" + styleIndex;
    }
}
