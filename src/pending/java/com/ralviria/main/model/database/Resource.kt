/*
 * Holds one media item: a source url, a content uri string for sharing, a locally cached file, and
 * flags for its download and save state.
 */
package com.ralviria.main.model.database

import android.net.Uri
import com.ralviria.main.util.MediaUtils
import java.io.File

class Resource {
    var id = 0
    var url: String? = null
    var fileUri: String? = null
    var cachedFile: File? = null
    var mimeType: MediaUtils.MimeType = MediaUtils.MimeType.JPG

    /**
     * Built from cachedFile on every read, so it follows later changes to that field.
     */
    val cachedUri: Uri?
        get() = if (cachedFile == null) null else Uri.fromFile(cachedFile)

    val shareUri: Uri?
        get() = if (fileUri == null) null else Uri.parse(fileUri)

    var trace: String? = null

    var needSave = false

    var downloadOk = false

    var isWidgetPicture = false

    /**
     * Only id and url feed the hash; a null url adds 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "DbMedium {\"id\": \"$id\", \"url\": \"$url\", \"fileUri\": \"$fileUri\"}"

    /**
     * Returns false without touching storage when fileUri is null; otherwise it parses the string
     * and asks MediaUtils whether the file exists.
     */
    suspend fun fileExist(): Boolean = MediaUtils.fileExists(fileUri?.let { Uri.parse(it) } ?: return false)
}
