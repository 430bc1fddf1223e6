/*
 * Gives overridable hooks for attaching a suppressed exception and for creating a Random.
 * addSuppressed calls Throwable.addSuppressed by reflection, with the method looked up once when
 * SuppressedMethods is first used. If no matching method is found, the call does nothing.
 */
package app.util.exception

import app.util.random.PlatformRandom

import java.lang.reflect.Method

import kotlin.random.Random

open class ThrowableSupport {
    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    public open fun newRandom(): Random {
        return PlatformRandom()
    }

    object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: java.lang.reflect.Method?
        @JvmField
        val getSuppressedMethod: java.lang.reflect.Method?

        init {
            val javaThrowableMethods = Throwable::class.java.methods
            // The match needs a method named addSuppressed whose only parameter type is exactly
            // Throwable.
            addSuppressedMethod = javaThrowableMethods.firstOrNull { m -> m.name == "addSuppressed" && m.parameterTypes.single() == Throwable::class.java }
            getSuppressedMethod = javaThrowableMethods.firstOrNull { m -> m.name == "getSuppressed" }
        }
    }
}
