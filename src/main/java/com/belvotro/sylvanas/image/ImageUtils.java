/*
 * Rewrites image URLs on the site's own hosts into thumbnail variants, strips such variants back
 * to the original, and tests or toggles gif and webp suffixes. It also resolves a media content
 * Uri to a file path and computes display sizes for tall images. Thumbnail building and
 * getSuitableImgSize both snap widths to 100..1000 in steps of 100 through
 * getNearestNoMoreThanAvailableImageWidth.
 */
package com.belvotro.sylvanas.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.belvotro.dwarf.utils.log.P;

import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {
    private static final String HOST_DUITANG_STATIC = "dtstatic.com";
    private static final String HOST_DUITANG = "belvotro.com";

    private static final int MAX_IMAGE_SIZE = 4096;

    private static String getDuitangImgUrlInnerCall(final String imgUrl, final int width, final boolean crop) {
        if (imgUrl == null) {
            return null;
        }
        // The prefix check runs before trimming, so non-http strings such as local paths, and URLs
        // with leading spaces, come back unchanged.
        if (!imgUrl.startsWith("http")) {
            return imgUrl;
        }

        String trimedUrl = imgUrl.trim();
        int pos = trimedUrl.lastIndexOf('.');
        boolean isUrl;
        try {
            isUrl = URLUtil.isValidUrl(trimedUrl);
        } catch (Exception e) {
            isUrl = false;
        }
        // With no dot or an invalid URL, the trimmed string is returned without rewriting.
        if (pos == -1 || !isUrl) {
            return trimedUrl;
        }
        try {
            URL url = new URL(trimedUrl);
            // Only hosts containing either site host are rewritten. A parse failure is swallowed
            // and the rewrite goes ahead.
            if(url.getHost()!=null && !url.getHost().contains(HOST_DUITANG) && !url.getHost().contains(HOST_DUITANG_STATIC)) {
                return trimedUrl;
            }
        }catch (MalformedURLException | NullPointerException e) {
            // ignore
        }


        int nearestWidth = getNearestNoMoreThanAvailableImageWidth(width);
        String suffix = trimedUrl.substring(0, pos);
        String filetype = trimedUrl.substring(pos);
        // Any "_jpeg" marker is dropped and "_webp" is added once, so ".jpg", ".jpg_jpeg" and
        // ".jpg_webp" all end as ".jpg_webp".
        if (filetype.endsWith("_jpeg")) {
            filetype = filetype.substring(0, filetype.length() - 5);
        }
        if (!filetype.endsWith("_webp")) {
            filetype += "_webp";
        }
        // An existing thumbnail segment is cut off so the new size replaces it instead of
        // stacking. For "x.thumb.400_0.jpg_webp", suffix "x.thumb.400_0" becomes "x".
        int oldPos = suffix.lastIndexOf(".thumb.");
        if (oldPos > -1) {
            suffix = suffix.substring(0, oldPos);
        }
        // Square crops never exceed 600.
        if (crop && (nearestWidth > 600)) {
            nearestWidth = 600;
        }
        suffix += crop ? (".thumb." + nearestWidth + "_" + nearestWidth + "_c"):
                ".thumb." + nearestWidth + "_0";
        suffix += filetype;
        return suffix;
    }

    /**
     * Removes one trailing "_webp"; null passes through unchanged.
     */
    public static String getDuitangImgUrlWithoutWebp(final String imgUrl) {
        return imgUrl != null && imgUrl.endsWith("_webp")?
                imgUrl.substring(0, imgUrl.length() - 5) :
                imgUrl;
    }

    /**
     * 获得原始图像的 URL
     *
     * @param src 原始 URL
     * @return 清理后 URL
     */
    public static String getDuitangOriginImgUrl(String src) {
        // Every match is removed, so "x.thumb.400_0.jpg_webp" becomes "x.jpg". A
        // null src throws.
        return src.replaceAll("(\\.thumb\\.\\d+_\\d+(_[abc])?|_jpeg|_webp)", "");
    }

    public static String getDuitangThumbImgUrl(final String imgUrl, final int width) {
        return getDuitangImgUrlInnerCall(imgUrl, width, false);
    }

    public static String getDuitangThumbSquareImgUrl(String imgUrl, int width) {
        return getDuitangImgUrlInnerCall(imgUrl, width, true);
    }

    /**
     * Returns an empty string for a null Uri, a failed query, a null cursor or a missing value.
     */
    public static String getImageFileFromMedia(Context context, Uri contentUri) {
        if (contentUri == null) {
            return "";
        }
        Cursor cursor = null;
        String filePath = null;

        try {
            cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        } catch (Exception e) {
            P.e(e, "Can not get resource cursor");
        }

        if (cursor == null) {
            return "";
        }

        // If several rows match, the last row's path wins.
        while (cursor.moveToNext()) {
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        }
        cursor.close();
        return filePath == null ? "" : filePath;
    }

    /**
     * 返回大图当前的合适尺寸和显示方法
     *
     * @param screenWidth    所显示控件提供的最大显示宽度
     * @param imgWidth       图片的真实宽度
     * @param imgHeight      图片的真实高度
     * @return {width, height, mode (1 when the height is clamped to MAX_IMAGE_SIZE), screenWidth, display height}
     */
    public static int[] getSuitableImgSize(int screenWidth, int imgWidth, int imgHeight) {
        // Example: screenWidth 720 and a 1000x8000 image give theWidth 700 and reHeight 5600,
        // which exceeds 4096. The result is {700, 4096, 1, 720, floor(720*4096/700)=4213}. An
        // imgWidth of 0 with a positive height divides to float infinity, casts to
        // Integer.MAX_VALUE and takes the clamped branch.
        int theWidth = screenWidth;
        int[] resultSize = new int[5];
        resultSize[2] = 0;
        resultSize[3] = screenWidth;
        theWidth = getNearestNoMoreThanAvailableImageWidth(theWidth);
        // An unknown height yields height 0 and display height 0, with mode left at 0.
        if(imgHeight <= 0) {
            resultSize[0] = theWidth;
            resultSize[1] = 0;
            resultSize[4] = 0;
        } else {
            int reHeight = (int) Math.floor(imgHeight * theWidth * 1.0f / imgWidth);
            if(reHeight > MAX_IMAGE_SIZE) {
                resultSize[2] = 1;
                resultSize[4] = (int) Math.floor(screenWidth * MAX_IMAGE_SIZE * 1.0f / theWidth);
                reHeight = MAX_IMAGE_SIZE;
            } else {
                resultSize[4] = (int) Math.floor(imgHeight * screenWidth * 1.0f / imgWidth);
            }
            resultSize[0] = theWidth;
            resultSize[1] = reHeight;
        }
        return resultSize;
    }

    /**
     * Rounds down to a multiple of 100 clamped to 100..1000, so 150 and 50 both give 100, 450
     * gives 400 and 1500 gives 1000.
     */
    private static int getNearestNoMoreThanAvailableImageWidth(int theWidth) {
        if (theWidth < 200) {
            theWidth = 100;
        } else if (theWidth < 300) {
            theWidth = 200;
        } else if (theWidth < 400) {
            theWidth = 300;
        } else if (theWidth < 500) {
            theWidth = 400;
        } else if (theWidth < 600) {
            theWidth = 500;
        } else if (theWidth < 700) {
            theWidth = 600;
        } else if (theWidth < 800) {
            theWidth = 700;
        } else if (theWidth < 900) {
            theWidth = 800;
        } else if (theWidth < 1000) {
            theWidth = 900;
        } else {
            theWidth = 1000;
        }
        return theWidth;
    }

    public static boolean isImgUrlGif(String imgUrl) {
        return isImgUrlGif(imgUrl, false);
    }

    /**
     * True when ".thumb." appears anywhere in the string, not only in the file name.
     */
    public static boolean isImgUrlThumb(String imgUrl) {
        return imgUrl != null && -1 < imgUrl.lastIndexOf(".thumb.");
    }

    /**
     * Only a URL ending in ".gif_webp" or ".gif_jpeg" (any case) loses its last five characters
     * and returns to ".gif"; anything else is returned as given.
     */
    public static String restoreGif(String imgUrl) {
        if(!isImgUrlGif(imgUrl) && isImgUrlGif(imgUrl, true)) {
            imgUrl = imgUrl.substring(0, imgUrl.length() - 5);
        }
        return imgUrl;
    }

    /**
     * Appends "_webp" to a URL ending in ".gif" in any case; other URLs are unchanged.
     */
    public static String turnGifToJpeg(String imgUrl) {
        if(isImgUrlGif(imgUrl)) {
            imgUrl+="_webp";
        }
        return imgUrl;
    }

    /**
     * The match ignores case, and null or empty input is false. With check_conv, the "_webp" and
     * "_jpeg" converted forms also count.
     */
    public static boolean isImgUrlGif(String imgUrl, boolean check_conv) {
        if(TextUtils.isEmpty(imgUrl)) {
            return false;
        } else {
            String url = imgUrl.toLowerCase();
            if(check_conv){
                return url.endsWith(".gif") || url.endsWith(".gif_webp") || url.endsWith(".gif_jpeg");
            }else{
                return url.endsWith(".gif");
            }
        }
    }
}
