package com.ralviria.main.view.widget.chronometer

import android.content.Context
import android.graphics.Bitmap
import androidx.room.Ignore
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.view.appwidget.util.ImageUtil
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The three URL lists are read as parallel by index: border and mask entry i belong to image i.
 * When a border or mask list is shorter or null, getOrNull hands null to ImageUtil.loadBitmap for
 * the later images.
 */
class ImageStyleEntity(
    type: Int,
    title: String,
    triggerMillis: Long,
    viewType: Int,
    @SerializedName("img_urls")
    var imageUrls: List<String>? = null,
    @SerializedName("mask_urls")
    var maskUrls: List<String>? = null,
    @SerializedName("border_urls")
    var borderUrls: List<String>? = null,
) :
    ChronometerEntity(
        type, title, triggerMillis,
        viewType = viewType,
    ) {

    companion object {
        private const val serialVersionUID: Long = -6751439546737314185L
    }

    /**
     * avatars holds runtime bitmaps only. Room ignores it and Java serialization skips it as
     * transient, so after loading it stays null until createAvatar runs.
     */
    @Ignore
    @Transient
    var avatars: List<AvatarEntity>? = null


    /**
     * The copy points at the same list objects as this entity, and avatars is not carried over;
     * createCopy is the variant that builds new lists.
     */
    override fun lightCopy(): ImageStyleEntity {
        val newObj = ImageStyleEntity(type, title, triggerMillis, viewType)
        newObj.imageUrls = imageUrls
        newObj.borderUrls = borderUrls
        newObj.maskUrls = maskUrls
        copyStateTo(newObj)
        return newObj
    }

    override fun clone(): Any {
        return super.clone()
    }

    override fun deepCopy(): ChronometerEntity {
        return createCopy()
    }

    /**
     * Equality adds the three URL lists, compared by content, to the parent's check and leaves
     * avatars out, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageStyleEntity) return false
        if (!super.equals(other)) return false

        if (imageUrls != other.imageUrls) return false
        if (maskUrls != other.maskUrls) return false
        if (borderUrls != other.borderUrls) return false

        return true
    }

    /**
     * A missing key leaves the matching list null, and each element is read with asString.
     */
    override fun readExtra(jsonObj: JsonObject) {
        val imgUrlsJsonArr = jsonObj.get("img_urls")?.asJsonArray
        val maskUrlsJsonArr = jsonObj.get("mask_urls")?.asJsonArray
        val borderUrlsJsonArr = jsonObj.get("border_urls")?.asJsonArray
        imageUrls = imgUrlsJsonArr?.map { it.asString }?.toList()
        maskUrls = maskUrlsJsonArr?.map { it.asString }
        borderUrls = borderUrlsJsonArr?.map { it.asString }
    }

    /**
     * Folds the parent hash with each list's hash using the usual multiplier of 31, counting a
     * null list as 0, so equal entities hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (imageUrls?.hashCode() ?: 0)
        result = 31 * result + (maskUrls?.hashCode() ?: 0)
        result = 31 * result + (borderUrls?.hashCode() ?: 0)
        return result
    }

    /**
     * All three keys are always written, with a null list written as an empty array. A null
     * maskUrls therefore comes back from readExtra as an empty list, not null.
     */
    override fun writeExtra(jsonObj: JsonObject) {
        val imgUrlsJsonArr = JsonArray()
        val maskUrlsJsonArr = JsonArray()
        val borderUrlsJsonArr = JsonArray()


        imageUrls?.forEach {
            imgUrlsJsonArr.add(it)
        }
        maskUrls?.forEach {
            maskUrlsJsonArr.add(it)
        }
        borderUrls?.forEach {
            borderUrlsJsonArr.add(it)
        }
        jsonObj.add("img_urls", imgUrlsJsonArr)
        jsonObj.add("mask_urls", maskUrlsJsonArr)
        jsonObj.add("border_urls", borderUrlsJsonArr)
    }

    /**
     * avatars可能已经存在,只更新mainBmp
     */
    suspend fun changeAvatar(context: Context, scope: CoroutineScope) {
        // When no avatars exist yet, nothing is loaded; only mainBmp is replaced, and each border
        // and mask bitmap stays as it was.
        val avatars = this.avatars ?: return
        avatars.forEachIndexed { index, avatarEntity ->
            val imageUrl = imageUrls?.getOrNull(index)
            // Each load is awaited before the next index starts, so the images load one after
            // another, and !! throws if the loader yields null.
            avatarEntity.mainBmp = scope.async(Dispatchers.IO) {
                ImageUtil.loadBitmap(context, imageUrl, useCache = false)
            }.await()!!
        }
    }

    /**
     * 按图片加载主图、边框和遮罩,生成avatars
     */
    suspend fun createAvatar(context: Context, scope: CoroutineScope) {
        // With no image list, any earlier avatars are cleared.
        val images = imageUrls
        if (images == null) {
            this.avatars = null
            return
        }
        // For one image, the main, border and mask loads run at the same time on the IO
        // dispatcher, but mapIndexed waits for all three before it moves on to the next image.
        avatars = images.mapIndexed { index, imageUrl ->
            val mainBmpDef = scope.async(Dispatchers.IO) {
                ImageUtil.loadBitmap(context, imageUrl, useCache = false)
            }
            val borderBmpDef = scope.async(Dispatchers.IO) {
                ImageUtil.loadBitmap(context, borderUrls?.getOrNull(index), useCache = false)
            }
            val maskBmpDef = scope.async(Dispatchers.IO) {
                ImageUtil.loadBitmap(context, maskUrls?.getOrNull(index), useCache = false)
            }

            val mainBmp = mainBmpDef.await()!!
            var borderBmp = borderBmpDef.await()!!
            var maskBmp = maskBmpDef.await()!!
            // Bitmap equality is by object identity here. When the loader hands back the very
            // object used as mainBmp, a separate immutable ARGB_8888 copy is taken, so the avatar
            // never holds one bitmap in two roles.
            if (borderBmp == mainBmp) {
                borderBmp = borderBmp.copy(Bitmap.Config.ARGB_8888, false)
            }
            if (maskBmp == mainBmp) {
                maskBmp = mainBmp.copy(Bitmap.Config.ARGB_8888, false)
            }

            return@mapIndexed AvatarEntity(
                borderBmp = borderBmp,
                maskBmp = maskBmp,
                mainBmp = mainBmp
            )
        }
    }

    /**
     * Every list is rebuilt as a new object while the strings are shared; avatars is not copied.
     */
    override fun createCopy(): ImageStyleEntity {
        val newObj = ImageStyleEntity(type, title, triggerMillis, viewType)
        newObj.imageUrls = imageUrls?.map { it }?.toList()
        newObj.borderUrls = borderUrls?.let { ArrayList(it) }
        newObj.maskUrls = maskUrls?.let { ArrayList(it) }
        copyStateTo(newObj)
        return newObj
    }

    override fun deepCopyWithFiles(dir: File): ImageStyleEntity {
        // A file: URI's file is copied into dir; a web URL, as API parsing sets, is kept as it is.
        return lightCopy().apply {
            // A null list stays null; every other entry goes through fileUriCopy with the target
            // dir.
            this.imageUrls = this@ImageStyleEntity.imageUrls?.map { fileUriCopy(it, dir) }?.toList()
            this.borderUrls = this@ImageStyleEntity.borderUrls?.map { fileUriCopy(it, dir) }
            this.maskUrls = this@ImageStyleEntity.maskUrls?.map { fileUriCopy(it, dir) }
        }
    }
}
