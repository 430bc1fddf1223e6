/*
 * Supplies the system AudioManager on demand as a function value, so callers invoke it instead of
 * querying the context themselves.
 */
package com.ralviria.main.view.widget.mac

import android.content.Context
import android.media.AudioManager
import androidx.core.content.ContextCompat

internal class AudioManagerProvider(private val context: Context) : () -> AudioManager? {

    override fun invoke(): AudioManager? =
        ContextCompat.getSystemService(context, AudioManager::class.java)

}
