package random

import kotlin.random.Random

abstract class RandomBase : Random() {

    abstract val delegate: java.util.Random

    override fun nextBits(bitCount: Int): Int {
        // Keeps the top bitCount bits of one delegate int.
        return delegate.nextInt().takeUpperBits(bitCount)
    }

    override fun nextInt(): Int {
        return delegate.nextInt()
    }

}
