/*
 * Byte-level helpers that convert a bottom-up RGBA byte buffer into packed ARGB ints, drain an
 * InputStream into a byte array, and format an int as fixed-width uppercase hex.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * 根据宽高和rgba数据转argb8888数据
     * (rows are read bottom-up)
     */
    public static void imagePixelDataConvARGB(int[] bmpData, byte[] rgbaBuf, int w, int h, int bytesPerPixel) {
        int alpha = 0;
        int red = 0;
        int green = 0;
        int blue = 0;
        int offset = 0;
        int pixel = 0;
        int index = 0;
        // Each source row spans w*bytesPerPixel bytes. bytesPerPixel must be at least 4 because
        // bytes 0..3 of every pixel are read. bmpData needs w*h entries and rgbaBuf at least
        // h*widthBytes.
        int widthBytes = w * bytesPerPixel;
        for (int height = 0; height < h; ++height) {
            // Output row height reads source row h-1-height, which flips the image vertically. For
            // example, with h=3, output row 0 starts at offset 2*widthBytes.
            offset = (h - 1 - height) * widthBytes;
            for (int width = 0; width < w; ++width) {
                //RGBA
                alpha = ((int) rgbaBuf[offset + 3] & 0xff);
                red = ((int) rgbaBuf[offset] & 0xff);
                green = ((int) rgbaBuf[offset + 1] & 0xff);
                blue = ((int) rgbaBuf[offset + 2] & 0xff);
                offset += bytesPerPixel;
                //转AARRGGBB
                pixel = (alpha << 24) | (red << 16) | (green << 8) | blue;
                bmpData[index] = pixel;
                index++;
            }
        }
    }

    /**
     * Reads in 1 KB chunks until EOF and then closes the stream itself. A close failure is only
     * printed, and the bytes already read are still returned.
     */
    public static byte[] streamToBytes(InputStream in) throws IOException, OutOfMemoryError {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bytesRead;
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public static String toHex(int value, int format) {
        // Pads with leading zeros or keeps only the rightmost digits. toHex(0xAB, 4) gives "00AB"
        // and toHex(0x12345, 4) gives "2345". Negative values start as eight two's-complement
        // digits.
        String result = Integer.toHexString(value).toUpperCase();
        if (result.length() < format)
            for (; result.length() < format; result = "0" + result) ;
        else if (result.length() > format)
            result = result.substring(result.length() - format);
        return result;
    }
}
