package com.ralviria.main.model.entity

import android.net.Uri
import com.ralviria.main.util.MediaUtils
import java.io.File

/**
 * Model class for a media resource.
 */
class Resource {
    var id = 0

    /**
     * Url to get this resource.
     */
    var url: String? = null

    /**
     * Which trace does this resource belong to.
     */
    var trace: String? = null

    /** Locally cached copy of this resource.  */
    var cachedFile: File? = null

    /**
     * Whether download this resource is complete.
     */
    var downloadOk = false

    /**
     * Local file uri for this resource.
     */
    var fileUri: String? = null

    /**
     * Type of this resource.
     */
    var mimeType: MediaUtils.MimeType = MediaUtils.MimeType.JPG

    /**
     * Whether need to save this resource.
     */
    var needSave: Boolean = false

    /**
     * Whether is showing on widget.
     */
    var isWidgetPicture: Boolean = false

    /**
     * Checks fileUri, not cachedFile, and suspends while MediaUtils looks for the file locally.
     */
    suspend fun fileExist(): Boolean {
        val uri = fileUri?.let { Uri.parse(it) } ?: return false
        return MediaUtils.checkFileExistsInLocal(uri)
    }

    /**
     * Built from cachedFile on every read, so it is null whenever nothing is cached.
     */
    val cachedUri: Uri?
        get() = if (cachedFile != null) Uri.fromFile(cachedFile) else null

    /**
     * Parsed from fileUri on every read, so it follows later changes to fileUri.
     */
    val shareUri: Uri?
        get() = fileUri?.let { Uri.parse(it) }

    /**
     * Only id and url feed the hash. For example, id 2 with a null url gives 31 * 2 + 0 = 62.
     */
    override fun hashCode(): Int {
        return 31 * id + (url?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return ("DbMedium {\"id\": \""
                + id
                + "\", \"url\": \""
                + url
                + "\", \"fileUri\": \""
                + fileUri
                + "\"}")
    }
}
