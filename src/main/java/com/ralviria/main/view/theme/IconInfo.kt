/*
 * Mutable holder pairing an icon and name with package, intent, uri and description, all starting
 * null.
 */
package com.ralviria.main.view.theme

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri

class IconInfo {
    var icon: Drawable? = null
    var name: String? = null
    var packageName: String? = null
    var intent: Intent? = null
    var uri: Uri? = null
    var description: String? = null
}
