/*
 * Holds a standby style as three JSON objects: the full record, its settings, and a client copy of
 * the settings that subclasses edit as jsonConfig. The type adapter picks the subclass from the
 * record's type id, lets Gson build it from the client settings, then attaches all three objects
 * and calls deserializeInner. Serializing runs serializeInner, which puts both settings objects
 * back into the record and returns it. layout caches the subclass's view behind a weak reference.
 */
package com.ralviria.main.model.standby

import android.content.Context
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.standby.StandbyType
import com.ralviria.main.model.card.Copyable
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.view.standby.StandbyView
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.lang.ref.WeakReference
import java.lang.reflect.Type

@JsonAdapter(StandbyStyle.TypeAdapter::class)
abstract class StandbyStyle : MultiItemEntity, Copyable<StandbyStyle> {

  constructor()

  /**
   * json, settings and settingsClient are set only by TypeAdapter.deserialize or deepCopyInner;
   * any getter reading them earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var json: JsonObject

  open val res: Resource?
    get() = null

  /** 根据样式动态设置实现 (a view cache: Gson and serialization leave it out) */
  @Transient
  private var layoutRef: WeakReference<StandbyView>? = null

  private lateinit var settings: JsonObject

  private lateinit var settingsClient: JsonObject

  /**
   * Returns the cached view while it is still reachable; once the weak reference is cleared,
   * innerLayout builds a new view and replaces the reference.
   */
  fun layout(context: Context): StandbyView {
    return layoutRef?.get() ?: let {
      innerLayout(context).also {
        layoutRef = WeakReference(it)
      }
    }
  }

  /** ********** <属性> ********** */

  val id: Int
    get() = json[KEY_ID]?.asInt ?: 0

  val name: String?
    get() = json[KEY_NAME]?.asString

  val jsonConfig: JsonObject
    get() = settingsClient

  val desc: String?
    get() = json[KEY_DESC]?.asString

  val tip: Int
    get() = json[KEY_TIP]?.asInt ?: 0

  val size: Int
    get() = json[KEY_SIZE]?.asInt ?: 0

  /**
   * The index into thumbnail_urls is this style's size: with size 1 and urls [a, b] the result is
   * b. A missing index, non-array value or non-string item makes runCatching yield null, and
   * thumbnail_url is used instead.
   */
  val thumbnailUrl: String?
    get() = (json[KEY_THUMBNAIL_URLS]?.let { it.runCatching { asJsonArray[size].asString }.getOrNull() }
      ?: json[KEY_THUMBNAIL_URL]?.asString)

  val category: String?
    get() = json[KEY_CATEGORY]?.asString

  /**
   * Gson fills this from edit_enable inside the client settings, because the subclass is built
   * from settingsClient, not from the outer record.
   */
  @SerializedName(KEY_EDIT_ENABLE)
  var editable: List<String>? = null

  val orderBy: Int
    get() = json[KEY_ORDER_BY]?.asInt ?: 0

  val typeId: Int
    get() = json[KEY_TYPE_ID]?.asInt ?: 0

  var checked = false

  val isVip: Boolean
    get() = json[KEY_IS_VIP]?.asBoolean ?: false

  open val permissions: Array<String>?
    get() = null

  /** ********** </属性> ********** */

  override val itemType: Int
    get() = VIEW_TYPE

  abstract fun innerLayout(context: Context): StandbyView

  class TypeAdapter : JsonDeserializer<StandbyStyle>, JsonSerializer<StandbyStyle> {

    override fun deserialize(
      element: JsonElement,
      type: Type,
      context: JsonDeserializationContext
    ): StandbyStyle? {
      // A record that is not a JSON object throws NotImplementedError.
      val json = element as? JsonObject ?: throw NotImplementedError(
        "Illegal state: ${"standby style error... \n$element"}"
      )
      val typeId = json[KEY_TYPE_ID]?.asInt ?: 0
      // settings may be an object or a JSON string; a string is parsed, and a null parse result
      // throws through !!.
      val settings: JsonObject =
        json[KEY_SETTINGS].let {
          if (it.isJsonObject) it.asJsonObject
          else JsonUtils.fromJson(it.asString, JsonObject::class.java)!!
        }

      // Without a stored client copy, the client settings start as a deep copy, so edits through
      // jsonConfig do not change settings.
      val settingsClient: JsonObject =
        json.getAsJsonObject("settings_client")
          ?: settings.deepCopy()

      // Only the Clock type is handled here; any other type makes deserialize return null.
      val style: StandbyStyle? = when (StandbyType.fromTypeId(typeId)) {
        StandbyType.Clock -> {
          JsonUtils.fromJsonElement(settingsClient, ClockStyle::class.java)
        }
        else -> null
      }

      // The JSON objects are attached after Gson builds the instance, and deserializeInner runs
      // only once they are set.
      style?.apply {
        this.json = json
        this.settings = settings
        this.settingsClient = settingsClient
        deserializeInner()
      }
      return style
    }

    override fun serialize(
      element: StandbyStyle?,
      type: Type,
      context: JsonSerializationContext
    ): JsonElement {
      // A null style becomes JSON null; otherwise the record itself is returned after
      // serializeInner updates it in place.
      element ?: return JsonNull.INSTANCE
      element.serializeInner()
      return element.json
    }
  }

  open fun deserializeInner() {}

  open fun serializeInner() {
    json.add(KEY_SETTINGS, settings)
    json.add(KEY_SETTINGS_CLIENT, settingsClient)
  }

  /**
   * The JSON trees are deep-copied so edits on the copy stay apart; editable is shared, and
   * layoutRef is not copied, so the copy builds its own view.
   */
  override fun deepCopyInner(t: StandbyStyle) {
    t.json = json.deepCopy()
    t.settings = this.settings.deepCopy()
    t.settingsClient = this.settingsClient.deepCopy()
    t.editable = this.editable
  }

  /**
   * Subclasses extend this with their decoded drawables; the base res getter returns none.
   */
  abstract class Resource

  companion object {

    /**
     * Every standby style reports this one value as its MultiItemEntity item type.
     */
    const val VIEW_TYPE = 1911

    const val TAG = "StandbyStyle"

    private const val serialVersionUID = 2062608503364401530L

    const val KEY_ID = "id"

    const val KEY_NAME = "name"

    const val KEY_DESC = "desc"

    const val KEY_TIP = "tip"

    const val KEY_IS_VIP = "is_vip"

    const val KEY_ORDER_BY = "orderby"

    const val KEY_SIZE = "size"

    const val KEY_THUMBNAIL_URL = "thumbnail_url"

    const val KEY_THUMBNAIL_URLS = "thumbnail_urls"

    const val KEY_EDIT_ENABLE = "edit_enable"

    const val KEY_CATEGORY = "category"

    const val KEY_TYPE_ID = "type_id"

    const val KEY_SETTINGS = "settings"

    const val KEY_SETTINGS_CLIENT = "settings_client"
  }
}
