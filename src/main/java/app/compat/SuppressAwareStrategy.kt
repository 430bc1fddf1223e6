/*
 * Sends addSuppressed to the platform Throwable.addSuppressed on KITKAT or newer, and to the
 * ThrowableSupport version otherwise.
 */
package app.compat

import android.os.Build
import app.util.exception.ThrowableSupport

open class SuppressAwareStrategy : ThrowableSupport() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isAtLeastSdk(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    fun isAtLeastSdk(sdkInt: Int): Boolean {
        val currentSdkInt = AndroidVersion.sdkInt
        // An unknown SDK level counts as new enough, so the platform call is used.
        return currentSdkInt == null || currentSdkInt >= sdkInt
    }

    /**
     * Read once, on first access. The value is null when Build.VERSION cannot be loaded or SDK_INT
     * is not a positive Int.
     */
    object AndroidVersion {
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
