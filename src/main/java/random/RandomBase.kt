package random

import kotlin.random.Random

abstract class RandomBase : Random() {

    abstract val delegate: java.util.Random

    override fun nextBits(bitCount: Int): Int {
        // Keeps the top bitCount bits of one delegate int (0 when bitCount is 0).
        return delegate.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }

    override fun nextInt(): Int {
        return delegate.nextInt()
    }

}
