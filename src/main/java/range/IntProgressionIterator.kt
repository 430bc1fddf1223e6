/*
 * Steps from first toward last and stops on last itself.
 */
package range

internal class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator(){
    private val final = last
    private var hasNext = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else final

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextInt(): Int {
        val value = next
        // Iteration ends only when next equals final, so last must be reachable from first in
        // whole steps.
        if (value == final) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
