/*
 * Pairs a zip entry with its output file; toString labels the pair ZipIO.
 */
package com.ralviria.main.effect.helper

import java.io.File
import java.util.zip.ZipEntry

data class UnzipEntry(val entry: ZipEntry, val output: File) {
    override fun toString(): String = "ZipIO(entry=$entry, output=$output)"
}
