package com.ralviria.main.util

import java.io.Serializable

/**
 * Container to ease passing around a four tuple of objects. This object provides
 * a sensible implementation of equals(), returning true if equals() is true on
 * each of the contained objects.
 */
class Quattro<out A, out B, out C, out D>(
    val first: A, val second: B, val third: C, val forth: D
) : Serializable {

    operator fun component1() = first
    operator fun component2() = second
    operator fun component3() = third
    operator fun component4() = forth

    override fun toString(): String {
        return "($first, $second, $third,$forth)"
    }

    /**
     * Components are compared with ==, which handles nulls. Type arguments are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true

            other !is Quattro<*, *, *, *> -> false

            first != other.first -> false

            second != other.second -> false

            third != other.third -> false

            forth != other.forth -> false

            else -> true
        }
    }

    /**
     * Nulls count as 0, so objects that are equal by equals() always get the same hash.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        result = 31 * result + (forth?.hashCode() ?: 0)
        return result
    }
}
