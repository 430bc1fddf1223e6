/*
 * Room entity for table tab_medium that stores only id, url and file location; every other field
 * and property is ignored by Room and lives only in memory. Equality needs a matching id and a
 * stored file on the other medium, while hash codes come from id and url. The file location is
 * turned into a Uri for sharing and for an existence check through MediaUtils.
 */
package com.ralviria.main.model.database

import android.net.Uri

import androidx.core.net.toUri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.ralviria.main.repo.MediaRepository
import com.ralviria.main.util.MediaUtils

import java.io.File

@Entity(tableName = "tab_medium")
class Medium {

    /**
     * Ids are supplied by the caller; Room does not generate them.
     */
    @PrimaryKey(autoGenerate = false)
    var id: Int = 0

    var url: String? = null

    @ColumnInfo(name = "file_url")
    var fileUri: String? = null

    // A medium without a stored file is handed to the repository and never counts as equal
    @Ignore
    override fun equals(other: Any?): Boolean {
        if (other !is Medium) {
            return false
        }

        if (id != other.id) {
            return false
        }

        // Only the other medium's fileUri is checked here, and url never affects equality.
        return if (other.fileUri.isNullOrBlank()) {
            MediaRepository.checkMedium(other)
            false
        } else true
    }

    @Ignore
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    @Ignore
    var downloadOk: Boolean = false

    @Ignore
    var cachedFile: File? = null

    @Ignore
    var needSave: Boolean = false

    @Ignore
    var trace: String? = null

    @Ignore
    var mimeType: MediaUtils.MimeType = MediaUtils.MimeType.JPG

    @Ignore
    var isWidgetPicture: Boolean = false

    @get:Ignore
    val cachedUri: Uri?
        get() = cachedFile?.toUri()

    @get:Ignore
    val shareUri: Uri?
        get() = fileUri?.let { it.toUri() }

    @Ignore
    suspend fun fileExist(): Boolean {
        return fileUri?.toUri()?.let {
            MediaUtils.exists(it)
        } ?: false
    }

    @Ignore
    override fun toString(): String {
        return """DbMedium {"id": "$id", "url": "$url", "fileUri": "$fileUri"}"""
    }
}
