/*
 * Holds either a successful model or an error; value and exception simply return them.
 */
package com.ralviria.winston

sealed class Outcome<T> {
    class Success<T>(val model: T) : Outcome<T>() {
        val value: T get() = model
    }

    class Failure<T>(val error: Throwable) : Outcome<T>() {
        val exception: Throwable get() = error
    }
}
