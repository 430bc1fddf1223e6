/*
 * Helpers that turn app-widget image sources into loaded images or local files. They resolve a
 * String, an ImageItem or any other model into something Glide can load, then fetch it as a
 * Bitmap, a Drawable or a downloaded file. They also copy local content images into app storage as
 * downsampled, EXIF-rotated JPEGs and write bitmaps out as PNGs. Callback-based Glide targets and
 * downloader listeners are turned into suspend functions by resuming a continuation from the
 * callback. ImageItem.resTpe picks the path: 0 means a local uri, 1 a remote url, and in some
 * methods any other value means an in-memory bitmap.
 */
package com.ralviria.main.view.appwidget.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.WorkerThread
import androidx.core.net.toFile
import com.belvotro.dwarf.utils.FileUtils
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.effect.tools.ImageEffectPersistence
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logError
import com.ralviria.main.util.logInfo
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.winston.FileDownloader2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Holds no state of its own; all results live in files under the app's files dir or are written
 * back into the ImageItem passed in.
 */
internal object ImageUtil {

    /**
     * Copies imageUri into a directory as a JPEG named by getFileName, downsampled toward a dp
     * size chosen by resTpe and rotated by its EXIF orientation. If a file with that name already
     * exists it returns that file's uri without reading the source, so the copy acts as a
     * name-keyed cache.
     */
    fun saveImageToFile(
        imageUri: Uri,
        resTpe: Int,
        context: Context,
        child: String = "album",
        file: File? = null
    ): Uri {
        // 0 and unknown levels: small, 1: medium, 2: large
        val size = when (resTpe) {
            1 -> 220.dpToPxInt()
            2 -> 440.dpToPxInt()
            else -> 110.dpToPxInt()
        }
        // An explicit file takes priority, and child is used only when file is null.
        val dir: File = file ?: getOrCreateDir(child)
        val fileName = getFileName(imageUri)
        val sdCardFile = File(dir, fileName)
        if (!sdCardFile.exists()) {
            val fileUri = Uri.fromFile(sdCardFile)
            var inputStream = context.contentResolver?.openInputStream(imageUri)
            // The first stream goes to BitmapDecoder.sampleStreamOptions to size the decode.
            val options = BitmapDecoder.sampleStreamOptions(inputStream, size)

            // A fresh stream is opened for the real decode, because the first one has already been
            // read by the sizing step.
            inputStream = context.contentResolver?.openInputStream(imageUri)
            val bitmap = BitmapFactory.decodeStream(inputStream, null, options)

            inputStream?.close()

            // A null bitmap means the source could not be decoded, and no output file has been
            // created at this point.
            if (bitmap == null) throw IllegalArgumentException("unknown error occurs!")

            // For example, ORIENTATION_ROTATE_90 gives postRotate(90), so createBitmap swaps width
            // and height. The true argument turns on filtering while it rotates.
            val matrix = Matrix().apply { postRotate(getExifRotation(imageUri, context)) }
            FileOutputStream(sdCardFile).use { fileOutputStream ->
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    .compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
            return fileUri
        }
        return Uri.fromFile(sdCardFile)
    }

    /**
     * Completes a suspended download with the file, or with the downloader's error as an
     * exception.
     */
    private class FileDownloadListener(
        private val cont: Continuation<File>
    ) : FileDownloader2.DownloadListener2() {
        override fun onCompleted(file: File) {
            cont.resume(file)
        }

        override fun onError(e: Throwable) {
            cont.resumeWithException(e)
        }
    }


    /**
     * Only acts on strings starting with "file". Uri.toFile requires the scheme to be exactly
     * file. Directories and paths that don't exist are left alone.
     */
    suspend fun deleteLocalFile(url: String?) {
        if (url == null || !url.startsWith("file")) return
        Uri.parse(url).toFile().run {
            if (isFile && exists()) {
                FileUtils.forceDelete(this)
            }
        }
    }

    /**
     * Suspends until the downloader calls back. A download error is rethrown to the caller through
     * resumeWithException.
     */
    suspend fun downloadImageToFile(imgUrl: String, dir: File) = suspendCoroutine<File> {
        FileDownloader2.Builder().setUrl(imgUrl).setDirectory(dir)
            .setListener(FileDownloadListener(it)).build2().download(
                mapOf("Referer" to BaseApplication.getReferer())
            )
    }

    /**
     * Callback form of the download; it always saves into the "album" directory.
     */
    fun downloadImage(imgUrl: String, listener: FileDownloader2.DownloadListener2) {
        FileDownloader2.Builder().setUrl(imgUrl).setDirectory(getOrCreateDir())
            .setListener(listener).build2().download(
                mapOf("Referer" to BaseApplication.getReferer())
            )
    }

    /**
     * Nests the named resource directory inside the "app_widget" directory from getAppWidgetDir.
     */
    suspend fun getAppWidgetResourceDir(context: Context, dir: String): File {
        return ImageEffectPersistence.resolveDirectory(getAppWidgetDir(context), dir)
    }

    suspend fun getAppWidgetDir(context: Context): File {
        return ImageEffectPersistence.resolveDirectory(context.filesDir, "app_widget")
    }

    /**
     * Blocks on submit().get(), which is why it must run off the main thread. Any throwable,
     * including a failed load, is turned into null by runCatching.
     */
    @WorkerThread
    fun loadBitmap(context: Context, source: Any?, size: Int? = null, useCache: Boolean = true): Bitmap? {
        val model = when (source) {
            is String -> {
                // An http-prefixed string becomes a sized CDN url; any other string is parsed as a
                // Uri.
                resolveImageSource(source, size)
            }
            is ImageItem -> {
                // 0: local uri, 1: remote url, otherwise an in-memory bitmap
                when (source.resTpe) {
                    1 -> {
                        val url = source.url ?: return null
                        resolveImageSource(url, size)
                    }
                    // A null uri reaches the elvis below, so the method returns null without
                    // loading.
                    0 -> source.uri
                    else -> {
                        val bitmap: Bitmap? = source.bitmap
                        return bitmap
                    }
                }
            }
            else -> {
                // Any other model is handed to Glide unchanged, and null returns null.
                source
            }
        } ?: return null

        return runCatching {
            val request = Glide.with(context).asBitmap().apply {
                // DiskCacheStrategy.NONE turns off only Glide's disk cache; its memory cache is
                // still consulted.
                if (!useCache) diskCacheStrategy(DiskCacheStrategy.NONE)
            }.load(model).error(R.drawable.icon_diff_load_error).submit().get()
            request
        }.getOrNull()
    }

    /**
     * Suspending counterpart of loadBitmap that waits on DrawableTarget instead of blocking. A
     * failed or cleared load resolves to null.
     */
    suspend fun loadDrawable(context: Context, source: Any?, size: Int? = null, useCache: Boolean = true): Drawable? {
        val model: Any = when (source) {
            is String -> {
                resolveImageSource(source, size)
            }
            is ImageItem -> {
                // 0: local uri, 1: remote url, otherwise an in-memory bitmap
                when (source.resTpe) {
                    1 -> {
                        val url = source.url ?: return null
                        resolveImageSource(url, size)
                    }
                    0 -> source.uri
                    else -> {
                        // An in-memory bitmap is wrapped directly without a load, so useCache
                        // and size do not apply to it.
                        val bitmap: Bitmap? = source.bitmap
                        return bitmap?.let { BitmapDrawable(context.resources, bitmap) }
                    }
                }
            }
            else -> {
                source
            }
        } ?: return null

        return suspendCancellableCoroutine { cont ->
            Glide.with(context).asDrawable().apply {
                if (!useCache) diskCacheStrategy(DiskCacheStrategy.NONE)
            }.load(model).load(model).error(R.drawable.icon_diff_load_error).into(
                DrawableTarget(cont)
            )
        }

    }

    /**
     * Keeps a last segment that already has a dot, so "a.png" stays "a.png", and otherwise appends
     * ".jpg", so "1234" becomes "1234.jpg".
     */
    fun getFileName(uri: Uri): String {
        return if (uri.lastPathSegment?.contains(".") == true)
            uri.lastPathSegment.orEmpty()
        else
            uri.lastPathSegment + ".jpg"
    }

    /**
     * Returns clockwise degrees for the three pure rotations. Flips, transposes and a missing tag
     * all give 0. The !! throws a NullPointerException if the resolver returns no stream.
     */
    fun getExifRotation(uri: Uri, context: Context): Float {
        val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
        val exifInterface = inputStream!!.use { ExifInterface(it) }
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        return if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            90f
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) { 180f
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            270f
        } else {
            0f
        }
    }

