/*
 * Shows toasts through the application context, skipping calls that have nothing to show.
 */
package com.belvotro.dwarf.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object DToast {

    /**
     * @param duration [Toast.LENGTH_SHORT] or [Toast.LENGTH_LONG]
     */
    @JvmStatic
    fun show(context: Context?, text: CharSequence?, duration: Int) {
        if (context == null || text.isNullOrEmpty()) return
        // The application context keeps the toast from holding the caller's context, such as an
        // Activity.
        Toast.makeText(context.applicationContext, text, duration).show()
    }

    @JvmStatic
    fun showShort(context: Context?, @StringRes resId: Int) {
        if (context == null) return
        // An empty string resource shows nothing, since show skips empty text.
        show(context, context.getString(resId), Toast.LENGTH_SHORT)
    }
}
