package com.belvotro.dwarf.utils.log

/**
 * Short form of [P] for the image-effect code.
 */
object Logger {

    @JvmStatic
    fun e(t: Throwable?, message: String?) = P.e(t, message)

    @JvmStatic
    fun i(message: String?) = P.i(message)

    @JvmStatic
    fun d(message: String?) = P.d(message)
}
