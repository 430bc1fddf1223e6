/*
 * Holds a template read by Gson and turns its parts into runtime EffectLayerItem layers for a
 * canvas whose crop ratio comes from canvasRatio. Either generateLayerItemsWith or
 * generateLayerItemsForAppWidgetWith builds every layer: both first run the shared private pass
 * for background, border, resizable items and watermark, then fill the main-picture list their own
 * way. setLayerItemsFromOutside instead takes layers from the caller. All layer fields go through
 * private setters that keep only items of the expected serializable type, and they stay null until
 * one of these three methods runs.
 */
package com.ralviria.main.effect.models.template

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import com.belvotro.dwarf.utils.log.P
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.models.BaseImageEffectResizableItem
import com.ralviria.main.effect.models.ImageEffectItemBackground
import com.ralviria.main.effect.models.ImageEffectItemBorder
import com.ralviria.main.effect.models.ImageEffectItemCanvasRatio
import com.ralviria.main.effect.models.ImageEffectItemFilter
import com.ralviria.main.effect.models.ImageEffectItemSticker
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.layer.EffectLayerItem
import com.ralviria.main.effect.models.text.ImageEffectItemText
import com.ralviria.main.effect.models.watermark.ImageEffectItemWatermark
import com.ralviria.main.effect.tools.toAppWidgetInitializedMainPictureLayerItemWith
import com.ralviria.main.effect.tools.toLayerItem
import com.ralviria.main.effect.tools.toLayerItemWith
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

