/*
 * Saves an effect template with Java object serialization as <id>.dat and a bitmap as a lossless
 * PNG <id>.png under a root directory. Each save first deletes and recreates its target file
 * through tryCreate, then writes on a new plain thread. suspendCoroutine turns that thread's
 * boolean result into the suspend function's return. Failure is raised as IllegalStateException
 * via check or error, and a successful save returns the written File.
 */
package com.ralviria.main.effect.tools

import android.graphics.Bitmap
import com.belvotro.dwarf.utils.log.P
import com.ralviria.main.effect.models.template.SimplifiedImageEffectTemplate
import com.ralviria.main.util.logInfo
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Persists effect data under a root directory:
 *
 * rootDir/
 *    <id>.png   (bitmap)
 *    <id>.dat   (serialized template)
 */
internal object ImageEffectPersistence {

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: ImageEffectPersistence
        get() = this

    /**
     * Locks on the singleton object, so concurrent calls create directories one at a time.
     */
    @Synchronized
    fun ensureDirectory(file: File): Boolean {
        return try {
            when {
                !file.exists() -> file.mkdirs()
                // A plain file at the path is deleted and a directory is created in its place.
                !file.isDirectory -> {
                    file.delete()
                    file.mkdirs()
                }
                else -> true
            }
        } catch (e: Throwable) {
            // Exceptions such as SecurityException are reported as false, not thrown.
            false
        }
    }

    suspend fun resolveDirectory(rootDir: File, id: String): File {
        val result = File(rootDir, id)
        val success = ensureDirectory(result)
        // Both mkdirs' result and the real state must hold; otherwise the IllegalStateException
        // message carries the id and both flags.
        check(success && result.isDirectory) {
            "\"$id\" (${success}, ${result.isDirectory}) 应该以 Directory 形式存在!"
        }
        return result
    }

    //持久化 template
    suspend fun persistentSimplifiedTemplate(
        template: SimplifiedImageEffectTemplate,
        rootDir: File,
        id: String
    ): File {
        //重新创建 <id>.dat
        val templateFile = File(rootDir, "$id.dat")
        // Any existing file is deleted here, so an earlier template is lost even if the write
        // below fails.
        check(tryCreate(templateFile)) { "\"$id.json\" 创建失败!" }
        //序列化到 rootDir/<id>.dat
        return if (suspendCoroutine { go ->
                thread {
                    var stream: FileOutputStream? = null
                    var objectStream: ObjectOutputStream? = null
                    // The try expression, including its finally, runs before resume, so the
                    // streams are already closed when the caller resumes.
                    go.resume(
                        try {
                            stream = FileOutputStream(templateFile)
                            objectStream = ObjectOutputStream(stream)
                            objectStream.writeObject(template)
                            objectStream.flush()
                            true
                        } catch (e: Exception) {
                            logInfo("catch...", enable = true, e = e)
                            false
                        } finally {
                            // The object stream is closed before its underlying stream, and close
                            // errors are swallowed.
                            runCatching { objectStream?.close() }
                            runCatching { stream?.close() }
                        }
                    )
                }
            }) {
            templateFile
        } else {
            error("JSON 持久化失败")
        }
    }

    //持久化 bitmap
    suspend fun persistentBitmap(
        bitmap: Bitmap,
        rootDir: File,
        id: String
    ): File {
        //创建 rootDir/<id>.png
        val thumbnailsFile = File(rootDir, "$id.png")
        check(tryCreate(thumbnailsFile)) { "\"$id.png\" 创建失败!" }
        //覆盖写入 rootDir/<id>.png
        return if (suspendCoroutine { go ->
                thread {
                    val stream = FileOutputStream(thumbnailsFile)
                    go.resume(
                        try {
                            // compress returning false becomes an exception caught below, so it
                            // yields false; quality has no effect for PNG.
                            check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream))
                            stream.flush()
                            stream.close()
                            true
                        } catch (e: Exception) {
                            P.e(e)
                            false
                        } finally {
                            // After a successful write this is a second close, and any error from
                            // it is ignored.
                            runCatching { stream.close() }
                        }
                    )
                }
            }) {
            thumbnailsFile
        } else {
            error("Bitmap 持久化失败")
        }
    }

    //尝试创建指定文件
    suspend fun tryCreate(newFile: File): Boolean = suspendCoroutine { go ->
        thread {
            // Any exception during delete or creation resumes the caller with false instead of
            // throwing.
            go.resume(
                runCatching {
                    if (newFile.exists()) newFile.delete()
                    newFile.createNewFile()
                }.getOrElse {
                    false
                }
            )
        }
    }
}
