/*
 * Holds the data for one image entry and can be written with Java serialization.
 */
package com.ralviria.main.view.appwidget.ui

import android.graphics.Bitmap
import android.net.Uri

import java.io.Serializable

data class ImageItem(
    var resTpe: Int = 0,
    @Transient var uri: Uri? = null,
    var url: String? = null,
    var imgType: ImageType? = null,
    var imgTag: ImageTag? = null,
    @Transient var bitmap: Bitmap? = null,
    var extra: String? = null,
    var i: Int = -1
) : Serializable
