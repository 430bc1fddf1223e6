package com.belvotro.dwarf.utils

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

object FileUtils {

    /**
     * Deletes a file, or a directory with everything in it.
     *
     * @throws FileNotFoundException if the file does not exist
     * @throws IOException if it could not be deleted
     */
    @JvmStatic
    @Throws(IOException::class)
    fun forceDelete(file: File) {
        if (!file.exists()) throw FileNotFoundException("File does not exist: $file")
        val deleted = if (file.isDirectory) file.deleteRecursively() else file.delete()
        if (!deleted) throw IOException("Unable to delete file: $file")
    }
}
