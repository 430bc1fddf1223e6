/*
 * Turns two app-defined local broadcasts into updates of the shared MediaData holder. A
 * music-changed broadcast stores its MusicInfo extra, and a media-state broadcast stores its
 * Playback extra. onReceive routes each action to one of these open handlers, which subclasses may
 * override. registerSelf must run before any of these broadcasts can arrive.
 */
package com.ralviria.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ralviria.main.model.card.MusicInfo
import com.ralviria.main.model.card.Playback
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.logError

/**
 * 检测 [MusicInfo] 和 [Playback] 的广播接收器
 */
abstract class AbstractMediaReceiver : BroadcastReceiver() {

    open fun onMusicChanged(context: Context, intent: Intent) {
        // A broadcast without this extra stores null, which clears the previous music info; the
        // same holds for the playback extra below.
        val musicInfo = intent.getParcelableExtra<MusicInfo?>("com.ralviria.main.receiver.extra.music.info")
        MediaData.musicInfo = musicInfo
    }

    open fun onMediaStateChanged(context: Context, intent: Intent) {
        val playback = intent.getParcelableExtra<Playback?>("com.ralviria.main.receiver.extra.media.state")
        MediaData.playback = playback
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            logError(TAG, true) { "null context" }
            return
        }
        // A null intent or action ends handling silently. Actions other than the two below,
        // including any added through extraFilter, are ignored unless a subclass overrides
        // onReceive.
        val action = intent?.action ?: return
        intent ?: return
        when (action) {
            "com.ralviria.main.receiver.ACTION_MUSIC_CHANGED" -> onMusicChanged(context, intent)
            "com.ralviria.main.receiver.ACTION_MEDIA_STATE_CHANGE" -> onMediaStateChanged(context, intent)
        }
    }

    /**
     * 使用 [BroadcastHelper.registerLocal] 注册自身
     */
    open fun registerSelf(extraFilter: List<String>? = null) {
        val intentFilter = IntentFilter().apply {
            addAction("com.ralviria.main.receiver.ACTION_MUSIC_CHANGED")
            addAction("com.ralviria.main.receiver.ACTION_MEDIA_STATE_CHANGE")
            extraFilter?.forEach { action -> addAction(action) }
        }
        BroadcastHelper.registerLocal(this, intentFilter)
    }

    companion object {
        private const val TAG = "AbstractMediaReceiver"
    }
}
