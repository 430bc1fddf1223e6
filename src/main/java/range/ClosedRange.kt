/*
 * A comparable range with both bounds inclusive, empty when start exceeds endInclusive.
 */
package range

interface ClosedRange<T : Comparable<T>> {

    val start: T

    val endInclusive: T

    operator fun contains(value: T): Boolean =  value >= start && value <= endInclusive

    fun isEmpty(): Boolean = start > endInclusive
}
