/*
 * Wraps a throwable as a no-argument function that returns a text built from its message.
 */
package com.ralviria.main.util

internal class CastOrNullLambda(private val t: Throwable) : () -> Any? {
    override fun invoke() = "catch... ${t.message}"
}
