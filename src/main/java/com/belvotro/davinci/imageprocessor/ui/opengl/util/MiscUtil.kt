/*
 * Manages app files for dynamic packs and two scratch caches. A "dynamic" folder in internal
 * storage holds one directory per type name, with a directory per pack inside it.
 * extractDynamicImages lists a resource folder in a pack and hands its frame paths, relative to
 * the pack directory, to a listener. getFilePathFromDynamicDir and readFileFromDynamicDir resolve
 * such a relative path to an absolute path or an open stream. Each pack lookup goes through
 * preparePackDir, which creates missing type and pack directories as a side effect. The bitmap and
 * mp4 cache folders are emptied every time they are prepared, and saveBitmap writes JPEG files
 * into a given directory.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import com.belvotro.davinci.imageprocessor.model.DynamicTypes
import com.belvotro.davinci.imageprocessor.ui.opengl.DecorFrameInterface
import com.belvotro.davinci.imageprocessor.util.Logu
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.concurrent.thread

object MiscUtil {
    private const val DYNAMIC_FOLDER = "dynamic"
    const val CACHE_MP4_FOLDER = "duitang_mgen"
    private const val CACHE_BITMAP_FOLDER = "duitang_bgen"
    private const val CACHE_CONFIG = "image_list.txt"
    private const val TAG = "FFMPEGUtil"
    private var ffmpegStartTime: Long = 0
    var fps: Int = 30



    fun extractDynamicImages(
        context: Context,
        type: DynamicTypes,
        pack: String,
        res: String,
        listener: DecorFrameInterface,
    ) {
        // The listing runs on a new thread, so the listener is called on that thread, not the
        // caller's. An IOException or Resources.NotFoundException is printed and swallowed, and
        // the listener is then not called.
        thread {
            try {
                prepareDynamicDir(context)
                preparePackDir(context, type, pack)?.let { packDir ->
                    val resDir = File(packDir, res)
                    if (resDir.exists() && resDir.isDirectory) {
                        val childFilenames = resDir.list()
                        // If the folder is empty or cannot be listed, so list() returns null, the
                        // listener is never called.
                        if (childFilenames.isNullOrEmpty().not()) {
                            // Frames are ordered by the number before the first '.' in their file names
                            // Compares numerically, so "2.png" comes before "10.png". A plain
                            // string sort would put "10" first. Names without a numeric prefix
                            // go after the numbered frames, and equal numbers keep their order.
                            val fileRelativePathsInDynamic = childFilenames!!.sortedWith(
                                compareBy(nullsLast()) { it.split(".")[0].toIntOrNull() }
                            ).map { "$res/$it" }
                            // Each entry looks like "res/7.png", the form the two lookup methods
                            // take as fileRelativePath.
                            listener.onPngFramesExtracted(type, pack, fileRelativePathsInDynamic)
                        }
                    }
                }
            } catch (ignore: Resources.NotFoundException) {
                ignore.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun getFilePathFromDynamicDir(
        context: Context,
        type: DynamicTypes,
        pack: String,
        fileRelativePath: String
    ): String? {
        prepareDynamicDir(context)
        preparePackDir(context, type, pack)?.let { packDir ->
            val file = File(packDir, fileRelativePath)
            // Directories and missing entries both give null, so callers cannot tell the two cases
            // apart.
            return if (file.exists() && file.isFile) {
                file.absolutePath
            } else {
                null
            }
        }
        return null
    }

    fun prepareBitmapCacheDir(context: Context): File {
        val bitmapCacheDir = File(context.cacheDir, CACHE_BITMAP_FOLDER)
        // The folder is reused and cleared on each call. Only direct entries are deleted: a
        // subdirectory with contents survives because File.delete fails on it. Failures are
        // ignored through runCatching.
        bitmapCacheDir.mkdirs()
        runCatching {
            bitmapCacheDir.listFiles()?.forEach {
                it.delete()
            }
        }
        return bitmapCacheDir
    }

    /**
     * mkdir creates one level only. The result is null if the folder could not be made or a plain
     * file already holds the name.
     */
    fun prepareDynamicDir(context: Context): File? {
        val dynamicDir = File(context.filesDir, DYNAMIC_FOLDER)
        if (!dynamicDir.exists()) {
            dynamicDir.mkdir()
        }
        if (dynamicDir.exists() && dynamicDir.isDirectory) {
            return dynamicDir
        }
        return null
    }

    fun prepareMp4CacheDir(context: Context): File {
        val mp4CacheDir = File(context.cacheDir, CACHE_MP4_FOLDER)
        // Works like prepareBitmapCacheDir: the folder is created if needed and its direct entries
        // are deleted, with failures ignored.
        mp4CacheDir.mkdirs()
        runCatching {
            mp4CacheDir.listFiles()?.forEach {
                it.delete()
            }
        }
        return mp4CacheDir
    }

    fun preparePackDir(context: Context, type: DynamicTypes, pack: String): File? {
        val dynamicDir = prepareDynamicDir(context)
        val typeDir = File(dynamicDir, type.name)
        if (!typeDir.exists()) {
            typeDir.mkdir()
        }
        val packDir = File(typeDir, pack)
        if (!packDir.exists()) {
            packDir.mkdir()
        }
        // Returns null when the pack directory could not be created, for example when a plain file
        // has that name.
        if (packDir.exists() && packDir.isDirectory) {
            return packDir
        }
        return null
    }

    @Throws(FileNotFoundException::class)
    fun readFileFromDynamicDir(
        context: Context,
        type: DynamicTypes,
        pack: String,
        fileRelativePath: String
    ): InputStream? {
        prepareDynamicDir(context)
        preparePackDir(context, type, pack)?.let { packDir ->
            val file = File(packDir, fileRelativePath)
            return if (file.exists() && file.isFile) {
                // The caller owns the returned stream and must close it.
                FileInputStream(file)
            } else {
                null
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun saveBitmap(context: Context, path: File, bitmap: Bitmap, name: String) {
        var fOut: FileOutputStream? = null
        var t1 = System.currentTimeMillis()
        val file = File(path, name)
        try {
            fOut = FileOutputStream(file)
            // The file is always written as JPEG at quality 50, whatever extension the name has.
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                50, fOut
            )
            Logu.e(TAG, "${file.path} stored success")
        } catch (ex: Exception) {
            Logu.e(TAG, "from saveBitmap(): $ex")
            // The error is logged and then rethrown so the caller still sees it. The finally block
            // flushes and closes the stream on both paths.
            throw ex
        } finally {
            fOut?.run {
                flush()
                close()
            }
        }
        val t2 = System.currentTimeMillis()
        // Timing is logged at warn level, which Logu writes even when isLogOpen is off.
        Logu.w(TAG, "save bitmap. duration: ${t2 - t1}")
    }


}
