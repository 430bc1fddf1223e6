package com.ralviria.main.constant

import com.ralviria.main.base.BaseApplication
import java.io.File

/**
 * The app's own folders for saved pictures, videos and other downloads, under its external files
 * folder (its internal files folder when there is no external storage). Each is made on first
 * use; cleaning one deletes what it holds.
 */
enum class Directory(private val folderName: String) {

    DEFAULT("download"),
    PIC_SAVE("pictures"),
    VIDEO_SAVE("videos"),
    ;

    fun getDirectory(): File {
        val context = BaseApplication.context
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        return File(root, folderName).apply { mkdirs() }
    }

    val file: File? get() = getDirectory()

    val absolutePath: String get() = getDirectory().absolutePath

    fun toFile(): File = getDirectory()

    fun clean() {
        getDirectory().listFiles()?.forEach { it.deleteRecursively() }
    }
}
