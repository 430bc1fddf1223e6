/*
 * Holds the standby feature's settings: two in-memory values, three values persisted in the
 * default MMKV store, and a cached standby style parsed from JSON. getStyle reads the stored JSON,
 * caches the parsed style and turns enable off when no style can be parsed. setStyle changes only
 * the cache. First use of the object throws IllegalStateException if the default MMKV instance is
 * unavailable.
 */
package com.ralviria.main.model.card

import com.ralviria.main.model.standby.StandbyStyle
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.logException
import com.ralviria.main.util.toJson
import com.tencent.mmkv.MMKV
import com.ralviria.main.util.log
import app.storage.MmkvProperty
import app.storage.decodeTypedOrDefault

object StandbySettings {

    /**
     * This and isLockScreen live only in memory, so each new process starts them at 0 and false.
     */
    var orientation = 0

    var isLockScreen = false

    var enable: Boolean by MmkvProperty(
        false,
        Boolean::class.javaObjectType,
        "ralviria_key_current_standby_enable",
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    /**
     * Same key that getStyle reads directly from MMKV.
     */
    private val standbyJson: String? by MmkvProperty(
        null,
        String::class.java,
        "ralviria_key_current_standby_style",
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    var isFirstPreview: Boolean by MmkvProperty(
        true,
        Boolean::class.javaObjectType,
        "ralviria_key_current_standby_first_preview",
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    private var cachedStyle: StandbyStyle? = null

    /**
     * Parses only while the cache is null, so after a failed or empty read every call reads and
     * parses again. Gson returns null for a null string, so a missing style yields null without an
     * exception.
     */
    fun getStyle(): StandbyStyle? {
        if (cachedStyle == null) {
            val mmkv = MMKV.defaultMMKV()
                ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
            val json = mmkv.decodeTypedOrDefault("ralviria_key_current_standby_style", String::class.java, null)
            var parsed: StandbyStyle? = null
            // Parse errors are logged, reported and swallowed; parsed stays null and the cache
            // stays empty.
            try {
                parsed = JsonUtils.gson.fromJson(json, StandbyStyle::class.java)
            } catch (e: Exception) {
                JsonUtils.logException(
                    "Error occured when safe parse json. String:$json",
                    isReport = true,
                    throwable = e
                )
                e.printStackTrace()
            }
            cachedStyle = parsed
            // no usable saved style: standby is switched off
            if (cachedStyle == null) {
                enable = false
            }

            log("StandbySettings") {
                cachedStyle.toJson(StandbyStyle::class.java)
            }
        }
        return cachedStyle
    }

    /**
     * Replaces only the in-memory cache and writes nothing to MMKV; passing null makes the next
     * getStyle reload from storage.
     */
    fun setStyle(style: StandbyStyle?) {
        cachedStyle = style
    }
}
