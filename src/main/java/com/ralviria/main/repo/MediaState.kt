/*
 * Result of collecting media: every URI in one list, plus lists of URIs keyed by string.
 */
package com.ralviria.main.repo

import android.net.Uri

sealed class MediaState {
    class SuccessState(val totalMedia: List<Uri>, val mediaMap: Map<String, List<Uri>>) : MediaState()
    class ErrorState(val e: Throwable) : MediaState()
}
