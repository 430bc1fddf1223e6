/*
 * Resolves content, document and file URIs to file paths through the provider's _data column, and
 * rewrites image URLs on the hosts in the constants into thumbnail URLs of a snapped width with a
 * webp suffix. It also computes display sizes, adds and removes gif suffixes, and reads EXIF
 * rotation. The public thumb methods both go through getDuitangImgUrlInnerCall, which snaps the
 * width with getNearestNoMoreThanAvailableImageWidth, and getSuitableImgSize uses the same
 * snapping. HOST_IMAGE is read at call time by both URL builders, so changing it retargets every
 * URL they generate.
 */
package com.belvotro.dwarf.utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

import com.belvotro.dwarf.utils.log.P

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

object ImageUtils {

    private const val SCHEME_HTTP = "http://"
    private const val SCHEME_HTTPS = "https://"
    /**
     * Unlike the other hosts this is a var, and its current value becomes the host of every
     * rewritten URL.
     */
    var HOST_IMAGE = "cdn.imagehost.example"
    private const val HOST_DUITANG = "imagehost.example"
    private const val HOST_DUITANG_STATIC = "static-images.example"
    /**
     * Cap on the display height from getSuitableImgSize; taller results are clamped and flagged.
     */
    private const val MAX_IMAGE_SIZE = 4096

