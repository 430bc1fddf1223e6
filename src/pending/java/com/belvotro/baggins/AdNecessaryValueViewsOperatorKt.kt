/*
 * Appends a key=value pair to a StringBuilder for chaining, writing "missed" for null values.
 */
@file:JvmName("AdNecessaryValueViewsOperatorKt")

package com.belvotro.baggins

internal fun StringBuilder.append(key: String, value: String?): StringBuilder {
    append(key)
    append('=')
    append(value ?: "missed")
    return this
}
