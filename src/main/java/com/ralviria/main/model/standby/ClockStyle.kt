/*
 * Models a clock standby style whose settings live in the client JSON object. Gson fills the list
 * fields from that object, while the image paths and sub type are read and written directly
 * through jsonConfig. The sub type picks which of four clock views innerLayout builds and whether
 * location permissions are needed. loadResources decodes image files into a cached Resource, and
 * serializeInner writes the lists back into jsonConfig.
 */
package com.ralviria.main.model.standby

import android.Manifest
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.google.gson.JsonArray
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.persistent.parser.ColorFieldParser
import com.ralviria.main.util.logWarn
import com.ralviria.main.util.toast
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.standby.ClockAlpha
import com.ralviria.main.view.standby.ClockBeta
import com.ralviria.main.view.standby.ClockDelta
import com.ralviria.main.view.standby.ClockGamma
import com.ralviria.main.view.standby.StandbyView
import java.io.File

class ClockStyle : StandbyStyle() {

  /**
   * Gson skips this transient field, so res is null after deserialization until loadResources or
   * deepCopyInner sets it.
   */
  @Transient
  override var res: Resource? = null

  /** 背景 */
  var backgroundImage: String?
    get() = jsonConfig[KEY_BACKGROUND_IMAGE]?.takeIf { !it.isJsonNull }?.asString
    set(value) {
      // addProperty with null stores a JSON null, which the getter's isJsonNull check turns back
      // into null.
      jsonConfig.addProperty(KEY_BACKGROUND_IMAGE, value)
    }

  /** 颜色 */
  @SerializedName(value = KEY_BACKGROUND_COLORS, alternate = [KEY_BACKGROUND_COLOR])
  @JsonAdapter(ColorFieldParser::class)
  var backgroundColors: List<Int>? = null

  /** 刻度 */
  var tickShapeImage: String?
    get() = jsonConfig[KEY_TICK_SHAPE_IMAGE]?.takeIf { !it.isJsonNull }?.asString
    set(value) {
      jsonConfig.addProperty(KEY_TICK_SHAPE_IMAGE, value)
    }

  /** 指针 */
  @SerializedName(KEY_POINTER_IMAGES)
  var pointerImages: List<String>? = null

  /** 颜色 */
  @SerializedName(KEY_COLORS)
  @JsonAdapter(ColorFieldParser::class)
  var colors: List<Int>? = null

  /** 样式 */
  val subType: Int
    get() = jsonConfig[KEY_SUBTYPE].asInt

  /**
   * Only the ALPHA sub type asks for fine and coarse location; all other sub types use the base
   * class value.
   */
  override val permissions: Array<String>?
    get() = if (subType == ALPHA) {
      arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
      )
    } else super.permissions

  /**
   * Each view gets ::thisObj instead of the object, so it reaches this style through a function
   * reference; a sub type outside 1 to 4 throws.
   */
  override fun innerLayout(context: Context): StandbyView {
    return when (subType) {
      ALPHA -> {
        ClockAlpha(context, clockStyle = ::thisObj)
      }
      BETA -> {
        ClockBeta(context, clockStyle = ::thisObj)
      }
      GAMMA -> {
        ClockGamma(context, clockStyle = ::thisObj)
      }
      DELTA -> {
        ClockDelta(context, clockStyle = ::thisObj)
      }
      else -> {
        throw IllegalArgumentException("Illegal argument: missed subType")
      }
    }
  }

  class Resource : StandbyStyle.Resource() {
    var backgroundDrawable: Drawable? = null
    var tickShapeDrawable: Drawable? = null
    var pointerImageDrawables: List<BitmapDrawable>? = null
    var dotImageDrawable: Drawable? = null

    /**
     * The new holder points at the same drawable objects, so nothing is decoded again.
     */
    fun copy(): Resource {
      val resource = Resource()
      resource.backgroundDrawable = backgroundDrawable
      resource.tickShapeDrawable = tickShapeDrawable
      resource.pointerImageDrawables = pointerImageDrawables
      resource.dotImageDrawable = dotImageDrawable
      return resource
    }
  }

  /**
   * Returns early once res is set. The local res shadows the property and is assigned only after
   * every decode finishes, so a failure leaves res null and a later call tries again. Only the
   * tick shape and pointer drawables are filled here.
   */
  fun loadResources(context: Context) {
    if (res != null) {
      return
    }

    try {
      val res = Resource()
      res.tickShapeDrawable = tickShapeImage
        ?.let { BitmapDecoder.decodeFile2(File(it)) }
        ?.let { BitmapDrawable(context.resources, it) }
      res.pointerImageDrawables = pointerImages
        ?.map {
          BitmapDrawable(
            context.resources,
            BitmapDecoder.decodeFile2(File(it))
          )
        }
      this.res = res
    } catch (t: Throwable) {
      logWarn(TAG, throwable = t)
      context.toast("资源损坏")
    }
  }

  /**
   * The base call stores settingsClient in json; the lists are then written into that same
   * jsonConfig object. A null list leaves its key untouched, and KEY_BACKGROUND_COLOR is accepted
   * on read but never written.
   */
  override fun serializeInner() {
    super.serializeInner()
    colors?.let {
      jsonConfig.add(KEY_COLORS, JsonArray().apply { it.forEach { color -> add(color) } })
    }
    backgroundColors?.let {
      jsonConfig.add(
        KEY_BACKGROUND_COLORS,
        JsonArray().apply { it.forEach { color -> add(color) } })
    }
    pointerImages?.let {
      jsonConfig.add(KEY_POINTER_IMAGES, JsonArray().apply { it.forEach { img -> add(img) } })
    }
  }

  /**
   * The lists and drawables are shared with the copy, not duplicated; the image paths and sub type
   * travel inside settingsClient, which the base call deep-copies.
   */
  override fun deepCopyInner(t: StandbyStyle) {
    if (t is ClockStyle) {
      t.pointerImages = pointerImages
      t.colors = colors
      t.backgroundColors = backgroundColors
      t.res = res?.copy()
    }
    super.deepCopyInner(t)
  }

  /**
   * The new instance has no JSON fields until deepCopyInner sets them.
   */
  override fun deepCopy(): ClockStyle {
    val t = ClockStyle()
    deepCopyInner(t)
    return t
  }

  @Suppress("unused")
  private fun thisObj(): ClockStyle {
    return this
  }

  companion object {

    const val TAG = "ClockStyle"

    private const val serialVersionUID = -554092031544742442L

    const val KEY_SUBTYPE = "sub_type"

    const val KEY_BACKGROUND_IMAGE = "background_image"
    const val KEY_BACKGROUND_COLOR = "background_color"
    const val KEY_BACKGROUND_COLORS = "background_colors"

    const val KEY_CLOCK_BACKGROUND_COLOR = "clock_background_color"
    const val KEY_TICK_SHAPE_IMAGE = "tick_shape_image"
    const val KEY_POINTER_IMAGES = "pointer_images"
    const val KEY_COLORS = "colors"

    /**
     * Values of sub_type that innerLayout maps to ClockAlpha, ClockBeta, ClockGamma and
     * ClockDelta.
     */
    const val ALPHA = 1
    const val BETA = 2
    const val GAMMA = 3
    const val DELTA = 4
  }
}
