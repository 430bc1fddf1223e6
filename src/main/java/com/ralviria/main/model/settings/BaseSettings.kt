/*
 * Turns a settings JSON object into the matching BaseSettings subclass, and writes settings out
 * using the fields of their runtime class. TypeParser reads the type key first and picks
 * ClockSettings, WeatherSettings, WeatherStyle2 or MacOsSettings. It lets Gson fill that class,
 * then calls deserializerInner so the subclass can fill values the JSON left out. Parse failures
 * are logged and give null instead of throwing. TypeAdaptFactory supplies adapters that write
 * through each value's own class and read through the declared type, caching the adapters they
 * look up.
 */
package com.ralviria.main.model.settings

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.ralviria.main.model.card.Copyable
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.logError
import java.util.concurrent.ConcurrentHashMap

/**
 * Gson reads of BaseSettings go through TypeParser; because it only implements JsonDeserializer,
 * writing still uses Gson's usual handling.
 */
@JsonAdapter(BaseSettings.TypeParser::class)
abstract class BaseSettings(
    @SerializedName(value = key_edit_enable)
    var editable: MutableList<String>? = null
) : Copyable<BaseSettings> {
    @get:SerializedName(key_type)
    abstract var type: AppWidget.Type

    class TypeParser : JsonDeserializer<BaseSettings> {
        override fun deserialize(
            element: JsonElement?,
            type: java.lang.reflect.Type?,
            context: JsonDeserializationContext?
        ): BaseSettings? = if (element == null) null else {
            val jsonObj = element.asJsonObject
            // Reading the type on its own lets the switch below pick a class before any fields are
            // parsed; a missing type comes back as null and falls to the else branch.
            val reformType: AppWidget.Type? = try {
                JsonUtils.gson.fromJson(jsonObj.get(key_type), AppWidget.Type::class.java)
            } catch (e: Exception) {
                JsonUtils.logError("Error occured when safe parse json.", report = true, throwable = e)
                e.printStackTrace()
                null
            }

            // A null type, or any type other than the three handled here, gives null; each branch
            // catches its own exception, so a bad field makes the result null rather than failing
            // the caller.
            var settings: BaseSettings? = when (reformType) {
                AppWidget.Type.Clock -> try {
                    JsonUtils.gson.fromJson(element, ClockSettings::class.java)
                } catch (e: Exception) {
                    JsonUtils.logError("Error occured when safe parse json.", report = true, throwable = e)
                    e.printStackTrace()
                    null
                }
                // a missing or unreadable sub type falls back to the default weather style
                AppWidget.Type.Weather -> if (jsonObj.get("sub_type")?.let {
                        // For example, sub_type 1 gives 1, which is not 0, so WeatherStyle2 is
                        // parsed, while sub_type 0 parses WeatherSettings.
                        kotlin.runCatching { it.asInt }.getOrNull()
                    } ?: 0 == 0) {

                    try {
                        JsonUtils.gson.fromJson(element, WeatherSettings::class.java)
                    } catch (e: Exception) {
                        JsonUtils.logError("Error occured when safe parse json.", report = true, throwable = e)
                        e.printStackTrace()
                        null
                    }
                } else {
                    try {
                        JsonUtils.gson.fromJson(element, WeatherStyle2::class.java)
                    } catch (e: Exception) {
                        JsonUtils.logError("Error occured when safe parse json.", report = true, throwable = e)
                        e.printStackTrace()
                        null
                    }
                }
                AppWidget.Type.MacOs -> try {
                    JsonUtils.gson.fromJson(element, MacOsSettings::class.java)
                } catch (e: Exception) {
                    JsonUtils.logError("Error occured when safe parse json.", report = true, throwable = e)
                    e.printStackTrace()
                    null
                }
                else -> null
            }

            // Runs only when parsing succeeded and after Gson has set the fields, so overrides see
            // what the JSON held and can fill in the gaps.
            settings?.deserializerInner(jsonObj)
            settings
        }

    }

    open fun deserializerInner(jsonObj: JsonObject) {

    }

    /**
     * Copies only the base fields into t; editable is assigned by reference, so both objects share
     * one list afterwards.
     */
    override fun lightCopyInner(t: BaseSettings) {
        t.editable = editable
        t.type = type
    }

    override fun clone() = super.clone()

    /**
     * Base equality looks at editable only, not type; subclasses compare their own fields on top
     * of this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseSettings) return false

        if (editable != other.editable) return false

        return true
    }

    override fun hashCode(): Int {
        return editable?.hashCode() ?: 0
    }

    companion object {
        @Keep
        const val key_edit_enable = "edit_enable"

        @Keep
        const val key_type = "type"

        @Keep
        const val key_app_widget_default = "app_widget_default"

        private const val TAG = "BaseSettings"
        private const val serialVersionUID = -2644771254873656713
    }

    /**
     * create returns an STypeAdapter for any type token it is given, with no check on the type.
     */
    class TypeAdaptFactory : TypeAdapterFactory {
        override fun <T : Any?> create(gson: Gson, t: TypeToken<T>?): TypeAdapter<T> =
            STypeAdapter(gson, t)

        /**
         * The adapter for write comes from the runtime class of each value written and is kept
         * per class. This way subclass fields are written, not only those of the declared type.
         */
        inner class STypeAdapter<T>(private val gson: Gson, private val type: TypeToken<T>?) :
            TypeAdapter<T>() {
            private var defaultAdapt: TypeAdapter<T>? = null
            // Write adapters keyed by runtime class; for example, ClockSettings and MacOsSettings
            // each get their own entry.
            private val delegateAdapts = ConcurrentHashMap<Class<*>, TypeAdapter<T>>()

            // Registered with this Gson, the factory answers the lookup with this adapter again, so
            // the adapter after the factory is taken instead.
            private fun <R> adapterFor(t: TypeToken<R>?): TypeAdapter<R> = gson.getAdapter(t).let {
                if (it is STypeAdapter<*>) gson.getDelegateAdapter(this@TypeAdaptFactory, t) else it
            }


            override fun write(out: JsonWriter?, value: T?) {
                if (value == null) out?.nullValue()
                else {
                    // Checked again inside the lock so that concurrent first writes of a class
                    // resolve its adapter only once.
                    val delegateAdapt = delegateAdapts[value.javaClass] ?: synchronized(this) {
                        delegateAdapts.getOrPut(value.javaClass) {
                            adapterFor(TypeToken.get(value.javaClass)) as TypeAdapter<T>
                        }
                    }
                    delegateAdapt.write(out, value)
                }

            }

            override fun read(`in`: JsonReader?): T {
                // Until one read succeeds, each call looks the adapter up again; if read throws,
                // nothing is cached and the next call repeats the lookup.
                val a = defaultAdapt ?: adapterFor(type)
                val res = a.read(`in`)
                if (defaultAdapt == null) defaultAdapt = a
                return res
            }
        }
    }
}
