/*
 * Stands in for the image hosting of the app's backend server: the stand-in makes its own
 * placeholder pictures, solid-colour PNGs, instead of serving any artwork.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class PlaceholderImages {

    /**
     * /img/<width>x<height>/<rrggbb>.png, or /img/<width>x<height>/<rrggbb>/frame<border>.png for a
     * photo frame: a border of that many pixels in the colour around a see-through window. Anything
     * after that (a thumbnail suffix a client appended) is ignored.
     */
    private static final Pattern PATH =
            Pattern.compile("^/img/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})(?:/frame(\\d{1,4}))?");

    private static final int MAX_SIDE = 2048;

    private final Map<String, byte[]> cache = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > 48;
        }
    };

    /** The PNG for an image path, or null when the path names no placeholder. */
    synchronized byte[] forPath(String path) {
        Matcher m = PATH.matcher(path);
        if (!m.find()) {
            return null;
        }
        int width = Math.min(MAX_SIDE, Math.max(1, Integer.parseInt(m.group(1))));
        int height = Math.min(MAX_SIDE, Math.max(1, Integer.parseInt(m.group(2))));
        int rgb = Integer.parseInt(m.group(3), 16);
        int border = m.group(4) == null ? -1 : Integer.parseInt(m.group(4));
        String key = width + "x" + height + "/" + rgb + "/" + border;
        byte[] png = cache.get(key);
        if (png == null) {
            png = border < 0 ? solidPng(width, height, rgb) : framePng(width, height, rgb, border);
            cache.put(key, png);
        }
        return png;
    }

    /** An RGBA PNG: opaque colour within border pixels of each edge, fully transparent inside. */
    static byte[] framePng(int width, int height, int rgb, int border) {
        byte[] rows = new byte[height * (1 + width * 4)];
        for (int y = 0, i = 0; y < height; y++) {
            rows[i++] = 0;
            for (int x = 0; x < width; x++) {
                boolean edge = x < border || y < border || x >= width - border || y >= height - border;
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
                rows[i++] = (byte) (edge ? 255 : 0);
            }
        }
        return png(width, height, 6, rows);
    }

    /** An RGB PNG of one colour: IHDR, one zlib-compressed IDAT of filter-0 rows, IEND. */
    static byte[] solidPng(int width, int height, int rgb) {
        byte[] rows = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            rows[i++] = 0;
            for (int x = 0; x < width; x++) {
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
            }
        }
        return png(width, height, 2, rows);
    }

    /** IHDR (8 bits a channel, the given colour type), one zlib-compressed IDAT of the rows, IEND. */
    private static byte[] png(int width, int height, int colourType, byte[] rows) {
        try {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            try (DeflaterOutputStream zlib = new DeflaterOutputStream(compressed)) {
                zlib.write(rows);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer header = ByteBuffer.allocate(13);
            header.putInt(width).putInt(height);
            header.put((byte) 8).put((byte) colourType).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", header.array());
            chunk(png, "IDAT", compressed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