    /**
     * Handles four URI shapes: media-provider documents (looked up by the part after the colon in
     * the document id), download documents with a numeric id, plain content URIs, and file URIs,
     * whose path is used as is. Other document authorities and other schemes return null.
     */
    fun getImageFilePathFromUri(context: Context, uri: Uri): String? {
        var path:String? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            if (isMediaDocument(uri)) {
                // A document id such as "image:42" gives "42", which is matched against _ID in the
                // external images table.
                val id = docId.split(":").toTypedArray()[1]
                path = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", arrayOf(id))
            } else if (isDownloadsDocument(uri) && docId.toLongOrNull() != null) {
                val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), docId.toLong())
                path = getDataColumn(context, contentUri, null, null)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            path = getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            path = uri.path
        }

        return path
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }
    /**
     * Reads only the first row's _data column. use closes the cursor even when an exception is
     * thrown, and a null cursor or an empty result yields null.
     */
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
        return cursor.use { cursorStream ->
            if (cursorStream != null && cursorStream.moveToFirst()) {
                val column_index = cursorStream.getColumnIndexOrThrow(column)
                cursorStream.getString(column_index)
            } else null
        }
    }

    /**
     * Unlike getImageFilePathFromUri, this returns an empty string rather than null for a null
     * URI, a failed query or no rows, and query exceptions are logged and swallowed. The loop
     * reads every row, so the last row's value wins.
     */
    fun getImageFileFromMedia(context: Context, fileUri: Uri?): String {
        val emptyPath = ""
        if (fileUri == null) {
            return emptyPath
        }
        var filePath: String? = null
        var cursorStream: Cursor? = null
        try {
            cursorStream = context.contentResolver.query(fileUri,
                    arrayOf("_data"), null, null, null)
        } catch (e: Exception) {
            P.e(e, "Can not get resource cursor")
        }

        if (cursorStream == null) {
            return emptyPath
        } else {
            while (cursorStream.moveToNext()) {
                filePath = cursorStream.getString(cursorStream.getColumnIndex("_data"))
            }
            cursorStream.close()
            return filePath ?: emptyPath
        }
    }


    @JvmStatic
    fun getDuitangOriginImgUrl(absoluteUrl: String?): String? {
        var originUrl: String? = null
        if (absoluteUrl != null) {
            originUrl = absoluteUrl.replace("(\\.thumb\\.\\d+_\\d+(_[abc])?|_jpeg|_webp)".toRegex(), "")
            if (originUrl != null) {
                return originUrl.replace("http(s)?://[^/]+".toRegex(), "https://$HOST_IMAGE")
            }
        }
        return null
    }


    @JvmStatic
    fun getDuitangThumbImgUrl(absoluteUrl: String?, desiredWidth: Int): String? {
        // Non-square form: the marker ends in "_0", and the size is not capped at 600.
        return getDuitangImgUrlInnerCall(absoluteUrl, desiredWidth, false)
    }


    @JvmStatic
    fun getDuitangThumbSquareImgUrl(absoluteUrl: String?, desiredWidth: Int): String? {
        // Square-cropped form: the marker ends in "_c", and the size is capped at 600.
        return getDuitangImgUrlInnerCall(absoluteUrl, desiredWidth, true)
    }

    private fun getDuitangImgUrlInnerCall(nullableOriginUrl: String?, desiredWidth: Int, shouldClip: Boolean): String? {
        if (nullableOriginUrl != null) {
            var offset1 = 0
            var offset2 = nullableOriginUrl.length - 1
            var started = false
            // Trims by hand: offset1 skips leading characters at or below a space, then offset2
            // skips trailing ones. An all-blank string leaves offset1 past offset2, giving an
            // empty string, which is then returned unchanged.
            while (offset1 <= offset2) {
                val isWhitespace = nullableOriginUrl[if (!started) offset1 else offset2] <= ' '
                if (!started) {
                    if (!isWhitespace) {
                        started = true
                    } else {
                        offset1++
                    }
                } else {
                    if (!isWhitespace) {
                        break
                    }
                    offset2--
                }
            }
            val originUrl = nullableOriginUrl.subSequence(offset1, offset2 + 1).toString()
            if (originUrl != null) {
                // Only absolute http or https URLs are rewritten; anything else comes back trimmed
                // but otherwise unchanged.
                if (originUrl.startsWith(SCHEME_HTTP) || originUrl.startsWith(SCHEME_HTTPS)) {
                    val lastDot = originUrl.lastIndexOf('.')
                    if (lastDot == -1) {
                        return originUrl
                    }
                    // 解析失败时按 0 继续处理
                    var firstDot = 0
                    try {
                        val u = URL(originUrl)
                        if (u.host != null) {
                            // URLs on other hosts come back unchanged. The test uses contains, so
                            // any host whose name includes either constant also counts.
                            if (!u.host.contains(HOST_DUITANG) && !u.host.contains(HOST_DUITANG_STATIC)) {
                                return originUrl
                            }
                        }
                        // The image is on our own hosts.
                        firstDot = u.protocol.length + u.host.length + 3
                    } catch (e: MalformedURLException) {
                    } catch (e: NullPointerException) {
                    }

                    // A last dot inside the host means the path has no extension to rewrite, so
                    // the URL is kept.
                    if (firstDot >= lastDot) {
                        return originUrl
                    }
                    var size = getNearestNoMoreThanAvailableImageWidth(desiredWidth)
                    // md5Value is the path from its leading slash up to the last dot, and suffix
                    // runs from that dot to the end, e.g. "/ab/cd" and ".jpg".
                    var md5Value = originUrl.substring(firstDot, lastDot)
                    var suffix = originUrl.substring(lastDot)
                    // Removes a trailing "_jpeg" and then ensures a single "_webp" ending, so
                    // ".jpg", ".jpg_jpeg" and ".jpg_webp" all become ".jpg_webp".
                    if (suffix.endsWith("_jpeg")) {
                        suffix = suffix.substring(0, suffix.length - 5)
                    }
                    if (!suffix.endsWith("_webp")) {
                        suffix = suffix + "_webp"
                    }
                    // Drops an earlier marker so that thumbnailing an existing thumb URL does not
                    // stack markers: "/ab/cd.thumb.200_200_c" becomes "/ab/cd".
                    val defaultMd5IndexOf = md5Value.lastIndexOf(".thumb.")
                    if (defaultMd5IndexOf > -1) {
                        md5Value = md5Value.substring(0, defaultMd5IndexOf)
                    }
                    // A desired width of 900 gives ".thumb.600_600_c" when clipped but
                    // ".thumb.900_0" when not.
                    if (shouldClip && size > 600) {
                        size = 600
                    }
                    var clipSuffix = (".thumb." + size)
                    if (shouldClip) {
                        clipSuffix += "_" + size + "_c"
                    } else {
                        clipSuffix += "_0"
                    }
                    return SCHEME_HTTPS + HOST_IMAGE + md5Value + clipSuffix + suffix
                }
                return originUrl
            }
        }

        return null
    }

    /**
     * Rounds down to a multiple of 100 between 100 and 1000: 350 gives 300, anything below 200
     * (zero and negatives included) gives 100, and 1000 or more gives 1000.
     */
    private fun getNearestNoMoreThanAvailableImageWidth(productTargetWidth: Int): Int {
        var result: Int
        if (productTargetWidth < 200) {
            result = 100
        } else if (productTargetWidth < 300) {
            result = 200
        } else if (productTargetWidth < 400) {
            result = 300
        } else if (productTargetWidth < 500) {
            result = 400
        } else if (productTargetWidth < 600) {
            result = 500
        } else if (productTargetWidth < 700) {
            result = 600
        } else if (productTargetWidth < 800) {
            result = 700
        } else if (productTargetWidth < 900) {
            result = 800
        } else if (productTargetWidth < 1000) {
            result = 900
        } else {
            result = 1000
        }
        return result
    }

    /**
     * @param targetImgWidth      期望显示的宽
     * @param originImgWidth      原始照片宽
     * @param originImgHeight     原始照片高，小于等于 0 时不计算高
     * @return                    [0] 用于显示的宽
     * [1] 用于显示的高，最大为 MAX_IMAGE_SIZE
     * [2] 高超过 MAX_IMAGE_SIZE 被截断时为 1，否则为 0
     * [3] targetImgWidth
     * [4] 按 targetImgWidth 等比换算的高
     */
    @JvmStatic
    fun getSuitableImgSize(targetImgWidth: Int, originImgWidth: Int, originImgHeight: Int): IntArray {
        val result = IntArray(5)
        result[2] = 0
        result[3] = targetImgWidth
        val imgWidthForDisplay = getNearestNoMoreThanAvailableImageWidth(targetImgWidth)
        if (originImgHeight <= 0) {
            result[0] = imgWidthForDisplay
            result[1] = 0
            result[4] = 0
        } else {
            // For target 350 and an original of 1000x3000, the display width is 300, the height
            // floor(3000*300/1000) = 900, and result[4] = floor(3000*350/1000) = 1050. A zero
            // originImgWidth makes the float division infinite, and toInt turns that into
            // Int.MAX_VALUE, which is then clamped and flagged.
            var heightForDisplay = Math.floor((originImgHeight * imgWidthForDisplay * 1.0f / originImgWidth).toDouble()).toInt()
            if (heightForDisplay > MAX_IMAGE_SIZE) {
                result[2] = 1
                // When clamped, result[4] scales the cap by target over display width: 350 and 300
                // give floor(350*4096/300) = 4778.
                result[4] = Math.floor((targetImgWidth * MAX_IMAGE_SIZE * 1.0f / imgWidthForDisplay).toDouble()).toInt()
                heightForDisplay = MAX_IMAGE_SIZE
            } else {
                result[4] = Math.floor((originImgHeight * targetImgWidth * 1.0f / originImgWidth).toDouble()).toInt()
            }
            result[0] = imgWidthForDisplay
            result[1] = heightForDisplay
        }
        return result
    }

    /**
     * The default is non-strict, so only a plain ".gif" ending counts.
     */
    fun isImgUrlGif(url:String?): Boolean {
        return isImgUrlGif(url, false)
    }

    @JvmStatic
    fun isImgUrlGif(url:String?, strict: Boolean): Boolean {
        val lowerUrl = url?.toLowerCase()
        return if (lowerUrl != null) {
            if (strict) {
                // Strict mode also accepts the ".gif_webp" and ".gif_jpeg" endings; all checks run
                // on the lower-cased URL.
                lowerUrl!!.endsWith(".gif") || lowerUrl!!.endsWith(".gif_webp") || lowerUrl!!.endsWith(".gif_jpeg")
            } else {
                lowerUrl!!.endsWith(".gif")
            }
        } else {
            false
        }
    }

    fun isImgUrlThumb(url:String?): Boolean {
        return url != null && url.lastIndexOf(".thumb.") > -1
    }

    @JvmStatic
    fun restoreGif(url:String?): String? {
        /**
         * 最终返回的值
         */
        var newUrl = url
        // Only a URL ending in ".gif_webp" or ".gif_jpeg", not in plain ".gif", loses its last
        // five characters, which is exactly the length of either suffix: "a.gif_webp" becomes
        // "a.gif".
        if (!isImgUrlGif(newUrl)) {
            if (isImgUrlGif(newUrl, true)) {
                // 去掉 "_webp" 或 "_jpeg" 后缀
                newUrl = newUrl!!.substring(0, newUrl.length - 5)
            }
        }
        return newUrl
    }

    @JvmStatic
    fun turnGifToJpeg(url:String?): String? {
        // Appends "_webp" only to a plain ".gif" ending, which restoreGif later strips again.
        // Every other URL passes through unchanged.
        return if (isImgUrlGif(url)) url + "_webp" else url
    }

    fun getDuitangImgUrlWithoutWebp(nullableUrl:String?): String? {
        // Removes one trailing "_webp"; null and all other URLs pass through unchanged.
        return if (nullableUrl != null && nullableUrl.endsWith("_webp")) nullableUrl.substring(0, nullableUrl.length - "_webp".length) else nullableUrl
    }


    fun rotateImageBitmap(bitmap: Bitmap, mAngle:Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(mAngle)
        // Rotates the whole bitmap by the angle in degrees, and filter=true smooths the resampled
        // pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Maps EXIF orientation to 0, 90, 180 or 270. Mirrored or transposed orientations, a missing
     * tag and an IOException while reading all give 0. The result can be passed straight to
     * rotateImageBitmap.
     */
    fun readImageDegree(photoPath:String?): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(photoPath!!)
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                else -> {
                }
            }
        } catch (e: IOException) {
        }

        return degree
    }

}
