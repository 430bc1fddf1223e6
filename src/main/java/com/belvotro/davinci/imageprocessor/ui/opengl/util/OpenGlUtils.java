/*
 * Loads a text file from the app's assets as a String and converts CRLF line endings to LF; it
 * returns null if opening or reading throws.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class OpenGlUtils {

    public static String uRes(Context context, String path) {
        Resources res = context.getResources();
        StringBuilder result = new StringBuilder();
        // try-with-resources closes the asset stream on both paths. Any exception, including a
        // missing asset, becomes a null return instead of propagating.
        try (InputStream is = res.getAssets().open(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int ch;
            byte[] buffer = new byte[1024];
            while (-1 != (ch = is.read(buffer))) {
                bytes.write(buffer, 0, ch);
            }
            // toString() decodes the bytes with the platform default charset.
            result.append(bytes.toString());
        } catch (Exception e) {
            return null;
        }
        // replaceAll takes a regex that matches only the CRLF pair, so a lone \r stays in the
        // text.
        return result.toString().replaceAll("\\r\\n", "\n");
    }
}
