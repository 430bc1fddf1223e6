package com.ralviria.main.data.repo

import android.net.Uri
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.ralviria.main.util.MediaUtils

@Entity(tableName = "db_medium")
class DbMedium {

    /**
     * Ids come from the caller, not from the database.
     */
    @PrimaryKey(autoGenerate = false)
    var id: Int = 0
    var url: String? = null
    var fileUri: String? = null

    /**
     * Ignored fields are not stored; only id, url and fileUri persist, so these are back at their
     * defaults after a load.
     */
    @Ignore
    var byteArray: ByteArray? = null
    @Ignore
    var isGif: Boolean = false
    @Ignore
    var filePrefix: String? = null
    @Ignore
    var trace: String? = null
    @Ignore
    var mimeType: MediaUtils.MimeType = MediaUtils.MimeType.JPG


    /**
     * Whether the file behind [fileUri] exists.
     */
    @Ignore
    suspend fun fileExist(): Boolean {
        val uri = Uri.parse(fileUri ?: return false)
        return uri != null && MediaUtils.fileExists(uri)
    }

    /**
     * Two media are equal when their ids match and the other one still has a file;
     * an other medium without a file is removed from the database.
     */
    @Ignore
    override fun equals(other: Any?): Boolean {
        if (other !is DbMedium) return false
        if (id != other.id) return false
        // Comparing has a side effect: the other medium's row is deleted when its fileUri is null
        // or blank.
        if (other.fileUri.isNullOrBlank()) {
            MediaRepo.deleteMediumFromDb(other)
            return false
        }
        return true
    }

    @Ignore
    override fun hashCode(): Int {
        val result = id
        return result
    }

    @Ignore
    override fun toString(): String = """DbMedium {
        |    "id": "$id",
        |    "url": "$url",
        |    "fileUri": "$fileUri"
        |}
    """.trimMargin()
}