    /**
     * mkdir creates only the last level; the files dir above it is expected to exist.
     */
    fun getOrCreateDir(child: String = "album"): File {
        val dir = File(
            BaseApplication.context.getFilesDir(), child
        )
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir
    }

    /**
     * Where the pictures of a theme's widgets are downloaded to.
     */
    fun getWidgetPictureDir(): File = getOrCreateDir("widget_picture")


    /**
     * The isActive checks stop a resume on a cancelled or already-resumed continuation. A failure
     * and a clear both resolve to null rather than an exception.
     */
    private class DrawableTarget(val cont: CancellableContinuation<Drawable?>) : CustomTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            if (cont.isActive) {
                cont.resume(resource)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            if (cont.isActive) {
                cont.resume(null)
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (cont.isActive) {
                cont.resume(null)
            }
        }
    }

    /**
     * A failure resumes with an exception, so fetchImageUri throws instead of returning null. The
     * clear callback does nothing.
     */
    private class FileUriTarget(val url: String, val cont: Continuation<Uri?>) : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            logInfo("onResourceReady: \t\t\n$url \t\t\n" + Uri.fromFile(resource))
            cont.resume(Uri.fromFile(resource))
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            logError("onLoadFailed: $url")
            cont.resumeWithException(NullPointerException("image($url) uri is null"))
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * A null or blank url returns null without starting a load. Without a size the origin url is
     * downloaded; with one, the thumbnail url without webp is used.
     */
    suspend fun fetchImageUri(url: String?, size: Int? = null): Uri? = suspendCoroutine { cont ->
        if (url.isNullOrBlank()) {
            cont.resume(null)
            return@suspendCoroutine
        }
        val loadUrl = if (size == null) {
            ImageUtils.getDuitangOriginImgUrl(url)
        } else ImageUtils.getDuitangImgUrlWithoutWebp(ImageUtils.getDuitangThumbImgUrl(url, size))

        // Uses the application context, so the download is not tied to any screen's lifecycle.
        Glide.with(BaseApplication.context).downloadOnly().load(loadUrl)
            .placeholder(R.drawable.default_image).error(R.drawable.default_image)
            .into(FileUriTarget(url, cont))
    }

