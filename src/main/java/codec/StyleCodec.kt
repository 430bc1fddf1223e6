package codec

import java.io.ByteArrayInputStream
import java.io.ObjectInputStream

/**
 * Decodes the style bytes written by encoding.WidgetDataEncoder.
 */
object StyleCodec {

    fun decode(data: ByteArray): Any? =
        ObjectInputStream(ByteArrayInputStream(data)).use { it.readObject() }
}
