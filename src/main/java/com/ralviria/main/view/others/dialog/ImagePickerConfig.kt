/*
 * Holds the settings and callbacks for an image picker, set one field at a time. Every nullable
 * field starts as null, and the grid span and the maximum count both start at 1.
 */
package com.ralviria.main.view.others.dialog

import androidx.fragment.app.FragmentManager
import com.ralviria.main.view.appwidget.editor.ConfirmListener
import com.ralviria.main.view.appwidget.ui.ImageItem

class ImagePickerConfig {
    var fragmentManager: FragmentManager? = null
    var editor: ConfirmListener? = null
    var images: List<ImageItem>? = null
    var onPreview: ((List<ImageItem>) -> Unit)? = null
    var onConfirm: ((List<ImageItem>) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var spanCount = 1
    var maxCount = 1
}
