/*
 * Extracts a zip archive into a given folder, or into a sibling folder named after the archive.
 * Each entry's path is resolved and rejected if it falls outside that folder. The entry's parent
 * folders are then created and its bytes copied, one entry at a time.
 */
@file:JvmName("FileHelperKt")

package com.ralviria.main.effect.helper

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile

fun File.unzip(destination: File? = null) {

    // For example, /a/b/pack.zip extracts to /a/b/pack.
    val rootFolder: File = destination ?: File(parentFile.absolutePath + File.separator + nameWithoutExtension)

    if (!rootFolder.exists()) {
        rootFolder.mkdirs()
    }

    // Canonical paths resolve segments such as .. so that the containment check compares real
    // locations.
    val rootPath = rootFolder.canonicalPath

    ZipFile(this)
        .use { zipFile ->
            zipFile.entries().asSequence().map { zipEntry ->
                val output = File(rootFolder.absolutePath + File.separator + zipEntry.name)
                val outputPath = output.canonicalPath
                // The added separator stops a sibling such as /a/b/pack2 from passing as inside
                // /a/b/pack.
                if (outputPath != rootPath && !outputPath.startsWith(rootPath + File.separator)) {
                    throw SecurityException("Zip entry is outside of the target directory: ${zipEntry.name}")
                }
                // The sequence is lazy, so a rejected entry throws only after earlier entries have
                // already been written.
                UnzipEntry(zipEntry, output)
            }.map {
                it.apply {
                    it.output.parentFile?.let { safeParent ->
                        if (!safeParent.exists()) {
                            safeParent.mkdirs()
                        }
                    }
                }
            }.filter { it.entry.isDirectory.not() }
                .forEach { unZipEntry ->
                    zipFile
                        .getInputStream(unZipEntry.entry)
                        .use { inputStream ->
                            FileOutputStream(unZipEntry.output).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                }
        }
}
