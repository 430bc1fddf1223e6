package com.ralviria.winston

/**
 * Carries either the model or the Throwable that prevented it.
 */
sealed class Outcome<T> {
    class Success<T>(val model: T) : Outcome<T>()
    class Failure<T>(val e: Throwable) : Outcome<T>()
}
