/*
 * Process-wide holder for the latest music info and playback; each setter logs the incoming value
 * through logD before storing it.
 */
package com.ralviria.main.receiver

import com.ralviria.main.model.card.MusicInfo
import com.ralviria.main.model.card.Playback
import com.ralviria.main.util.logD

object MediaData {
    var musicInfo: MusicInfo? = null
        set(value) {
            logD("MediaData") { "musicInfo: $value" }
            field = value
        }
    var playback: Playback? = null
        set(value) {
            logD("MediaData") { "playback: $value" }
            field = value
        }
}
