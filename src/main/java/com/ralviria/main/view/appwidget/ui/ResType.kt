/*
 * Integer codes marking an image resource as a URI or URL, kept in source only.
 */
package com.ralviria.main.view.appwidget.ui

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ResType {
    companion object {
        const val URI = 0
        const val URL = 1
    }
}
