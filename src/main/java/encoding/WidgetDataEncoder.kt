package encoding

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Encodes a widget style into bytes for the remote widget renderer, which reads them back with
 * codec.StyleCodec (Java serialization, as the styles are Serializable).
 */
object WidgetDataEncoder {

    fun encode(style: Serializable): ByteArray =
        ByteArrayOutputStream().use { bytes ->
            ObjectOutputStream(bytes).use { it.writeObject(style) }
            bytes.toByteArray()
        }
}
