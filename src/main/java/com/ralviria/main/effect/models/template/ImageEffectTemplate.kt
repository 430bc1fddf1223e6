/*
 * Turns a template JSON object into an ImageEffectTemplate and gives RecyclerView a diff callback
 * keyed on its id. Gson routes every read of this type through Deserializer, which fills absent
 * scalar keys with defaults, orders the main pictures by their zIndex and builds the item list.
 * Items come from pairing each materialExtras entry with the materials entry that shares its id or
 * materialId. Only whitelisted keys are copied, the extras entry wins, and the two jsonConfig
 * strings are merged by a per-type function. The merged items are kept sorted by a layer value
 * from getZIndexWith through the shared binary-insertion helper into, and each is then parsed into
 * a BaseImageEffectItem.
 */
package com.ralviria.main.effect.models.template

import androidx.recyclerview.widget.DiffUtil
import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.dwarf.utils.ImageUtils
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ralviria.main.effect.enums.EffectPermissionType
import com.ralviria.main.effect.enums.ImageEffectTextCInterfaceType
import com.ralviria.main.effect.enums.ImageEffectType
import com.ralviria.main.effect.enums.ImageEffectType.Background
import com.ralviria.main.effect.enums.ImageEffectType.Border
import com.ralviria.main.effect.enums.ImageEffectType.CanvasRatio
import com.ralviria.main.effect.enums.ImageEffectType.Filter
import com.ralviria.main.effect.enums.ImageEffectType.Sticker
import com.ralviria.main.effect.enums.ImageEffectType.TemplateText
import com.ralviria.main.effect.enums.ImageEffectType.Text
import com.ralviria.main.effect.enums.ImageEffectType.Watermark
import com.ralviria.main.effect.models.BaseImageEffectItem
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.text.ImageEffectTextBaseStyle
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(ImageEffectTemplate.Deserializer::class)
data class ImageEffectTemplate(
    @SerializedName(KEY_ID)
    val id: String,

    @SerializedName(KEY_AUTHOR_ID)
    val authorId: Int,

    @SerializedName(KEY_NAME)
    val name: String,

    @SerializedName(KEY_DESC)
    val description: String,

    @SerializedName(KEY_FAVORITE_COUNT)
    val favoriteCount: Int,

    @SerializedName(KEY_COVER_URL)
    val coverUrl: String,

    @SerializedName(KEY_COVER_WIDTH)
    val coverWidth: Int,

    @SerializedName(KEY_COVER_HEIGHT)
    val coverHeight: Int,

    @SerializedName(KEY_UPLOAD_DO_SAME_IMAGE)
    var mainPicturesFromGallery: Boolean,

    @SerializedName("doSameDefaultImage")
    private val defaultImageInTemplate: String?,

    @SerializedName(KEY_VIP_TYPE)
    val permissionType: EffectPermissionType,

    @SerializedName(KEY_TAGS)
    val tags: List<String>,

    @SerializedName(KEY_MAIN_PIC)
    val mainPictures: List<ImageEffectMainPicture>,

    @SerializedName(KEY_SHARED_MAIN_PIC)
    val sharedMainPictureIndexesList: List<List<Int>>,

    @SerializedName(KEY_MATERIALS)
    val items: List<BaseImageEffectItem>
) : Serializable {

    /**
     * Recomputed on every read from the private defaultImageInTemplate, passing 1000 to the
     * ImageUtils helper. A null source string is handed to that helper as is.
     */
    val defaultImageThumbInTemplate: String?
        get() = ImageUtils.getDuitangThumbImgUrl(defaultImageInTemplate, 1000)

    companion object {
        // Fixed for java.io.Serializable. Changing it makes instances serialized under the old
        // value fail to deserialize.
        private const val serialVersionUID = -7567418434243879608L

        const val KEY_ID = "id"
        const val KEY_AUTHOR_ID = "authorId"
        const val KEY_NAME = "name"
        const val KEY_DESC = "desc"
        const val KEY_FAVORITE_COUNT = "favoriteCount"
        const val KEY_COVER_URL = "coverUrl"
        const val KEY_COVER_WIDTH = "coverWidth"
        const val KEY_COVER_HEIGHT = "coverHeight"
        const val KEY_UPLOAD_DO_SAME_IMAGE = "uploadDoSameImage"
        const val KEY_VIP_TYPE = "vipType"
        const val KEY_TAGS = "tags"
        const val KEY_MAIN_PIC = "mainPic"
        const val KEY_SHARED_MAIN_PIC = "sharedMainPic"
        const val KEY_MATERIALS = "materials"
        // Backs no constructor field. getItems reads it as the array of per-template overrides
        // that is merged onto materials.
        const val KEY_MATERIAL_EXTRAS = "materialExtras"
        // Checked before KEY_ID, so a payload with both keys takes its id from templateId.
        const val KEY_TEMPLATE_ID = "templateId"
    }

    /**
     * Builds the whole model by hand from the JSON tree. Scalars are read with defaults, main
     * pictures and items are sorted by z-index, and every item is produced by merging an extras
     * entry with its matching material.
     */
    class Deserializer : JsonDeserializer<ImageEffectTemplate> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ImageEffectTemplate {
            // Requires a JSON object. A null element fails the assertion, and asJsonObject throws
            // on any other shape. The id is taken from templateId, then id, and if neither key
            // exists the assertion on that line throws.
            val jsonObject = json!!.asJsonObject

            // Template ID & Basic Properties
            val id = jsonObject[KEY_TEMPLATE_ID]?.asString
                ?: jsonObject[KEY_ID]?.asString!!
            // The elvis defaults cover only absent keys. A key that is present with a JSON null
            // still reaches asInt or asString, and Gson throws there.
            val authorId = jsonObject[KEY_AUTHOR_ID]?.asInt ?: 0
            val name = jsonObject[KEY_NAME]?.asString ?: ""
            val description = jsonObject[KEY_DESC]?.asString ?: ""

            // Favorite count & Cover & Size
            val favoriteCount = jsonObject[KEY_FAVORITE_COUNT]?.asInt ?: 0
            // Absent cover data gives an empty URL and a 0×0 size rather than an error.
            val coverUrl = jsonObject[KEY_COVER_URL]?.asString ?: ""
            val coverWidth = jsonObject[KEY_COVER_WIDTH]?.asInt ?: 0
            val coverHeight = jsonObject[KEY_COVER_HEIGHT]?.asInt ?: 0

            // Default image from gallery
            val uploadDoSameImage = jsonObject[KEY_UPLOAD_DO_SAME_IMAGE]?.asBoolean ?: false
            // Default image in template
            val defaultImageInTemplate = jsonObject["doSameDefaultImage"]?.asString

            // VIP Type
            val permissionType: EffectPermissionType =
                GsonUtil.parseJson(jsonObject[KEY_VIP_TYPE], EffectPermissionType::class.java)
                    ?: EffectPermissionType.Normal

            // Tags
            val tags = mutableListOf<String>()
            // Tags are read only when the key exists. When it does, it must be an array, because
            // asJsonArray is called without an isJsonArray check.
            val tagsElem = jsonObject[KEY_TAGS]
            if (tagsElem != null) {
                val tagArray = tagsElem.asJsonArray
                tagArray.forEach {
                    // Each element is converted with asString and appended in array order. An
                    // empty array leaves tags empty.
                    it?.asString?.let { s ->
                        tags.add(s)
                    }
                }
            }

            // Main pictures
            val mainPictures = mutableListOf<ImageEffectMainPicture>()
            // Main pictures are parsed in ascending zIndex order rather than array order. temp
            // holds (zIndex, object) pairs, kept sorted by into.
            val mainPicElem = jsonObject[KEY_MAIN_PIC]
            // A missing or non-array mainPic leaves mainPictures empty instead of failing.
            if (mainPicElem != null && mainPicElem.isJsonArray) {
                val mainPicArray = mainPicElem.asJsonArray
                val temp = mutableListOf<Pair<Int, JsonObject>>()
                mainPicArray.forEachIndexed { index, jsonElement ->
                    val mainPicJsonObj = jsonElement.asJsonObject
                    // remove() takes zIndex out of the element itself, so the object later handed
                    // to GsonUtil no longer carries it and the source tree is changed. Elements
                    // without zIndex use their array position.
                    val zIndex = if (mainPicJsonObj.has("zIndex")) {
                        mainPicJsonObj.remove("zIndex").asInt
                    } else {
                        index
                    }
                    // Inserts at the first slot whose z-index is not smaller. For example,
                    // inserting zIndex 2 into [(0,a),(2,b)] gives [(0,a),(2,c),(2,b)], so among
                    // equal z-indexes the later element comes first.
                    zIndex.add(mainPicJsonObj).into(temp)
                }
                // Parses in the sorted order. Elements for which GsonUtil returns null are
                // dropped, so mainPictures can be shorter than the JSON array.
                temp.forEach {
                    val mainPicObj = it.second
                    GsonUtil.parseJson(mainPicObj, ImageEffectMainPicture::class.java)
                        ?.let { pic ->
                            mainPictures.add(pic)
                        }
                }
            }

            // Shared main pictures
            val sharedMainPictures = mutableListOf<List<Int>>()
            // Each inner array becomes one list of ints, in its JSON order.
            val sharedMainPicElem = jsonObject[KEY_SHARED_MAIN_PIC]
            // The has() check comes first so that a missing key never reaches isJsonArray on a
            // null element.
            if (jsonObject.has(KEY_SHARED_MAIN_PIC) && sharedMainPicElem.isJsonArray) {
                val sharedMainPicArray = sharedMainPicElem.asJsonArray
                sharedMainPicArray.forEach {
                    // Entries that are null or not arrays are skipped rather than added as empty
                    // lists.
                    if (it != null && it.isJsonArray) {
                        val indexArray = it.asJsonArray
                        val indexList = mutableListOf<Int>()
                        // Every element of an inner array must be numeric, because asInt is called
                        // on each without a type check.
                        indexArray.forEach { jsonElement ->
                            indexList.add(jsonElement.asInt)
                        }
                        sharedMainPictures.add(indexList)
                    }
                }
            }

            // Items
            val items = getItems(jsonObject)

            // mainPicturesFromGallery comes from the uploadDoSameImage key, and is false when the
            // key is absent.
            return ImageEffectTemplate(
                id,
                authorId,
                name,
                description,
                favoriteCount,
                coverUrl,
                coverWidth,
                coverHeight,
                uploadDoSameImage,
                defaultImageInTemplate,
                permissionType,
                tags,
                mainPictures,
                sharedMainPictures,
                items
            )
        }

        /**
         * Reads both arrays, merges them through mergeItems, and parses each resulting object into
         * a BaseImageEffectItem. Objects that parse to null are dropped.
         */
        private fun getItems(
            templateJsonObj: JsonObject
        ): MutableList<BaseImageEffectItem> {
            // A missing key counts as an empty array. A key that is present but not an array
            // throws from asJsonArray.
            val materialExtras = templateJsonObj[KEY_MATERIAL_EXTRAS]?.asJsonArray
                ?: JsonArray()
            val materials = templateJsonObj[KEY_MATERIALS]?.asJsonArray
                ?: JsonArray()

            val items = mutableListOf<BaseImageEffectItem>()
            // The merged array is already in its final z-index order, so items keeps that order.
            mergeItems(
                materialExtras,
                materials
            ).forEach {
                GsonUtil.parseJson(it, BaseImageEffectItem::class.java)?.let { item ->
                    items.add(item)
                }
            }
            return items
        }

        /**
         * Produces the list of item objects. When only one of the two arrays has entries, that
         * array is returned untouched, with no merging, no key filtering and no z-index sorting.
         * Otherwise only extras entries that match a material by id survive, each merged and
         * inserted in z-index order.
         */
        private fun mergeItems(
            materialExtras: JsonArray,
            materials: JsonArray
        ): JsonArray {
            // These shortcuts return the caller's own JsonArray instance, so entries that are not
            // objects or lack an id pass straight through to parsing.
            if (materialExtras.size() == 0 && materials.size() != 0) {
                // No extra but contains materials -> Returns materials directly
                return materials
            } else if (materials.size() == 0 && materialExtras.size() != 0) {
                // No materials but contains extra -> Returns extra directly
                return materialExtras
            } else if (materialExtras.size() == 0 && materials.size() == 0) {
                return JsonArray()
            }

            // Holds (layer, merged object) pairs in ascending layer order, filled by into.
            val zIndexList = arrayListOf<Pair<Int, JsonObject>>()
            // Materials indexed by their id or materialId string, so each extras entry finds its
            // match in one lookup.
            val materialsInMap = hashMapOf<String, JsonObject>()
            // Materials that are not objects or have neither id key are skipped. When two
            // materials share an id, the later one overwrites the earlier one in the map.
            materials.forEach {
                if (
                    it != null
                    && it.isJsonObject
                ) {
                    val jsonObject = it.asJsonObject
                    // "id" is preferred. "materialId" is used only when "id" is absent.
                    val id = runCatching {
                        jsonObject["id"] ?: jsonObject["materialId"]
                    }.getOrNull()?.asString ?: return@forEach
                    materialsInMap[id] = jsonObject
                }
            }
            // Output is driven by the extras array. Materials with no matching extras entry never
            // appear in the result, and the extras index serves as the fallback layer.
            materialExtras.forEachIndexed { index, it ->
                if (it != null && it.isJsonObject) {
                    val extraObj = it.asJsonObject
                    // Uses the same id lookup as the materials map, so an extras entry keyed by
                    // materialId can match a material keyed by id.
                    val extraId = runCatching {
                        extraObj["id"] ?: extraObj["materialId"]
                    }.getOrNull()?.asString
                    if (extraId != null) {
                        // An extra whose id matches no material is skipped.
                        val material = materialsInMap[extraId] ?: return@forEachIndexed
                        // The extras entry is passed as the first argument, so wherever both
                        // objects hold a key, the extras value wins in every merge below. Any
                        // exception raised while merging is caught here.
                        val pair = runCatching {
                            mergeItemObject(
                                extraObj,
                                material
                            )
                        }.getOrNull()
                        // A failed merge yields null and the entry is skipped without affecting
                        // the others.
                        if (pair != null) {
                            val type = pair.first
                            val item = pair.second
                            // Types with a fixed layer ignore the index. Text, Sticker and
                            // TemplateText fall back to the extras index only when their merged
                            // object has no zIndex.
                            val zIndex = getZIndexWith(
                                type,
                                item
                            ) ?: index
                            // Keeps zIndexList sorted by layer as entries arrive, with the same
                            // tie rule as the main pictures.
                            zIndex.add(item).into(
                                zIndexList
                            )
                        }
                    }
                }
            }

            // Copies the pairs' objects in their sorted order into a new array sized to fit.
            return JsonArray(zIndexList.size).apply {
                zIndexList.forEach {
                    add(
                        checkNotNull(it.second)
                    )
                }
            }
        }

        /**
         * Returns the item type and a merged object containing the whitelisted base keys, an
         * optional top-level zIndex, and jsonConfig re-encoded as a string. Here item is the
         * extras entry and extra is the material, so item's values take precedence.
         */
        private fun mergeItemObject(
            item: JsonObject,
            extra: JsonObject
        ): Pair<ImageEffectType, JsonObject> {
            // Base properties
            val itemObj = mergeBaseProperties(
                item,
                extra
            )

            // Type
            val type = GsonUtil.parseJson(
                itemObj["materType"] ?: itemObj["materialType"],
                ImageEffectType::class.java
            )!!

            // JsonConfig
            val jsonConfigStr = item["jsonConfig"]?.asString
            // Each side's jsonConfig is itself a JSON string. It is parsed to an object for
            // merging, not merged as text.
            val extraJsonConfigStr = extra["jsonConfig"]?.asString
            // Throws when neither side has a jsonConfig. The caller's runCatching turns that into
            // a skipped item.
            val jsonConfig = mergeJsonConfig(
                type,
                jsonConfigStr,
                extraJsonConfigStr
            ).apply {
                // Moves zIndex from the config to the top level of the item object, which is the
                // only place getZIndexWith looks for it. A config without zIndex is left as it is.
                if (!this.has("zIndex")) {
                    return@apply
                }
                itemObj.add("zIndex", this["zIndex"])
                this.remove("zIndex")
            }
            // The config is re-serialized to a string. A blank result fails the non-null
            // assertion, and mergeItems' runCatching skips the item.
            val jsonConfigAddStr = GsonUtil.toJson(jsonConfig)
                .let {
                    if (it.isBlank()) {
                        null
                    } else {
                        it
                    }
                }!!

            // Stored as a string property, matching the shape jsonConfig had in the source
            // entries.
            itemObj.addProperty("jsonConfig", jsonConfigAddStr)
            return type to itemObj
        }

        /**
         * Starts from an empty object, so only the listed keys reach the merged item. Any other
         * key in either source is dropped. Each key comes from item when present there, otherwise
         * from extra.
         */
        private fun mergeBaseProperties(
            item: JsonObject,
            extra: JsonObject
        ) = JsonObject()
            .mergeProperties(
                item,
                extra,
                key = "id"
            )
            .mergeProperties(
                item,
                extra,
                key = "materialId"
            )
            .mergeProperties(
                item,
                extra,
                key = "thumbnail"
            )
            .mergeProperties(
                item,
                extra,
                key = "fileUrl"
            )
            .mergeProperties(
                item,
                extra,
                key = "materType"
            )
            .mergeProperties(
                item,
                extra,
                key = "materialType"
            )
            .mergeProperties(
                item,
                extra,
                key = "name"
            )
            .mergeProperties(
                item,
                extra,
                key = "materialThemeId"
            )
            .mergeProperties(
                item,
                extra,
                key = "version"
            )
            .mergeProperties(
                item,
                extra,
                key = "ratios"
            )
            .mergeProperties(
                item,
                extra,
                key = "vipType"
            )
            .mergeProperties(
                item,
                extra,
                key = "status"
            )

        /**
         * Gives each item its layer in the sorted output. Text, Sticker and TemplateText use their
         * own zIndex, or null so the caller falls back to the extras index. The fixed values order
         * the others as CanvasRatio, Filter, Background, Border, then non-negative text and
         * stickers, then Watermark. Any other type throws IllegalArgumentException, which is
         * outside mergeItems' runCatching.
         */
        private fun getZIndexWith(
            type: ImageEffectType,
            jsonObject: JsonObject
        ): Int? {
            return when (type) {
                Text,
                Sticker,
                TemplateText -> jsonObject["zIndex"]?.asInt
                Border -> -1
                Background -> -2
                Filter -> -3
                CanvasRatio -> -4
                Watermark -> Int.MAX_VALUE // As top as possible

                else -> throw IllegalArgumentException("Unreachable branch. type=$type")
            }
        }

        /**
         * Merges the extras config (first) with the material config (second) into one object. When
         * only one side exists, its whole parsed object is returned with no key filtering. When
         * both exist, the type selects a merger that keeps only that type's keys.
         */
        private fun mergeJsonConfig(
            type: ImageEffectType,
            jsonConfigStr: String?,
            extraJsonConfigStr: String?
        ): JsonObject {
            // At least one side must carry a config. Both being absent throws, and mergeItems
            // catches it as a skipped item.
            if (jsonConfigStr == null && extraJsonConfigStr == null) {
                throw IllegalArgumentException("Both jsonConfigStr & extraJsonConfigStr are empty!")
            } else if (jsonConfigStr == null) {
                return GsonUtil.fromJson(extraJsonConfigStr)?.asJsonObject!!
            } else if (extraJsonConfigStr == null) {
                return GsonUtil.fromJson(jsonConfigStr)?.asJsonObject!!
            }

            val jsonConfig =
                GsonUtil.fromJson(jsonConfigStr)?.asJsonObject!!
            val extraJsonObject =
                GsonUtil.fromJson(extraJsonConfigStr)?.asJsonObject!!

            // Every branch builds a new object and prefers the first config's value per key,
            // falling back to the second.
            return when (type) {
                Text -> mergeTextJsonConfigProperties(
                    jsonConfig,
                    extraJsonObject
                )
                Sticker -> mergeStickerJsonConfigProperties(
                    jsonConfig,
                    extraJsonObject
                )
                Background -> mergeBackgroundJsonConfigProperties(
                    jsonConfig,
                    extraJsonObject
                )
                Filter -> mergeFilterJsonConfigProperties(
                    jsonConfig,
                    extraJsonObject
                )
                Border -> mergeBorderJsonConfigProperties(
                    jsonConfig,
                    extraJsonObject
                )
                CanvasRatio -> mergeCanvasRatioJsonConfigProperties(
                    jsonConfig,
                    extraJsonObject
                )
                TemplateText -> mergeTextTemplateJsonConfigProperties(
                    jsonConfig,
                    extraJsonObject
                )
                Watermark -> mergeWatermarkJsonConfigProperties(
                    jsonConfig,
                    extraJsonObject
                )
                else -> throw RuntimeException("Impossible branch...")
            }
        }

        /**
         * Shared geometry keys for movable items. Text and Sticker start from this object and add
         * their own keys.
         */
        private fun mergeBaseResizableItemJsonConfigProperties(
            jsonConfig: JsonObject,
            extraJsonObject: JsonObject
        ) = JsonObject()
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "x"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "y"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "width"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "height"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "scale"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "rotation"
            )

        /**
         * Watermark text parameters are merged position by position with the second config's array
         * at the same index. Each merged parameter also receives the root-level appAutoFill,
         * preferring the first config. The first config must contain textParameters, otherwise the
         * assertion throws and the item is skipped.
         */
        private fun mergeWatermarkJsonConfigProperties(
            jsonConfig: JsonObject,
            extraJsonObject: JsonObject
        ): JsonObject {
            return JsonObject().apply {
                // The first config's array sets how many parameters the result has. Extra entries
                // in the second array are ignored.
                val textParameters = jsonConfig["textParameters"]!!.asJsonArray
                val extraTextParameters = extraJsonObject["textParameters"]?.asJsonArray
                JsonArray().apply {
                    textParameters.forEachIndexed { index, jsonElement ->
                        add(
                            mergeTextParameter(
                                jsonElement.asJsonObject,
                                extraTextParameters?.get(index)?.let {
                                    // A second-config entry that is not an object is treated as
                                    // missing, so only the first config's values are used for that
                                    // position.
                                    if (!it.isJsonObject) {
                                        null
                                    } else {
                                        it.asJsonObject
                                    }
                                }
                            ).mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "appAutoFill"
                            )
                        )
                    }
                }.let {
                    // The rebuilt array replaces textParameters in the result. The root-level keys
                    // are chained on afterwards.
                    add(
                        "textParameters",
                        it
                    )
                }
            }
                .mergeProperties(
                    jsonConfig,
                    extraJsonObject,
                    key = "definedEmojiDir"
                )
                .mergeProperties(
                    jsonConfig,
                    extraJsonObject,
                    key = "outputScale"
                )
                .mergeProperties(
                    jsonConfig,
                    extraJsonObject,
                    key = "cInterfaceType"
                )
                .mergeProperties(
                    jsonConfig,
                    extraJsonObject,
                    key = "singleBackground"
                )
                .mergeProperties(
                    jsonConfig,
                    extraJsonObject,
                    key = "decorations"
                )
                .mergeProperties(
                    jsonConfig,
                    extraJsonObject,
                    key = "waterMark"
                )
        }

        /**
         * Border keeps only flexibleFrame.
         */
        private fun mergeBorderJsonConfigProperties(
            jsonConfig: JsonObject,
            extraJsonObject: JsonObject
        ) = JsonObject()
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "flexibleFrame"
            )

        /**
         * Background keeps only the listed fill keys, each taken from the first config when
         * present there.
         */
        private fun mergeBackgroundJsonConfigProperties(
            jsonConfig: JsonObject,
            extraJsonObject: JsonObject
        ) = JsonObject()
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "type"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "colors"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "angle"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "img_url"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "background"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "mode"
            )

        /**
         * Filter keeps only deepness and mixFilter.
         */
        private fun mergeFilterJsonConfigProperties(
            jsonConfig: JsonObject,
            extraJsonObject: JsonObject
        ) = JsonObject()
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "deepness"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "mixFilter"
            )

        /**
         * CanvasRatio keeps only its two ratio keys.
         */
        private fun mergeCanvasRatioJsonConfigProperties(
            jsonConfig: JsonObject,
            extraJsonObject: JsonObject
        ) = JsonObject()
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "widthRatio"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "heightRatio"
            )

        /**
         * Sticker keeps the geometry keys plus zIndex and stickerImg. mergeItemObject later lifts
         * this zIndex to the top level for layering.
         */
        private fun mergeStickerJsonConfigProperties(
            jsonConfig: JsonObject,
            extraJsonObject: JsonObject
        ) = mergeBaseResizableItemJsonConfigProperties(
            jsonConfig,
            extraJsonObject
        )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "zIndex"
            )
            .mergeProperties(
                jsonConfig,
                extraJsonObject,
                key = "stickerImg"
            )

        /**
         * Text configs come in two shapes: nested, with a textParameters array, or flat, with text
         * keys on the root. When both sides are nested, parameters are merged by index. When only
         * the first is nested, its first parameter is flattened into the first config, and the
         * flat-key copy below then takes effect. When only the second side is nested, just the
         * geometry and zIndex keys are kept.
         */
        private fun mergeTextJsonConfigProperties(
            jsonConfig: JsonObject,
            extraJsonObject: JsonObject
        ): JsonObject {
            return mergeBaseResizableItemJsonConfigProperties(
                jsonConfig,
                extraJsonObject
            )
                .mergeProperties(
                    jsonConfig,
                    extraJsonObject,
                    key = "zIndex"
                )
                .apply {
                    // Both sides are nested. The result stays nested, and each of the first
                    // config's parameters is paired with the second's at the same index.
                    if (jsonConfig.has("textParameters") && extraJsonObject.has("textParameters")) {
                        val oldTextParameters = jsonConfig["textParameters"]!!.asJsonArray
                        val newTextParameters = extraJsonObject["textParameters"]?.asJsonArray
                        val resultTextParameters = JsonArray()
                        oldTextParameters.forEachIndexed { index, jsonElement ->
                            val oldTextParameter = jsonElement.asJsonObject
                            // Non-object entries in the second array count as absent, so
                            // mergeTextParameter uses only the first side for that index.
                            val newTextParameter = newTextParameters?.get(index)?.let {
                                if (!it.isJsonObject) {
                                    null
                                } else {
                                    it.asJsonObject
                                }
                            }
                            val resultTextParameter = mergeTextParameter(
                                oldTextParameter,
                                newTextParameter
                            )
                            resultTextParameters.add(resultTextParameter)
                        }
                        this.add(
                            "textParameters",
                            resultTextParameters
                        )

                        // The nested shape also keeps these two root-level keys alongside the
                        // textParameters array.
                        this
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "definedEmojiDir"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "outputScale"
                            )
                    } else if (jsonConfig.has("textParameters") && !extraJsonObject.has("textParameters")) {
                        // Smart depress into root object
                        val oldTextParameter = jsonConfig["textParameters"]?.asJsonArray
                            ?.firstOrNull()
                            ?.asJsonObject
                        // The first config object itself is changed here, not the result. Without
                        // this removal, the flat-key block below would not run for this case.
                        jsonConfig.remove("textParameters")
                        // Inside this apply, add writes to jsonConfig, not to the result. The
                        // copied values reach the result only through the flat-key merge that
                        // follows.
                        jsonConfig.apply {
                            // Copies a key of the first text parameter onto the root object
                            val downgrade: (String) -> Unit = { key ->
                                oldTextParameter?.get(key)?.let { add(key, it) }
                            }
                            // Copies a key of the first text parameter onto the root object under another key
                            val downgradeFromTo: (String, String) -> Unit = { from, to ->
                                oldTextParameter?.get(from)?.let { add(to, it) }
                            }
                            downgrade("fontSize")
                            downgrade("maxWidth")
                            downgrade("italic")
                            downgrade("paddingLeft")
                            downgrade("paddingTop")
                            downgrade("paddingRight")
                            downgrade("paddingBottom")
                            downgrade("fontLink")
                            // gradientColors is parsed as a GradientColor, and only its r, g and b
                            // go into an ImageEffectColor. That color is round-tripped through
                            // GsonUtil to obtain a JsonElement for the flat color key.
                            oldTextParameter?.get("gradientColors")?.let { gradientJson ->
                                GsonUtil
                                    .parseJson(
                                        gradientJson,
                                        ImageEffectTextBaseStyle.GradientColor::class.java
                                    )
                                    ?.let { gradientColor ->
                                        ImageEffectColor(
                                            r = gradientColor.colorR,
                                            g = gradientColor.colorG,
                                            b = gradientColor.colorB
                                        ).run {
                                            // If either step of the round trip yields null, no
                                            // color key is written.
                                            GsonUtil.fromJson(GsonUtil.toJson(this))?.let {
                                                add(
                                                    "color",
                                                    it
                                                )
                                            }
                                        }
                                    }
                            }
                            // These three keys change name when flattened: charSpacePx becomes
                            // charSpace, lineSpacePx becomes lineSpace, and content becomes text.
                            downgradeFromTo("charSpacePx", "charSpace")
                            downgradeFromTo("lineSpacePx", "lineSpace")
                            downgrade("textAlignment")
                            downgrade("writingMode")
                            downgradeFromTo("content", "text")
                        }
                    }
                    // This is a separate if, not an else branch. It also runs right after the
                    // flattening above, because jsonConfig no longer has textParameters at that
                    // point. The flattened values, or the second config's when the first lacks
                    // them, then land in the result.
                    if (!jsonConfig.has("textParameters") && !extraJsonObject.has("textParameters")) {
                        // Only depressed object
                        this
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "fontSize"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "maxWidth"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "italic"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "paddingLeft"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "paddingTop"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "paddingRight"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "paddingBottom"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "fontLink"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "color"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "charSpace"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "lineSpace"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "textAlignment"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "writingMode"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "text"
                            )
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "opacity"
                            )
                    }
                }
        }

        /**
         * Starts from the text merge, then adds cInterfaceType and the background or decoration
         * keys that apply to that interface type. jsonConfig may already have been changed by the
         * text merge, which affects the check below.
         */
        private fun mergeTextTemplateJsonConfigProperties(
            jsonConfig: JsonObject,
            extraJsonObject: JsonObject
        ): JsonObject {
            return mergeTextJsonConfigProperties(
                jsonConfig,
                extraJsonObject
            ).apply {
                // cInterfaceType is written into the result and read back from it, so the first
                // config's value is used when present, otherwise the second's.
                val cInterfaceTypeProperty = this.mergeProperties(
                    jsonConfig,
                    extraJsonObject,
                    key = "cInterfaceType"
                )["cInterfaceType"]
                // A missing or unparsable cInterfaceType fails this assertion, and the item is
                // skipped by mergeItems' runCatching.
                val cInterfaceType = GsonUtil.parseJson(
                    cInterfaceTypeProperty,
                    ImageEffectTextCInterfaceType::class.java
                )!!

                // After the text merge, jsonConfig still has textParameters only when both sides
                // were nested. A config that was just flattened takes the else branch.
                if (jsonConfig.has("textParameters")) {
                    // Changes from old
                    when (cInterfaceType) {
                        ImageEffectTextCInterfaceType.SingleBackground -> this
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "singleBackground"
                            )
                        ImageEffectTextCInterfaceType.Decorations -> this
                            .mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "decorations"
                            )

                        else -> {
                            // Nothing to apply to
                        }
                    }
                } else {
                    // Only contains depressed incoming cInterface properties
                    this
                        .mergeProperties(
                            jsonConfig,
                            extraJsonObject,
                            key = "strokeShadows"
                        )
                    // Flat configs store each interface type's settings under a *Config key,
                    // different from the keys used by the nested branch.
                    when (cInterfaceType) {
                        ImageEffectTextCInterfaceType.MultiBackground -> {
                            this.mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "multiBackgroundConfig"
                            )
                        }
                        ImageEffectTextCInterfaceType.SingleBackground -> {
                            this.mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "singleBackgroundConfig"
                            )
                        }
                        ImageEffectTextCInterfaceType.Decorations -> {
                            this.mergeProperties(
                                jsonConfig,
                                extraJsonObject,
                                key = "decorationConfigs"
                            )
                        }
                        else -> {
                            // Nothing to apply to
                        }
                    }
                }
            }
        }

        /**
         * Builds one text parameter from only the listed keys. Each key is taken from jsonObject
         * first, then from extraJsonObject. A null extraJsonObject leaves jsonObject as the only
         * source.
         */
        private fun mergeTextParameter(
            jsonObject: JsonObject,
            extraJsonObject: JsonObject?
        ) = JsonObject()
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "emojiFamily"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "fontSize"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "gradientAngle"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "arcDegree"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "maxWidth"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "italic"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "paddingLeft"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "paddingTop"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "paddingRight"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "paddingBottom"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "extendData"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "charStep"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "maxCharCount"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "imageWidth"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "imageHeight"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "imageOffsetV"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "imageOffsetH"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "charRotates"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "backgroundImages"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "charFilterMode"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "rotate"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "fontLink"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "gradientColors"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "charSpacePx"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "lineSpacePx"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "textAlignment"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "writingMode"
            )
            .mergeProperties(
                jsonObject,
                extraJsonObject,
                key = "content"
            )

        // Copies the key from the first source, falling back to the second; absent keys are skipped
        private fun JsonObject.mergeProperties(
            jsonObject: JsonObject,
            extraJsonObject: JsonObject?,
            key: String
        ): JsonObject {
            // A key present with a JSON null in the first source counts as present. The null wins
            // and the second source is not consulted.
            val property = jsonObject[key] ?: extraJsonObject?.get(key)
            return apply {
                if (property != null) {
                    add(key, property)
                }
            }
        }

        /**
         * Pairs a layer with its object so call sites read as zIndex.add(obj).into(list).
         */
        private fun Int.add(jsonObject: JsonObject): Pair<Int, JsonObject> = this to jsonObject

        // Binary insertion keeping the list sorted by z-index
        private fun Pair<Int, JsonObject>.into(
            zIndexList: MutableList<Pair<Int, JsonObject>>
        ) {
            // Lower-bound search: it finds the first index whose z-index is greater than or equal
            // to t. For example, inserting 1 into [(-3,f),(-1,b),(4,s)] stops at index 2 and gives
            // [(-3,f),(-1,b),(1,…),(4,s)].
            val t = first
            val jsonObject = second
            var start = 0
            var end = zIndexList.size
            // The search starts at the middle of [0, size). An empty list skips the loop and
            // inserts at 0.
            var mid = zIndexList.size.shr(1)

            while (start < end) {
                // Only a strictly larger t moves past an element, so equal z-indexes put the new
                // pair ahead of the existing ones.
                if (t > zIndexList[mid].first) {
                    start = mid.inc()
                } else {
                    end = mid
                }
                mid = start.plus(end).shr(1)
            }

            // Inserting at start keeps the list sorted ascending, so no sort is needed afterwards.
            zIndexList.add(
                start,
                t to jsonObject
            )
        }
    }

    /**
     * Stateless callback for DiffUtil. Row identity comes from the template id, and content
     * changes from data-class equality.
     */
    object DiffItemCallback : DiffUtil.ItemCallback<ImageEffectTemplate>() {

        override fun areItemsTheSame(
            oldItem: ImageEffectTemplate,
            newItem: ImageEffectTemplate
        ): Boolean {
            // Two templates with the same id are treated as the same row, even if every other
            // field differs.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ImageEffectTemplate,
            newItem: ImageEffectTemplate
        ): Boolean {
            // Data-class equality compares every constructor property, including the private
            // defaultImageInTemplate, the mutable mainPicturesFromGallery, and the lists element
            // by element.
            return oldItem == newItem
        }
    }
}
