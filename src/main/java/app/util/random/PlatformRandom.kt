/*
 * Backs RandomBase with a new java.util.Random for each instance.
 */
package app.util.random

import random.RandomBase

class PlatformRandom : RandomBase() {

    override val delegate: java.util.Random = java.util.Random()
}
