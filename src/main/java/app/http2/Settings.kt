/*
 * Holds HTTP/2 settings as a ten-slot value array plus a bitmask whose bit n marks slot n as
 * received. Values enter through set or merge and leave through the getters, and the typed getters
 * return a default for an id that was never set.
 */
package app.http2

/**
 * HTTP/2 settings: one value per setting id, with a bit in [flags] marking each id that is set.
 */
class Settings {
    /**
     * After set(4, 100) and set(7, 0), flags is 16 + 128 = 144 and size() is 2.
     */
    var flags = 0
    val values = IntArray(10)

    operator fun get(id: Int): Int {
        return values[id]
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (flags and (1 shl PER_STREAM_MAX_FRAME_SIZE) != 0) values[PER_STREAM_MAX_FRAME_SIZE]
        else defaultValue
    }

    fun getHeaderTableSize(): Int {
        // -1 tells the caller that no header table size was received.
        return if (flags and (1 shl HEADER_TABLE_SIZE) != 0) values[HEADER_TABLE_SIZE] else -1
    }

    fun getInitialWindowSize(): Int {
        return if (flags and (1 shl INITIAL_WINDOW_SIZE) != 0) values[INITIAL_WINDOW_SIZE] else 65535
    }

    fun getMaxConcurrentStreams(): Int {
        return if (flags and (1 shl MAX_CONCURRENT_STREAMS) != 0) values[MAX_CONCURRENT_STREAMS]
        else Int.MAX_VALUE
    }

    fun isSet(id: Int): Boolean {
        return flags and (1 shl id) != 0
    }

    fun size(): Int {
        return Integer.bitCount(flags)
    }

    operator fun set(id: Int, value: Int): Settings {
        if (id < 0 || id >= values.size) {
            return this // Discard unknown settings.
        }

        flags = flags or (1 shl id)
        values[id] = value
        return this
    }

    fun merge(other: Settings) {
        // Ids not set in other keep their current value and flag here.
        for (i in 0 until COUNT) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    companion object {
        const val HEADER_TABLE_SIZE = 1
        const val MAX_CONCURRENT_STREAMS = 4
        const val PER_STREAM_MAX_FRAME_SIZE = 5
        private const val INITIAL_WINDOW_SIZE = 7

        internal const val COUNT = 10
    }
}
