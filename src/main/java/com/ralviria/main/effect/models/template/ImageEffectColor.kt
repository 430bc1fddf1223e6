/*
 * Holds a color as a fractional alpha plus 0–255 red, green and blue channels and converts it to a
 * packed Android color int. Equality compares all four channels, and two opaque presets are
 * provided.
 */
package com.ralviria.main.effect.models.template

import android.graphics.Color
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.roundToInt

data class ImageEffectColor(
    @FloatRange(from = 0.0, to = 1.0)
    @SerializedName("a")
    val a: Float = 1f,
    @IntRange(from = 0, to = 0XFF)
    @SerializedName("r")
    val r: Int = 0xff,
    @IntRange(from = 0, to = 0XFF)
    @SerializedName("g")
    val g: Int = 0xff,
    @IntRange(from = 0, to = 0XFF)
    @SerializedName("b")
    val b: Int = 0xff
) : Serializable {
    /**
     * Alpha is scaled to 0–255, rounded and then clamped, so a = 0.5 gives 128 and a = 1.2 gives
     * 255. The r, g and b values are passed through unchanged.
     */
    val colorInt: Int
        get() = Color.argb(
            (a * 0xFF).roundToInt().coerceIn(0, 0xFF),
            r, g, b
        )

    // Any failed check (or a non-matching type) yields false
    override fun equals(other: Any?): Boolean {
        return try {
            check(other is ImageEffectColor)
            check(other.a == a)
            check(other.r == r)
            check(other.g == g)
            check(other.b == b)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val serialVersionUID: Long = -3906594928190306945L

        @JvmStatic
        val Dark = ImageEffectColor(1f, 34, 34, 34)

        @JvmStatic
        val Light = ImageEffectColor(1f, 255, 255, 255)
    }
}
