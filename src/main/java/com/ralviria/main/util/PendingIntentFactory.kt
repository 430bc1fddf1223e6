/*
 * Builds PendingIntents with FLAG_IMMUTABLE always ORed into the caller's flags, so
 * FLAG_UPDATE_CURRENT comes back as both flags and a mutable result is never produced.
 */
package com.ralviria.main.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object PendingIntentFactory {
    /**
     * JvmStatic lets Java callers skip INSTANCE.
     */
    @JvmStatic
    fun getActivity(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
        val newFlags = flags or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getActivity(context, requestCode, intent, newFlags)
    }

    fun getImmutableBroadcast(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int
    ): PendingIntent {
        val newFlags = flags or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getBroadcast(context, requestCode, intent, newFlags)
    }
}