data class SimplifiedImageEffectTemplate(
    @SerializedName("templateId")
    val templateId: String,
    @SerializedName("templateName")
    val templateName: String,
    @SerializedName("canvasRatio")
    val canvasRatio: ImageEffectItemCanvasRatio,
    /**
     * 模板级别的特效
     */
    @SerializedName("filter")
    val filter: ImageEffectItemFilter?,
    @SerializedName("background")
    private val background: ImageEffectItemBackground?,
    @SerializedName("mainPictures")
    val mainPictures: List<ImageEffectMainPicture>?,
    @SerializedName("border")
    private val border: ImageEffectItemBorder?,
    @SerializedName("resizableItems")
    private val resizableItems: List<BaseImageEffectResizableItem?>?,
    @SerializedName("watermark")
    private val watermark: ImageEffectItemWatermark?,

    private val rrss: Int = 0
) : Serializable {

    //setter里面需要进行类型验证，不符合的话直接置空
    @Transient
    var backgroundLayerItem: EffectLayerItem? = null
        /**
         * An item whose serializableItem is not a background is stored as null, so this field only
         * ever holds a background layer.
         */
        private set(item) {
            field = if (item?.serializableItem is ImageEffectItemBackground) item else null
        }

    @Transient
    var borderLayerItem: EffectLayerItem? = null
        private set(item) {
            field = if (item?.serializableItem is ImageEffectItemBorder) item else null
        }

    @Transient
    var mainPictureLayerItemList: List<EffectLayerItem>? = null
        private set(list) {
            // A null or empty list becomes null; otherwise entries not wrapping a main picture are
            // dropped, and the result can still be an empty list.
            field = if (list.isNullOrEmpty()) null else list.filter { it.serializableItem is ImageEffectMainPicture }
        }

    @Transient
    var resizableLayerItemList: List<EffectLayerItem>? = null
        private set(list) {
            // Same rule as the main-picture list, keeping only entries that wrap a resizable item.
            field = if (list.isNullOrEmpty()) null else list.filter { it.serializableItem is BaseImageEffectResizableItem }
        }

    @Transient
    var watermarkLayerItem: EffectLayerItem? = null
        private set(item) {
            field = if (item?.serializableItem is ImageEffectItemWatermark) item else null
        }

    /**
     * Background, border and each sticker are converted at the same time as async jobs in the
     * given scope. Texts are converted one by one only after every sticker has finished, because
     * their insert position depends on which stickers failed. The watermark is converted last, in
     * the calling coroutine.
     */
    private suspend fun generateLayerItemsExceptMainPicturesWith(context: Context, coroutineScope: CoroutineScope) {
        val stickerLayerItemAsyncList = mutableListOf<Deferred<EffectLayerItem?>>()
        val textItemWithIndex = mutableListOf<Pair<Int, ImageEffectItemText>>()
        val stickerIndexList = mutableListOf<Int>()
        val skippedIndexList = mutableListOf<Int>()

        val backgroundLayerItemAsync = coroutineScope.async {
            background?.toLayerItem(context, canvasRatio.cropRatio)
        }
        val borderLayerItemAsync = coroutineScope.async {
            border?.toLayerItem(context, canvasRatio.cropRatio)
        }

        // Null entries and types other than sticker or text add their index to skippedIndexList,
        // so later texts move up past them.
        resizableItems?.forEachIndexed { index: Int, resizableItem: BaseImageEffectResizableItem? ->
            when (resizableItem) {
                is ImageEffectItemSticker -> {
                    stickerIndexList.add(index)
                    stickerLayerItemAsyncList.add(coroutineScope.async {
                        resizableItem.toLayerItem(context, canvasRatio.cropRatio)
                    })
                }
                is ImageEffectItemText -> {
                    textItemWithIndex.add(Pair(index, resizableItem))
                }
                else -> {
                    skippedIndexList.add(index)
                }
            }
        }

        backgroundLayerItem = backgroundLayerItemAsync.await()
        borderLayerItem = borderLayerItemAsync.await()
        // The list is null when there are no stickers or texts; the later ?.add calls then do
        // nothing.
        val resizableLayerItemList = if (stickerLayerItemAsyncList.isEmpty() && textItemWithIndex.isEmpty()) null else mutableListOf<EffectLayerItem>()
        var textOffset = 0
        // Stickers are appended in their order within resizableItems. A sticker that yields null
        // records its original index as skipped; textOffset is only written to the log.
        stickerLayerItemAsyncList.forEachIndexed { stickerPosition, stickerLayerItemAsync ->
            val stickerLayerItem = stickerLayerItemAsync.await()
            if (stickerLayerItem != null) {
                resizableLayerItemList?.add(stickerLayerItem)
            } else {
                textOffset += 1
                skippedIndexList.add(stickerIndexList[stickerPosition])
                P.w("offset...textOffset=$textOffset")
            }
        }

        // Texts are inserted at their position among resizableItems, less the number of earlier
        // items that produced no layer, in ascending index order. For example, with [sticker, sticker,
        // text] where the first sticker yields null, the text moves from index 2 to index 1.
        textItemWithIndex.forEach { (originalIndex, textItem) ->
            val textLayerItem = textItem.toLayerItem(context, canvasRatio.cropRatio, true)
            if (null != textLayerItem) {
                val actualIndex = originalIndex - skippedIndexList.count { it < originalIndex }
                P.i("actualIndex=$actualIndex")
                resizableLayerItemList?.add(actualIndex, textLayerItem)
            } else {
                // Texts run in ascending index order, so recording a failed text here shifts every
                // later text down by one.
                skippedIndexList.add(originalIndex)
            }
        }

        // this. is needed because the local list has the same name as the property; the assignment
        // goes through the filtering setter.
        this.resizableLayerItemList = resizableLayerItemList
        this.watermarkLayerItem = watermark?.toLayerItem(context, canvasRatio.cropRatio, true)
    }

    /**
     * Each argument passes through the type-checking setters, so a layer of the wrong kind is
     * stored as null instead of being rejected.
     */
    fun setLayerItemsFromOutside(
        backgroundLayerItem: EffectLayerItem?,
        mainPictureLayerItems: List<EffectLayerItem>?,
        borderLayerItem: EffectLayerItem?,
        resizableLayerItems: List<EffectLayerItem>?,
        watermarkLayerItem: EffectLayerItem?
    ) {
        this.backgroundLayerItem = backgroundLayerItem
        this.mainPictureLayerItemList = mainPictureLayerItems
        this.borderLayerItem = borderLayerItem
        this.resizableLayerItemList = resizableLayerItems
        this.watermarkLayerItem = watermarkLayerItem
    }

    /**
     * Main pictures here use the filter argument rather than the template's own filter. One Paint
     * is shared by all of them, and map keeps one result per picture.
     */
    suspend fun generateLayerItemsForAppWidgetWith(
        context: Context,
        vmScope: CoroutineScope,
        canvasWidth: Float,
        emptyBitmap: Bitmap,
        filter: ImageEffectItemFilter?
    ) {
        generateLayerItemsExceptMainPicturesWith(context, vmScope)

        val paint = Paint()
        this.mainPictureLayerItemList = this.mainPictures?.map { mainPicture ->
            mainPicture.toAppWidgetInitializedMainPictureLayerItemWith(
                context,
                emptyBitmap, canvasWidth,
                paint, filter
            )
        }
    }

    /**
     * mapNotNull drops main pictures whose conversion returns null, so this list can be shorter
     * than mainPictures.
     */
    suspend fun generateLayerItemsWith(context: Context, coroutineScope: CoroutineScope) {
        generateLayerItemsExceptMainPicturesWith(context, coroutineScope)

        //主图单独处理，需要带上模板的filter
        this.mainPictureLayerItemList = this.mainPictures?.mapNotNull { mainPicture ->
            mainPicture.toLayerItemWith(context, this.filter)
        }
    }

    companion object {
        /**
         * A fixed serialVersionUID lets earlier serialized instances still be read after the class
         * changes, as long as the fields stay compatible.
         */
        private const val serialVersionUID = 5447569464436681225L
    }
}