    /**
     * Writes the outcome into item.uri, and a failure sets it to null. Both paths resume, so the
     * caller carries on either way.
     */
    private class ImageItemTarget(private val item: ImageItem, private val cont: Continuation<Unit>) : CustomTarget<File>() {
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            item.uri = null
            logError("onLoadFailed: ${item.url}")
            cont.resume(Unit)
        }

        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            item.uri = Uri.fromFile(resource)
            logInfo("onResourceReady: ${item.url}")
            cont.resume(Unit)
        }
    }


    /**
     * After this returns, item.uri points to a local file or is null for resTpe 0 and 1. Items
     * with any other resTpe are left unchanged.
     */
    suspend fun cacheItemImage(item: ImageItem, size: Int? = null) = suspendCoroutine<Unit> { cont ->
        // 1: remote url, 0: local uri
        when (item.resTpe) {
            1 -> {
                val loadUrl = if (size == null) {
                    ImageUtils.getDuitangOriginImgUrl(item.url)
                } else ImageUtils.getDuitangImgUrlWithoutWebp(ImageUtils.getDuitangThumbImgUrl(item.url, size))

                Glide.with(BaseApplication.context).downloadOnly().load(loadUrl)
                    .placeholder(R.drawable.default_image)
                    .into(ImageItemTarget(item, cont))
            }
            0 -> {
                val uri = when (item.uri?.scheme) {
                    ContentResolver.SCHEME_CONTENT -> {
                        item.uri?.let {
                            // Copies content-scheme images into "tmp" at the large size (440dp).
                            // This runs synchronously inside the block, so an exception from
                            // saveImageToFile is thrown out of cacheItemImage.
                            saveImageToFile(
                                it,
                                2,
                                BaseApplication.context,
                                "tmp"
                            )
                        }
                    }
                    ContentResolver.SCHEME_FILE -> {
                        item.uri
                    }
                    else -> {
                        // Any scheme other than content or file, or a null uri, clears item.uri.
                        null
                    }
                }
                item.uri = uri
                cont.resume(Unit)
            }
            else -> cont.resume(Unit)
        }
    }

    fun resolveImageSource(url: String, size: Int?): Any {
        return if (url.startsWith("http")) {
            if (size == null) {
                ImageUtils.getDuitangOriginImgUrl(url)!!
            } else {
                ImageUtils.getDuitangImgUrlWithoutWebp(ImageUtils.getDuitangThumbImgUrl(url, size))!!
            }
        } else Uri.parse(url)
    }

    /**
     * Overwrites any existing "<fileName>.png". createNewFile runs first so that the existence
     * check in compressBitmapToPng passes.
     */
    suspend fun saveBitmapToFileDir(bitmap: Bitmap, dir: File, fileName: String): File {
        val file = File(dir, "$fileName.png")
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        compressBitmapToPng(bitmap, file)
        return file
    }

    suspend fun compressBitmapToPng(bitmap: Bitmap, file: File) {
        // Precondition: file must already exist as a regular file, or this throws
        // IllegalStateException.
        check(file.exists() && file.isFile) {
            "文件不存在..."
        }
        file.outputStream().use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
        }
    }



    /**
     * Starts an asynchronous load into imageView. A null item, or a blank uri or url, returns
     * without a request, leaving whatever the view already shows.
     */
    fun displayImage(imageView: ImageView, item: ImageItem?, scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP, needRoundCorner: Boolean = true, cornerSize: Int = 12.dpToPxInt()) {
        if (item == null) {
            return
        }
        imageView.scaleType = scaleType

        // 0: local uri, anything else is loaded from the url
        when (item.resTpe) {
            0 -> {
                val uri = item.uri?.takeIf { it.toString().isNotBlank() }
                if (uri != null) {
                    // With rounding, CenterCrop is applied as a transform before the corners are
                    // rounded, independent of the view's scaleType.
                    val requestBuilder = if (needRoundCorner) {
                        Glide.with(imageView).load(uri)
                            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(cornerSize)))
                    } else Glide.with(imageView).load(uri)
                    requestBuilder.into(imageView)
                }
            }
            else -> {
                val url = item.url?.takeIf { it.isNotBlank() }
                if (url != null) {
                    val requestBuilder = if (needRoundCorner) {
                        Glide.with(imageView).load(url)
                            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(cornerSize)))
                    } else Glide.with(imageView).load(url)
                    requestBuilder.into(imageView)
                }
            }
        }
    }
}
