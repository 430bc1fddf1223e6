/*
 * Holds the main picture of an image effect as a Gson-serialized model with bounds, scale,
 * rotation, flips, opacity, corner radii, optional svg data and image sources. Constructor fields
 * and the nullable canvas-placement fields are written under their serialized names, while id is
 * transient. The helper methods set, clear or seed actualPicUrlOrFilePath and
 * originalImageFilePath as a pair, and can seed them from the thumbnail derived from the default
 * image URL. deepCopy builds an independent copy through a JSON round trip.
 */
package com.ralviria.main.effect.models

import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.EffectAreaType
import java.io.Serializable
import java.util.UUID

/**
 * Edge bounds default to 0 and 1. _defaultImage and _filterOpacity are private, so code changes
 * them only through the URL methods and the clamping property.
 */
data class ImageEffectMainPicture(
        @SerializedName("left") var left: Float = 0f,
        @SerializedName("top") var top: Float = 0f,
        @SerializedName("right") var right: Float = 1f,
        @SerializedName("bottom") var bottom: Float = 1f,
        @SerializedName("scale") var scale: Float = 1.0f,
        @SerializedName("rotation") var rotation: Float = 0.0f,
        @SerializedName("flip_horizontal") var flipHorizontal: Boolean = false, // 水平翻转
        @SerializedName("flip_vertical") var flipVertical: Boolean = false, // 垂直翻转
        @SerializedName("opacity") val opacity: Float = 1f, // 透明
        @SerializedName("radius") val radius: List<Float> = emptyList(), // 圆角
        @SerializedName("svg") var svg: String? = null,
        @SerializedName("svgWidth") var svgWidth: Float = 0f,
        @SerializedName("svgHeight") var svgHeight: Float = 0f,
        @Expose(deserialize = false) var fillTypeFixed: EffectAreaType = EffectAreaType.FillCrop,
        @SerializedName("defaultImage") private var _defaultImage: String? = null, // url
        @SerializedName("filter_opacity") private var _filterOpacity: Float = 1f,
        @SerializedName("actualPicUrlOrFilePath") var actualPicUrlOrFilePath: String? = null
) : Serializable, ImageEffectItemAvailable {

    /**
     * Canvas placement stays null until assigned, and urlOrFilePathIndex starts at -1.
     */
    @SerializedName("leftOnCanvas")
    var leftOnCanvas: Float? = null

    @SerializedName("topOnCanvas")
    var topOnCanvas: Float? = null

    @SerializedName("rightOnCanvas")
    var rightOnCanvas: Float? = null

    @SerializedName("bottomOnCanvas")
    var bottomOnCanvas: Float? = null

    @SerializedName("scaleX")
    var scaleX: Float? = null

    @SerializedName("scaleY")
    var scaleY: Float? = null

    @SerializedName("urlOrFilePathIndex")
    var urlOrFilePathIndex: Int = -1

    @SerializedName("originalImageFilePath")
    var originalImageFilePath: String? = null

    // Runtime-only identity, not serialized
    @Transient
    val id: Long = UUID.randomUUID().leastSignificantBits

    /**
     * Recomputed on every read, so it follows later setDefaultImageUrl or resetDefaultImageUrl
     * calls.
     */
    val defaultImageThumb: String?
        get() =
            ImageUtils.getDuitangThumbImgUrl(_defaultImage, 1080)

    var filterOpacity: Float
        get() = _filterOpacity
        set(value) {
            // Clamps into 0 to 1, so 1.4 stores 1.0 and -0.2 stores 0.0; values read from
            // filter_opacity in JSON skip this clamp.
            _filterOpacity = value.coerceIn(0.0f, 1.0f)
        }

    fun resetDefaultImageUrl() {
        _defaultImage = null
    }

    fun setDefaultImageUrl(url: String?) {
        _defaultImage = url
    }

    fun clearActualImagePathAndOriginalImagePath() {
        actualPicUrlOrFilePath = null
        originalImageFilePath = null
    }

    /**
     * Both paths get the same value; clearActualImagePathAndOriginalImagePath resets both to null.
     */
    fun setActualImagePathAndOriginalImagePathWith(absoluteFilePath: String?) {
        actualPicUrlOrFilePath = absoluteFilePath
        originalImageFilePath = absoluteFilePath
    }

    fun useDefaultImageThumbUrlAsActualImagePathAndOriginalImagePath() {
        actualPicUrlOrFilePath = defaultImageThumb
        originalImageFilePath = defaultImageThumb
    }

    companion object {
        private const val serialVersionUID: Long = 5679328350188377894
    }

    // Round-trips through JSON, then re-applies this instance's filter opacity through the clamping setter
    override fun deepCopy(): ImageEffectMainPicture {
        // The !! throws if parsing yields null, and the transient id is not carried through the
        // JSON.
        return GsonUtil.parseJson(GsonUtil.toJson(this), ImageEffectMainPicture::class.java)!!.apply {
            filterOpacity = this@ImageEffectMainPicture.filterOpacity
        }
    }
}
