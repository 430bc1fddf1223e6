/*
 * Tells device brand and screen size class apart, and the combined check holds only when both the
 * brand test and the large-screen test pass.
 */
package com.ralviria.main.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

object DeviceUtils {
    fun isHuaweiLargeScreen(context: Context) = isHuaweiDevice() && isLargeScreen(context)

    /**
     * Lowercases with Locale.ROOT so that matching does not change with the device language.
     */
    fun isHuaweiDevice(): Boolean {
        val brand = Build.BRAND.lowercase(Locale.ROOT)
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        return brand.contains("huawei") || brand.contains("honor") || manufacturer.contains("huawei")
    }

    private fun isLargeScreen(context: Context): Boolean {
        // LARGE and XLARGE both count as large.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
