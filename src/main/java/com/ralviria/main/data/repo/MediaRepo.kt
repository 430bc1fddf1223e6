/*
 * Saves encoded bitmaps or raw media bytes into DCIM/RalviRia, and lists gallery image URIs.
 * Writing picks an output stream by SDK level. From Android Q a MediaStore row is inserted with a
 * relative path. Older versions check the write permission, open a plain file and remember it in
 * mMediaFile so the later scan broadcast can name it. The gallery query runs on a new thread, and
 * both of its callbacks are invoked on that thread.
 */
package com.ralviria.main.data.repo

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.MediaUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.concurrent.thread

/*
* 多媒体数据仓库
* 进行由文件写入、数据库查询等所有多媒体数据的操作。将此类封装
*/
object MediaRepo {

    private const val RALVIRIA_DIR = "RalviRia"

    /**
     * Set only by fosBeforeAndroidQ and read after the copy below Q to build the scan broadcast;
     * it keeps the last opened file across calls.
     */
    private var mMediaFile: File? = null

    /**
     * Same DCIM/RalviRia location as the file path used below Android Q.
     */
    private val mediaPath = "${Environment.DIRECTORY_DCIM}${File.separator}$RALVIRIA_DIR"

    /*
     * 获取 DCIM 目录输出流
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun fosAfterAndroidQ(
        context: Context, displayName: String, mimeType: String
    ): OutputStream? {
        // The row carries name, type and relative path, so MediaStore places it in DCIM/RalviRia
        // itself and needs no storage permission here.
        val values = ContentValues()
        // 设置文件名
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        // 设置文件媒体类型
        mimeType.let {
            values.put(MediaStore.Images.Media.MIME_TYPE, it)
        }
        // 设置文件存储路径
        values.put(MediaStore.Images.Media.RELATIVE_PATH, mediaPath)
        // 获得文件输出流
        val resolver = context.contentResolver ?: return null
        // MP4 goes to the video collection and every other type to images; the column keys are the
        // image constants in both cases.
        val collections = when (mimeType) {
            MediaUtils.MimeType.MP4.type -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        // A failed insert returns null, which insertMedia reports as "OutputStream is null".
        val uri = resolver.insert(collections, values) ?: return null
        return resolver.openOutputStream(uri)
    }

    /*
     * 获取 DCIM 目录输出流
     */
    private fun fosBeforeAndroidQ(
        context: Context, displayName: String, extension: String
    ): OutputStream? {
        // Without the permission null is returned before any directory or file is created, and
        // insertMedia then reports failure.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val subDirectory = File(directory.path, RALVIRIA_DIR)
        // The mkdirs result is not checked; an already existing directory is fine.
        subDirectory.mkdirs()
        // The suffix is appended as given, with no separator added between name and suffix.
        val file = "$displayName$extension"
        mMediaFile = File(subDirectory, file)
        return FileOutputStream(mMediaFile!!)
    }

    private fun getFileName(): String {
        // The millisecond timestamp keeps names distinct unless two saves fall in the same
        // millisecond; below Q that would reopen and overwrite the same file.
        return "ralviria_${System.currentTimeMillis()}"
    }

    /**
     * 从系统相册获取Media文件信息
     */
    fun fetchMediaInfoFromSystemGallery(
        onSuccess: (List<Uri>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        thread {
            val uriList = mutableListOf<Uri>()
            // Only _ID is projected because each URI is rebuilt from the id, and rows are sorted
            // newest-modified first.
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.let { uri ->
                val projection =
                    arrayOf(MediaStore.Images.Media._ID)
                val selection = null
                // 全部数据
                val selectionArgs = null
                val sortOrder: String = MediaStore.Images.Media.DATE_MODIFIED + " desc"
                // If query returns null, the elvis branch reports "cursor is null"; otherwise use
                // closes the cursor after the callbacks run.
                BaseApplication.context.contentResolver.query(
                    uri, projection, selection, selectionArgs, sortOrder
                )?.use { cursor ->
                    try {
                        val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                        while (cursor.moveToNext()) {
                            val id: Long = cursor.getLong(idColumn)
                            // For example, id 42 gives the images external content URI with "/42"
                            // appended.
                            Uri.withAppendedPath(uri, "$id").let {
                                uriList.add(it)
                            }
                        }
                        // An empty gallery counts as failure: the thrown exception is caught below
                        // and passed to onFailure.
                        if (uriList.isNullOrEmpty()) {
                            throw NullPointerException("数据为空")
                        }
                        onSuccess.invoke(uriList)
                    } catch (exception: Exception) {
                        onFailure.invoke(exception)
                    }
                } ?: onFailure.invoke(NullPointerException("cursor is null"))
            }
        }
    }

    /**
     * 向系统相册插入Bitmap
     */
    fun insertMedia(
        context: Context,
        mimeType: MediaUtils.MimeType,
        bitmap: Bitmap,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Compresses at quality 100 into memory, then delegates to the byte-array overload; PNG
        // ignores the quality value.
        ByteArrayOutputStream().use {
            // Encoded as JPEG when mimeType is JPEG, otherwise as PNG.
            val format = if (mimeType.type == "image/jpeg") {
                Bitmap.CompressFormat.JPEG
            } else {
                Bitmap.CompressFormat.PNG
            }
            bitmap.compress(format, 100, it)
            insertMedia(
                context,
                mimeType,
                it.toByteArray(),
                onSuccess,
                onFailure
            )
        }
    }

    /**
     * 向系统相册插入文件
     */
    fun insertMedia(
        context: Context,
        mimeType: MediaUtils.MimeType,
        bytes: ByteArray,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // The stream choice decides later handling: the Q branch needs no scan, and the older
        // branch sets mMediaFile for the scan.
        val fos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fosAfterAndroidQ(context, getFileName(), mimeType.type)
        } else {
            fosBeforeAndroidQ(context, getFileName(), mimeType.suffix)
        }
        if (fos != null) {
            // Both streams are closed before success is reported, so the data is fully written
            // when onSuccess runs.
            fos.use {
                ByteArrayInputStream(bytes).let { ins ->
                    ins.use {
                        ins.copyTo(fos, DEFAULT_BUFFER_SIZE)
                    }
                }
            }

            // 低于 Android Q 时通知媒体扫描器扫描新文件
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Q the new file's path is broadcast so the media scanner indexes it; from Q
                // the MediaStore insert already registered it.
                mMediaFile?.also {
                    val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    scanIntent.data = Uri.parse("file://" + (it.absolutePath))
                    context.sendBroadcast(scanIntent)
                    onSuccess.invoke()
                } ?: onFailure.invoke(NullPointerException("media file is not exists"))
            } else {
                onSuccess.invoke()
            }
        } else {
            onFailure.invoke(NullPointerException("OutputStream is null"))
        }
    }
}
