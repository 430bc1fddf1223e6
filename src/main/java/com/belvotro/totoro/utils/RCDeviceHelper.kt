/*
 * Each check reads its source anew on every call; nothing is cached.
 */
package com.belvotro.totoro.utils

import android.annotation.SuppressLint
import android.os.Build
import java.util.Locale

/**
 * Tells which vendor ROM the device runs, from the build's manufacturer and brand and the ROM's
 * own system properties.
 */
object RCDeviceHelper {

    /**
     * orEmpty covers a null field, and Locale.ROOT keeps lowercasing independent of the device
     * locale.
     */
    private fun manufacturer(): String = Build.MANUFACTURER.orEmpty().lowercase(Locale.ROOT)

    private fun brand(): String = Build.BRAND.orEmpty().lowercase(Locale.ROOT)

    @SuppressLint("PrivateApi")
    private fun systemProperty(name: String): String? = try {
        // The hidden SystemProperties class is reached by reflection; any failure yields null,
        // which makes isMIUI false.
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, name) as? String
    } catch (e: Exception) {
        null
    }

    fun isXiaomi(): Boolean = manufacturer() == "xiaomi"

    fun isMIUI(): Boolean = !systemProperty("ro.miui.ui.version.name").isNullOrEmpty()

    /**
     * Honor devices count as Huawei through their brand.
     */
    fun isHuawei(): Boolean = manufacturer() == "huawei" || brand() == "huawei" || brand() == "honor"

    fun isOppo(): Boolean = manufacturer() == "oppo"

    fun isVivo(): Boolean = manufacturer() == "vivo"

    fun isMeizu(): Boolean = manufacturer() == "meizu"

    /**
     * Flyme is found by a substring of the lowercased build display id.
     */
    fun isFlyme(): Boolean = Build.DISPLAY.orEmpty().lowercase(Locale.ROOT).contains("flyme")
}
