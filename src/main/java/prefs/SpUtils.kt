/*
 * Reads and writes strings in the app's default SharedPreferences file, which is looked up again
 * from the context on every call.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Strings in the app's default SharedPreferences file.
 */
object SpUtils {

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, defaultValue: String? = null, context: Context): String? =
        preferences(context).getString(key, defaultValue)

    @JvmStatic
    fun putString(key: String, value: String?, context: Context) {
        // apply() writes to disk in the background, and a null value removes the key.
        preferences(context).edit().putString(key, value).apply()
    }
}
