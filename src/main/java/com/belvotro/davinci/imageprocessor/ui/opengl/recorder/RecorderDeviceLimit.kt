/*
 * Decides whether the current device is on a per-brand list of device codenames where
 * MediaRecorder is to be avoided, logging the build identifiers as it checks.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.recorder

import android.os.Build
import com.belvotro.davinci.imageprocessor.util.Logu

/**
 * @Description MediaRecorder在一些机器上可能有一些问题
 */
object RecorderDeviceLimit {
    /**
     * Keys are lowercase Build.BRAND values and entries are lowercase Build.DEVICE codenames; a
     * brand with no key matches nothing.
     */
    val mediaRecorderBrandAndDevices: Map<String, List<String>> =
        mapOf(
                "smartisan" to listOf("odian"),
                "xiaomi" to listOf("dipper", "cepheus", "umi", "raphael", "phoenix", "lmi", "begonia"),
                "oppo" to listOf("pbem00", "op4a47", "pacm00", "op46f1", "op4a4d", "op46b1", "op4aed", "padm00", "pbbm00"),
                "vivo" to listOf("pd1829", "pd1809", "pd1981", "pd1901", "pd1934", "v1831a", "pd1913", "pd1813", "pd1818c"),
                "samsung" to listOf("star2qltechn")
        )

    fun isInMediaRecorderBlackList(): Boolean {
        Logu.i("DEVICE", "====BRAND DEVICE MODEL PRODUCT================")
        val brand = Build.BRAND.toLowerCase()
        Logu.i("DEVICE", "====brand is $brand")
        val device = Build.DEVICE.toLowerCase()
        Logu.i("DEVICE", "====device is $device")
        val model = Build.MODEL.toLowerCase()
        Logu.i("DEVICE", "====model is $model")
        val product = Build.PRODUCT.toLowerCase()
        Logu.i("DEVICE", "====product is $product")
        val sdkVersion = Build.VERSION.RELEASE
        Logu.i("DEVICE", "====android version is $sdkVersion")
        // Only brand and device decide the result, and model, product and release are just logged.
        // For example, brand "xiaomi" with device "umi" returns true, but device "umi" under brand
        // "oppo" returns false.
        mediaRecorderBrandAndDevices[brand]?.also {
            it.forEach { limitedDevice ->
                if (device == limitedDevice) {
                    return true
                }
            }
        }
        return false
    }
}
