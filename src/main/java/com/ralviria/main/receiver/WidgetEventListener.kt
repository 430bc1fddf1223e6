/*
 * Callbacks for widget events, meant to be called on the UI thread; only onTimeTick has a default,
 * empty body.
 */
package com.ralviria.main.receiver

import androidx.annotation.UiThread

@UiThread
interface WidgetEventListener {

    fun onTimeTick(time: Long) { }

    fun onPlayingChanged(playing: Boolean)

    fun onProgressChanged(progress: Int, max: Int)

    fun onVisibilityChanged(visible: Boolean)

    fun onSizeChanged2(width: Int, height: Int)

}
