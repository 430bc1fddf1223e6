/*
 * Writes log lines under one tag, formatting the message with its args and appending any
 * throwable's stack trace.
 */
package com.belvotro.dwarf.utils.log

import android.util.Log

/**
 * Printer for the app's logs: errors are always written, the other levels only while
 * [shouldLog] is true (`adb shell setprop log.tag.DT DEBUG` turns them on).
 */
object P {

    private const val TAG = "DT"

    @JvmStatic
    fun shouldLog(): Boolean = Log.isLoggable(TAG, Log.DEBUG)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = print(Log.ERROR, null, message, args)

    /**
     * Prints only the stack trace.
     */
    @JvmStatic
    fun e(t: Throwable?) = print(Log.ERROR, t, null, emptyArray())

    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) = print(Log.ERROR, t, message, args)

    @JvmStatic
    fun w(message: String?, vararg args: Any?) = print(Log.WARN, null, message, args)

    @JvmStatic
    fun w(t: Throwable?) = print(Log.WARN, t, null, emptyArray())

    @JvmStatic
    fun w(t: Throwable?, message: String?, vararg args: Any?) = print(Log.WARN, t, message, args)

    @JvmStatic
    fun i(message: String?, vararg args: Any?) = print(Log.INFO, null, message, args)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = print(Log.DEBUG, null, message, args)

    private fun print(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
        if (priority != Log.ERROR && !shouldLog()) return
        // Formats only when args exist, so e("took %d ms", 5) prints took 5 ms, while a lone
        // message with a percent sign prints as is; a null message becomes empty.
        var text = if (message != null && args.isNotEmpty()) message.format(*args) else message.orEmpty()
        if (t != null) {
            // The stack trace follows the text on a new line, or stands alone when there is no
            // text.
            text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
        }
        Log.println(priority, TAG, text)
    }
}
