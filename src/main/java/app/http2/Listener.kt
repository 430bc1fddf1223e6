package app.http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Callbacks for frames received on an HTTP/2 connection.
 */
interface Listener {
    /**
     * Handles a new stream from the peer.
     */
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * Handles headers received on a stream.
     */
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

    /**
     * Handles [length] bytes of data for a stream that are waiting in [source].
     */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean

    /**
     * Handles a reset of a stream.
     */
    fun onReset(streamId: Int, errorCode: ErrorCode)

    /**
     * Holds a ready-made listener; it keeps no state, so one instance can be shared by every
     * connection.
     */
    companion object {
        /**
         * Listener that skips incoming data and returns true for every call.
         */
        class RefusingListener : Listener {
            override fun onReset(streamId: Int, errorCode: ErrorCode) {
            }

            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean {
                return true
            }

            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean {
                // Consuming exactly length bytes leaves source at the start of the next frame;
                // skip throws EOFException if the source ends first.
                source.skip(length.toLong())
                return true
            }
        }

        // Exposed as a static field so Java callers can read it without going through Companion.
        @JvmField
        val REFUSE_INCOMING_STREAMS: Listener = RefusingListener()
    }
}
