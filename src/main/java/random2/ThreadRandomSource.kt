/*
 * Backs RandomBase with ThreadLocalRandom, fetched on every call so each thread uses its own
 * generator.
 */
package random2

import random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadRandomSource : RandomBase(){

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val delegate: Random
        get() = ThreadLocalRandom.current()
}
