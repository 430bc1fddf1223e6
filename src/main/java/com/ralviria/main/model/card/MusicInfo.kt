/*
 * Carries one track's metadata and an optional cover image so it can travel through Gson, Java
 * serialization and Android Parcels. The cover is transient, so Gson and Java serialization leave
 * it out and only the Parcel form keeps it. The Parcel constructor and writeToParcel use the same
 * field order: title, artist, album, duration, cover. Changing one without the other shifts every
 * later field.
 */
package com.ralviria.main.model.card

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 音乐信息
 */
data class MusicInfo(
    @SerializedName(key_name)
    val title: String? = null,
    @SerializedName(key_author) val artist: String? = null,
    val album: String? = null,
    val duration: Long = 0,
    @Expose
    @Transient
    val coverBitmap: Bitmap? = null
) : Serializable, Parcelable {

    companion object {
        private const val serialVersionUID = -9077870558487883304L
        private const val TAG = "MusicInfo"
        /**
         * JSON names for title and artist, so JSON uses "name" and "author" instead of the
         * property names.
         */
        const val key_name = "name"
        const val key_author = "author"

        @JvmField
        val CREATOR = object : Parcelable.Creator<MusicInfo> {
            override fun createFromParcel(parcel: Parcel): MusicInfo = MusicInfo(parcel)
            override fun newArray(size: Int): Array<MusicInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the cover is read back as a
     * Parcelable and may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readParcelable(Bitmap::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(artist)
        writeString(album)
        writeLong(duration)
        writeParcelable(coverBitmap, flags)
    }
}
