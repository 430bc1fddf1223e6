/*
 * Signals, as an IllegalArgumentException, that a data class differs from the expected target
 * class.
 */
package com.ralviria.winston

class ClassIncorrectException(
    currentClz: Class<out Any>,
    targetClz: Class<out Any>
) :
    IllegalArgumentException("Data class incorrect. Data class: $currentClz. Target class: $targetClz")
