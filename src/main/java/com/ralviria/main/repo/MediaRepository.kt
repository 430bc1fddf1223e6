/*
 * Reads the device's images from MediaStore and writes cached resource files into the public
 * DCIM/ExampleApp folder. fetchMedia picks a query path by SDK level, and each path walks a cursor
 * sorted newest-modified first. Each image's content Uri goes into a flat list and into a map
 * keyed by bucket name, and the pair is wrapped in a MediaState. insertMedia copies a resource's
 * cached file into media storage unless an image with the same file name already exists. On Q and
 * later the destination is opened through the resolver, before Q as a plain file, and the
 * resulting Uri is stored back on the resource.
 */
package com.ralviria.main.repo

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.database.getStringOrNull
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.entity.Resource
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.WallpaperIntentUtils
import com.ralviria.main.util.logException
import com.ralviria.main.util.logTrace
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object MediaRepository {

    /**
     * Any exception raised by the null checks, the query or the cursor helpers is logged and
     * returned as ErrorState instead of being thrown to the caller.
     */
    suspend fun fetchMedia(): MediaState {
        return try {
            val resolver = BaseApplication.context.contentResolver
                ?: throw NullPointerException("Content Resolver is null.")
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ?: throw NullPointerException("Uri is null.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                logTrace("fetch media after Q", null, true)
                fetchMediaAfterQ(resolver, uri)
            } else {
                logTrace("fetch media before Q", null, true)
                fetchMediaBeforeQ(resolver, uri)
            }
        } catch (e: Exception) {
            logException("Error occured.", null, true, e)
            MediaState.ErrorState(e)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    suspend fun fetchMediaAfterQ(
        resolver: ContentResolver,
        uri: Uri
    ) = withContext(Dispatchers.IO) {
        val images = ArrayList<Uri>()
        // LinkedHashMap keeps buckets in the order they are first met, so with the descending sort
        // the bucket holding the newest image comes first.
        val map = LinkedHashMap<String, MutableList<Uri>>()
        val projection = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        )
        val cursor = resolver.query(
            uri,
            projection,
            null,
            null,
            MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC"
        ) ?: throw NullPointerException("Cursor is null.")
        cursor.use {
            val columnId = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
            val columnBucketName =
                it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            while (it.moveToNext()) {
                // Throws if the calling coroutine was cancelled, which stops a long scan between
                // rows.
                ensureActive()
                val fileId = it.getStringOrNull(columnId) ?: continue
                // A row missing either its id or its bucket name is skipped completely, so it
                // appears in neither images nor map.
                val bucketName = it.getStringOrNull(columnBucketName) ?: continue
                // Appending the id to the collection Uri gives that image's content Uri, for
                // example id 42 becomes the collection path followed by /42.
                val fileUri = Uri.withAppendedPath(uri, fileId) ?: continue
                images.add(fileUri)
                // The first image of a bucket creates its list, and later ones are appended, so
                // each list also stays newest first.
                if (!map.containsKey(bucketName)) {
                    map[bucketName] = ArrayList()
                }
                map[bucketName]?.add(fileUri)
            }
        }
        MediaState.SuccessState(images, map)
    }

    suspend fun fetchMediaBeforeQ(
        resolver: ContentResolver,
        uri: Uri
    ) = withContext(Dispatchers.IO) {
        val images = ArrayList<Uri>()
        val map = LinkedHashMap<String, MutableList<Uri>>()
        val projection = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        )
        val cursor = resolver.query(
            uri,
            projection,
            null,
            null,
            MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC"
        ) ?: throw NullPointerException("Cursor is null.")
        cursor.use {
            val columnId = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
            val columnBucketName =
                it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            while (it.moveToNext()) {
                ensureActive()
                val fileId = it.getStringOrNull(columnId) ?: continue
                val bucketName = it.getStringOrNull(columnBucketName) ?: continue
                val fileUri = Uri.withAppendedPath(uri, fileId)
                    ?: continue // sometimes may get null.
                images.add(fileUri)
                if (!map.containsKey(bucketName)) {
                    map[bucketName] = ArrayList()
                }
                map[bucketName]?.add(fileUri)
            }
        }
        MediaState.SuccessState(images, map)
    }

    /**
     * Inserts a new MediaStore row and returns its Uri. In this file its only caller is
     * openOutputAfterQ, since RELATIVE_PATH is a column available from Q on.
     */
    fun createMediaUri(
        namePrefix: String,
        mimeType: MediaUtils.MimeType,
        resolver: ContentResolver
    ): Uri {
        // MUST use relative path if app >= Android 10
        val relativePath = Environment.DIRECTORY_DCIM + File.separator + "ExampleApp"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, namePrefix)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType.type)
            put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
        }
        // push the values to the MediaStore to insert a new row.
        val collection = MediaUtils.getMediaStoreUri(type = mimeType, source = true)
            ?: throw NullPointerException("Content uri is null.")
        // The returned row Uri is what openOutputAfterQ opens for writing, and a null result
        // becomes a NullPointerException.
        return resolver.insert(collection, values)
            ?: throw NullPointerException("Cannot fetch uri from content resolver.")
    }

    /**
     * Produces names such as exampleapp_12345, and two calls within the same millisecond return
     * the same name.
     */
    fun generateFileName(): String {
        val timeInMillis = System.currentTimeMillis()
        return "exampleapp_$timeInMillis"
    }

    suspend fun insertMedia(
        context: Context,
        resource: Resource
    ): Uri = withContext(Dispatchers.IO) {
        // A null cachedFile and a file that is no longer on disk both end in the same
        // NullPointerException.
        val srcFile = resource.cachedFile?.takeIf { it.exists() }
            ?: throw NullPointerException("File is not exist!")
        // For a cached file photo.tmp the prefix is photo, and the name searched for is photo
        // followed by the resource's MIME suffix.
        val prefix = srcFile.nameWithoutExtension
        // The name is the prefix followed by the suffix.
        val fileName = prefix + resource.mimeType.suffix
        val mediaUri = MediaUtils.searchImageUriByFileName(context, fileName)
        // This early return skips the copy and leaves resource.fileUri as it was.
        if (mediaUri != null) return@withContext mediaUri // check if media exists.

        val (destStream, uri) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            openOutputAfterQ(context, prefix, resource.mimeType)
        } else {
            openOutputBeforeQ(context, prefix, resource.mimeType)
        }

        // Copies with a 1024-byte buffer, and use closes both streams even when the copy throws.
        srcFile.inputStream().use { inStream ->
            destStream.use { outStream ->
                inStream.copyTo(outStream, 1024)
            }
        }

        // before Q the file has to be announced to the media scanner
        val resultUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The Uri here came from File.toUri, so it has the file scheme, which is what makes
            // the later toFile call valid.
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri)
            context.sendBroadcast(scanIntent)
            // The caller and resource.fileUri receive the Uri from WallpaperIntentUtils, not the
            // raw file Uri that was broadcast.
            fileToUri(uri.toFile())
        } else uri

        // save fileUri
        resource.fileUri = resultUri.toString()

        // return fileUri
        return@withContext resultUri
    }

    /**
     * Creates the MediaStore row first, then opens a stream onto it, so the row exists before any
     * bytes are written.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun openOutputAfterQ(
        context: Context,
        prefix: String,
        type: MediaUtils.MimeType
    ): Pair<OutputStream, Uri> {
        val resolver = context.contentResolver
            ?: throw NullPointerException("Content Resolver is null.")
        val outUri = createMediaUri(prefix, type, resolver)
        val outStream = resolver.openOutputStream(outUri)
            ?: throw NullPointerException("Cannot open output stream from content resolver.")
        return Pair(outStream, outUri)
    }

    private fun openOutputBeforeQ(
        context: Context,
        prefix: String,
        type: MediaUtils.MimeType
    ): Pair<OutputStream, Uri> {
        // The permission check runs before any folder or file is touched, and a failure ends
        // insertMedia with IllegalArgumentException.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            throw IllegalArgumentException("No write external storage permission.")
        }
        val dir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        ).path
        val destDir = File(dir, "ExampleApp")
        // The result of mkdirs is not used, and a folder that cannot be created surfaces as
        // FileNotFoundException from the FileOutputStream below.
        destDir.mkdirs()
        val outFile = File(destDir, prefix + type.suffix)
        val outUri = outFile.toUri()
        // Opening a FileOutputStream on an existing file of the same name truncates it.
        val outStream = FileOutputStream(outFile)
        return Pair(outStream, outUri)
    }

    fun fileToUri(file: File): Uri {
        return WallpaperIntentUtils.getFileUri(file)
    }
}
