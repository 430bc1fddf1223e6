/*
 * Sticker effect item that adds an image url to the resizable base and builds a thumbnail url
 * lazily. Each instance draws a random specialIdentify that takes part in equals and hashCode, so
 * two separately created stickers with the same url and layout do not compare equal. The API
 * deserializer folds the scale into the size, while the client deserializer keeps both as read.
 */
package com.ralviria.main.effect.models

import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.ImageEffectType
import java.util.UUID

class ImageEffectItemSticker : BaseImageEffectResizableItem() {
    @SerializedName(KEY_STICKER_IMG)
    var stickerUrl: String? = null
        private set

    @Transient
    @Volatile
    private var thumbUrlCache: String? = null

    @Transient
    val specialIdentify: String = UUID.randomUUID().toString()

    override fun deserializeApiJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeApiJsonObjectInner(jsonObj)
        // apply the scale to the size and reset it
        width *= scale
        // Example: width 100 and height 50 at scale 1.5 become 150 and 75 with scale 1, so the
        // size alone carries the scaling afterwards.
        height *= scale
        scale = 1f

        // The url sits inside the jsonConfig string, which is parsed again; a missing stickerImg
        // key throws.
        val configJsonObj = GsonUtil.fromJson(jsonObj["jsonConfig"].asString)!!.asJsonObject
        stickerUrl = configJsonObj[KEY_STICKER_IMG].asString
    }

    override fun deserializeClientJsonObjectInner(jsonObj: JsonObject) {
        super.deserializeClientJsonObjectInner(jsonObj)
        // Client JSON keeps the url at top level under the same key; a missing key throws.
        stickerUrl = jsonObj[KEY_STICKER_IMG].asString
    }

    override fun equals(other: Any?): Boolean {
        return try {
            check(other is ImageEffectItemSticker)
            check(super.equals(other))
            check(specialIdentify == other.specialIdentify)
            check(stickerUrl == other.stickerUrl)
            true
        } catch (e: Exception) {
            false
        }
    }

    val stickerThumbUrl: String?
        get() {
            // The cache is rebuilt whenever it is null or blank, so a blank result is recomputed
            // on each access; @Volatile makes a written value visible to other threads.
            if (thumbUrlCache !is String || thumbUrlCache.isNullOrBlank()) {
                thumbUrlCache = ImageUtils.getDuitangThumbImgUrl(stickerUrl, 1000)
            }
            return thumbUrlCache
        }

    override fun hashCode(): Int {
        return (super.hashCode() * 31 + specialIdentify.hashCode()) * 31 + (stickerUrl?.hashCode() ?: 0)
    }

    override fun deepCopy(): ImageEffectItemSticker = super.deepCopy() as ImageEffectItemSticker

    init {
        type = ImageEffectType.Sticker
    }

    companion object {
        private const val serialVersionUID = -6199736734025535681L
        const val KEY_STICKER_IMG = "stickerImg"
    }
}
