/*
 * Models a brush effect item that keeps a picture path, which is serialized, and an in-memory
 * bitmap, which is @Transient; equality and hashing cover the base fields plus the path, never the
 * bitmap.
 */
package com.ralviria.main.effect.models

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectType
import java.util.UUID

class ImageEffectItemBrushPicture : BaseImageEffectResizableItem() {
    @SerializedName("picturePath")
    var path: String? = null

    @Transient
    var tmpBitmap: Bitmap? = null

    init {
        type = ImageEffectType.Brush
        id = UUID.randomUUID().toString()
    }

    /**
     * Any failed check, including a type mismatch, makes runCatching fail, so this returns false
     * instead of throwing.
     */
    override fun equals(other: Any?): Boolean {
        return kotlin.runCatching {
            check(other is ImageEffectItemBrushPicture)
            check(super.equals(other))
            check(other.path == path)
        }.isSuccess
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + path.hashCode()
    }

    override fun deepCopy(): ImageEffectItemBrushPicture {
        val r = super.deepCopy() as ImageEffectItemBrushPicture
        // The copy ends up referencing the same Bitmap object as this item, not a duplicate of it.
        r.tmpBitmap = tmpBitmap
        return r
    }

    companion object {
        private const val serialVersionUID = -5033582647206096671L
    }
}
