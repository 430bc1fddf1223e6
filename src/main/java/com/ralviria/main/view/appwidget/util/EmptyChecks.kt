/*
 * Null-tolerant emptiness checks, where a null list or string counts as empty.
 */
package com.ralviria.main.view.appwidget.util

import android.text.TextUtils

@Suppress("unused")
object EmptyChecks {

    fun isNull(obj: Any?): Boolean {
        return obj == null
    }

    fun isListEmpty(list: List<*>?): Boolean {
        return list?.isEmpty() ?: true
    }

    fun isBlankText(source: String?): Boolean {
        // True for null, empty and whitespace-only text.
        return TextUtils.isEmpty(source) or (source != null && source.isBlank())
    }
}
