/*
 * Extension helpers that store values in MMKV either as Parcelables through MMKV's own encoding or
 * as Java-serialized byte arrays. The typed decoders pick a path by whether the requested class is
 * Parcelable, while encodeAll picks by each value's runtime type; a null value removes the key in
 * both encoders.
 */
package app.storage

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Returns null when no bytes are stored under name, or when deserialization throws, in which case
 * the stack trace is printed first.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> MMKV.decodeObject(
    name: String
): T? {
    return decodeBytes(name)?.let {
        try {
            ByteArrayInputStream(it).use { byteArrayInputStream ->
                ObjectInputStream(byteArrayInputStream).use { input ->
                    input.readObject() as? T
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

/**
 * Like decodeObject, but returns defaultValue both for a missing key and for any deserialization
 * failure, without printing anything.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any?> MMKV.decodeObjectOrDefault(
    name: String,
    defaultValue: T
): T {
    val bytes = decodeBytes(name) ?: return defaultValue
    return try {
        ByteArrayInputStream(bytes).use { byteArrayInputStream ->
            ObjectInputStream(byteArrayInputStream).use { input ->
                input.readObject() as T
            }
        }
    } catch (e: Exception) {
        defaultValue
    }
}

/**
 * Parcelable classes are read with decodeParcelable for clazz, and every other class goes through
 * Java deserialization. The stored form must therefore match what encodeAll wrote for that type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any?> MMKV.decodeTyped(name: String, clazz: Class<T>): T? {
    return when {
        Parcelable::class.java.isAssignableFrom(clazz) -> {
            decodeParcelable(name, clazz as Class<Parcelable?>)
        }
        else -> {
            decodeObject<Any>(name)
        }
    } as T?
}

/**
 * For a Parcelable class, the default is cast to Parcelable and passed to decodeParcelable, which
 * returns it when no parcel is stored. Other classes fall back to decodeObjectOrDefault.
 * MmkvProperty only reaches this function with a non-null default.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any?> MMKV.decodeTypedOrDefault(
    name: String,
    clazz: Class<T>,
    defaultValue: T?
): T? {
    return when {
        Parcelable::class.java.isAssignableFrom(clazz) -> {
            decodeParcelable<Parcelable?>(
                name,
                clazz as Class<Parcelable?>,
                (defaultValue as Parcelable)
            ) as T
        }
        else -> {
            decodeObjectOrDefault(name, defaultValue)
        }
    }
}

/**
 * Stores the value with Java serialization; a null value removes the key.
 */
fun MMKV.encodeObject(
    name: String,
    value: Any?
) {
    if (value == null) {
        remove(name)
    } else {
        // Serialization failures, such as a value that is not Serializable, are printed and leave
        // any earlier entry under name unchanged.
        try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                    objectOutputStream.writeObject(value)
                    encode(name, byteArrayOutputStream.toByteArray())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Each pair is handled on its own: null removes the key, a Parcelable is stored with MMKV's parcel
 * encoding, and anything else is Java-serialized. For example, encodeAll("a" to null, "b" to 5)
 * removes a and writes b as serialized bytes.
 */
fun MMKV.encodeAll(vararg pairs: Pair<String, Any?>) {
    pairs.forEach {
        when (val value = it.second) {
            null -> {
                remove(it.first)
            }
            is Parcelable -> {
                encode(it.first, value)
            }
            else -> {
                encodeObject(it.first, value)
            }
        }
    }
}

/**
 * Writes to the process-wide default MMKV instance, and throws IllegalStateException when
 * defaultMMKV returns null.
 */
fun encodeAllToDefault(vararg pairs: Pair<String, Any?>) {
    val mmkv = MMKV.defaultMMKV()
        ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    mmkv.encodeAll(*pairs)
}
