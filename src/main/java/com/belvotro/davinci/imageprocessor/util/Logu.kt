/*
 * Wraps android.util.Log behind one global switch. Warnings and errors are always written, while d
 * and i check isLogOpen first.
 */
package com.belvotro.davinci.imageprocessor.util

import android.util.Log

// Debug and info logs are only written while isLogOpen is set
object Logu {
    var isLogOpen = false

    /**
     * Lets Java callers write Logu.d(...) without going through INSTANCE.
     */
    @JvmStatic
    fun d(tag: String, value: String) {
        if (isLogOpen) {
            Log.d(tag, value)
        }
    }

    @JvmStatic
    fun i(tag: String, value: String) {
        if (isLogOpen) {
            Log.i(tag, value)
        }
    }

    @JvmStatic
    fun w(tag: String, value: String) {
        Log.w(tag, value)
    }

    @JvmStatic
    fun e(tag: String, value: String) {
        Log.e(tag, value)
    }

    @JvmStatic
    fun e(tag: String, value: String, throwable: Throwable) {
        Log.e(tag, value, throwable)
    }
}
