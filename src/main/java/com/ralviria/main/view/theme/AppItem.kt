/*
 * Plain mutable holder for one app's icon, labels, package name and launch intent.
 */
package com.ralviria.main.view.theme

import android.content.Intent
import android.graphics.drawable.Drawable

class AppItem {
    var icon: Drawable? = null
    var title: String? = null
    var subtitle: String? = null
    var packageName: String? = null
    var intent: Intent? = null
}
