/*
 * Property delegate that reads and writes a value in the given MMKV instance. Reads go through
 * decodeTyped or decodeTypedOrDefault and writes go through encodeAll, so Parcelable types use
 * MMKV's parcel storage and other types use Java serialization.
 */
package app.storage

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MmkvProperty<V>(
    private val defaultValue: V?,
    private val valueClass: Class<V & Any>,
    private val key: String?,
    private val mmkv: MMKV
) : ReadWriteProperty<Any, V> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): V {
        // The key is the owner's class name plus the explicit key or the property name. For
        // example, property token on class a.Settings gives a.Settings.token, so every instance of
        // that class shares one entry.
        val name = thisRef.javaClass.name + "." + (key ?: property.name)

        return when (defaultValue) {

            null -> {
                mmkv.decodeTyped(name, valueClass)
            }

            else -> {
                mmkv.decodeTypedOrDefault(name, valueClass, defaultValue)
            }
        } as V
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        val name = thisRef.javaClass.name + "." + (key ?: property.name)
        mmkv.encodeAll(name to value)
    }

}
