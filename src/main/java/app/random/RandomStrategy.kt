/*
 * Makes newRandom return a ThreadRandomSource on UPSIDE_DOWN_CAKE or newer, or when the SDK level
 * cannot be read. Otherwise it returns the inherited Random. addSuppressed handling is inherited
 * unchanged.
 */
package app.random

import android.os.Build
import app.compat.SuppressAwareStrategy
import kotlin.random.Random
import random2.ThreadRandomSource

open class RandomStrategy : SuppressAwareStrategy() {
    /**
     * Mirrors the inherited isAtLeastSdk, but reads SdkVersion instead of AndroidVersion. A null
     * level returns true.
     */
    private fun isSdkAtLeast(version: Int): Boolean {
        val currentSdkInt = SdkVersion.sdkInt
        return currentSdkInt == null || currentSdkInt >= version
    }

    override fun newRandom(): Random {
        if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            return ThreadRandomSource()
        }
        return super.newRandom()
    }

    /**
     * Read once, on first access. The value is null when the reflective read fails or gives a
     * non-positive value.
     */
    object SdkVersion {
        // read via reflection so no direct reference to the Android class is needed
        @JvmField
        val sdkInt: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildClass.getField("SDK_INT")
            (sdkIntField.get(null) as? Int)?.takeIf { it > 0 }
        } catch (ignored: Throwable) {
            null
        }
    }
}
