/*
 * Index lookups for any collection, and element-by-element list comparison.
 */
package com.ralviria.main.util

fun <T> Set<T>.getElementOrNull(index: Int): T? {
    return runCatching {
        getElementAt(index)
    }.getOrNull()
}

/**
 * After the bounds check, the walk returns from inside forEachIndexed at the matching position, so
 * index 2 of a set gives its third element in iteration order.
 */
fun <T> Collection<T>.getElementAt(index: Int): T {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index < 0")
    }
    return this.forEachIndexed { pos, t ->
        if (pos == index) {
            return t
        }
    }.run {
        throw IndexOutOfBoundsException("index >= size")
    }
}


fun <T> List<T>.contentEqualsTo(other: List<T>?): Boolean = isSameContent(other)

/**
 * A null or different-sized list gives false, and so does any exception thrown while indexing
 * other.
 */
fun <T> List<T>.isSameContent(other: List<T>?): Boolean {
    if (other == null) return false
    if (this.size != other.size) {
        return false
    }
    return runCatching {
        this.forEachIndexed { index, t ->
            val r = other[index]
            if (r != t) {
                return@runCatching false
            }
        }
        true
    }.getOrElse { false }
}
