/*
 * Serializable image entry with an integer type, an optional Uri and URL, and a tag; two tag
 * values are predefined.
 */
package com.ralviria.main.view.others.dialog

import android.net.Uri
import java.io.Serializable

data class ImageItem(var type: Int = 0,
					 var uri: Uri? = null,
					 var url: String? = null,
					 var tag: String? = null
) : Serializable {
	companion object {
		const val TAG_CONTENT = "content"
		const val TAG_BACKGROUND = "background"
	}
}
