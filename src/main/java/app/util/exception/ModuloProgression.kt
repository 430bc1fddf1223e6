/*
 * Finds the last value a stepped int progression reaches, using a modulo that stays in 0 until
 * divisor for a positive divisor.
 */
package app.util.exception

fun moduloDifference(a: Int, b: Int, size: Int) =
    modulo(modulo(a, size) - modulo(b, size), size)

fun progressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // For start 1, end 10, step 4: moduloDifference(10, 1, 4) = 1, so the result is 9.
    step > 0 -> if (start >= end) end else end - moduloDifference(end, start, step)
    step < 0 -> if (start <= end) end else end + moduloDifference(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

fun modulo(value: Int, divisor: Int) =
    value.rem(divisor).let { rem -> if (rem < 0) rem + divisor else rem }
