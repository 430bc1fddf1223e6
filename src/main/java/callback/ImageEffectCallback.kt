package callback

import java.io.File

/**
 * Result of fetching an effect resource (LUT package, font): the local file for the url, or the
 * error that stopped the fetch.
 */
interface ImageEffectCallback {
    fun onSuccess(url: String?, file: File?)

    fun onError(e: Throwable?)
}
