/*
 * A sealed Room entity base for template-based app widgets, adding three stored columns (template
 * id, template path, final image paths) to AppWidgetEntityDep, plus in-memory template objects
 * that Room ignores. deserializeApi lets the parent parse first, then reads the id and the
 * editable list from the same JSON. deepCopy, equals and hashCode each extend the parent's logic
 * with the same three columns. The size index picks the crop ratio and canvas width, and
 * getRemoveView renders the final image into a RemoteViews.
 */
package com.ralviria.main.model.entity

import android.content.Context
import android.widget.RemoteViews
import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.google.gson.JsonObject
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.effect.models.layer.EffectLayerItem
import com.ralviria.main.effect.models.template.ImageEffectTemplate
import com.ralviria.main.effect.models.template.SimplifiedImageEffectTemplate
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.widget.sp.TempWidgetLayout
import com.ralviria.main.util.DensityUtils
import java.io.File
import layout.Dimens

sealed class AppWidgetTemplate(
        templateId: String? = null,
        templatePath: String? = null,
        finalImagesPaths: List<String>? = null
) : AppWidgetEntityDep() {

    @ColumnInfo(name = key_template_id)
    var templateId: String? = templateId

    @ColumnInfo(name = field_template_path)
    var templatePath: String? = templatePath

    @ColumnInfo(name = field_final_images_paths)
    var finalImagesPaths: List<String>? = finalImagesPaths

    @Ignore
    var innerTemplate: ImageEffectTemplate? = null

    @Ignore
    var innerSimplifiedTemplate: SimplifiedImageEffectTemplate? = null

    @Ignore
    var effectItemLayers: MutableList<EffectLayerItem>? = null

    abstract val focusLayerIndexes: List<Int>?

    abstract val finalImgPath: String?

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * The parent parses its fields first. A missing template_id key sets templateId back to null
     * rather than keeping the old value.
     */
    override suspend fun deserializeApi(jsonObject: JsonObject) {
        super.deserializeApi(jsonObject)
        templateId = jsonObject[key_template_id]?.asString
        editableList = jsonObject["edit_enable"]?.asJsonArray?.mapNotNull { it.asString }
    }

    /**
     * Copies the three columns onto the target. The target gets the same list instance, not a new
     * list, so both objects share finalImagesPaths.
     */
    fun deepCopy(widget: AppWidgetTemplate) {
        widget.templateId = templateId
        widget.templatePath = templatePath
        widget.finalImagesPaths = finalImagesPaths
        super.lightCopyInner(widget)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetTemplate) return false
        // Parent equality is checked before the three column fields.
        if (!super.equals(other)) return false
        if (templateId != other.templateId) return false
        if (templatePath != other.templatePath) return false
        if (finalImagesPaths != other.finalImagesPaths) return false
        return true
    }

    /**
     * Null fields contribute 0. This keeps the hash consistent with equals, which treats two nulls
     * as equal.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templatePath?.hashCode() ?: 0)
        result = 31 * result + (finalImagesPaths?.hashCode() ?: 0)
        return result
    }

    @Throws(Exception::class)
    fun getRemoveView(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.item_app_widget_remove)
        // checkNotNull throws IllegalStateException if widgetSize is null. The same applies to
        // finalImgPath on the next call.
        val base64Radius = AppWidgetSizes.getDesignSize(checkNotNull(widgetSize)).second.toInt()
        val scaledBmp =
                BitmapDecoder.decodeFile2(File(checkNotNull(finalImgPath)), DensityUtils.dpToPx(base64Radius))
        remoteViews.setImageViewBitmap(
                R.id.preview,
                MediaUtils.roundCorners(scaledBmp, Dimens.PADDING_LARGE)
        )
        return remoteViews
    }

    override fun getLayout(context: Context): TempWidgetLayout {
        // A null size falls back to layout index 0.
        return TempWidgetLayout(context, ratioIndex = size ?: 0)
    }

    /**
     * A null list yields null, but an empty list makes last() throw NoSuchElementException.
     */
    override val framePath: String?
        get() = finalImagesPaths?.last()

    /**
     * Only index 1 gives 21:10. Indexes 0, 2 and any other value all give 1:1.
     */
    val ratio: CropRatio
        get() = when (size) {
            0 -> {
                CropRatio.RATIO_1_1
            }
            1 -> {
                CropRatio.RATIO_21_10
            }
            2 -> {
                CropRatio.RATIO_1_1
            }
            else -> CropRatio.RATIO_1_1
        }

    /**
     * Index 0 depends on screen density via dpToPx, while indexes 1 and 2 are fixed at 1080 px.
     * Unlike ratio, any other index throws.
     */
    val canvasWith: Int
        get() = when (size) {
            0 -> {
                DensityUtils.dpToPx(356.40002f).toInt()
            }
            1 -> {
                1080
            }
            2 -> {
                1080
            }
            else -> throw IllegalArgumentException("unknown widget size($size)")
        }

    companion object {
        private const val TAG = "AppWidgetTemplate"
        /**
         * Used both as the Room column name and as the API JSON key in deserializeApi.
         */
        const val key_template_id = "template_id"
        const val field_template_path = "template_path"
        const val field_final_images_paths = "final_images_paths"
        private const val serialVersionUID: Long = -1081383992445455464L
    }
}
