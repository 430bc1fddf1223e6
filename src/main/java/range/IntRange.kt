/*
 * An inclusive Int range iterated one step at a time. All empty ranges are equal and share one
 * hash.
 */
package range

class IntRange constructor(
    start: Int,
    endInclusive: Int,
) : Iterable<Int>, ClosedRange<Int> {

    // IntProgression's constructor is internal to the standard library, so the range keeps its
    // own bounds and iterator.
    val first: Int = start

    val last: Int = endInclusive

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, 1)

    companion object {
        // 1..0 is empty because first exceeds last.
        val EMPTY:IntRange = IntRange(1,0)
    }

    override val start: Int
        get() = first

    override val endInclusive: Int
        get() = last

    override fun isEmpty() = first > last

    override fun equals(other: Any?): Boolean{
        return other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    fun over(value: Int): Boolean{
        return first<=value && value <= last
    }

    override fun hashCode() :Int{
        // -1 for every empty range keeps this consistent with equals, where 5..2 equals 1..0.
        if (isEmpty()) return -1
        // For 2..5 the hash is 31 * 2 + 5 = 67.
        return 31 * first + last
    }

    override fun toString() = "$first..$last"

}
