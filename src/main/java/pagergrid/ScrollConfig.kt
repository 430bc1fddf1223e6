package pagergrid

/**
 * Paging grid scroll settings: snap scroll speed (ms per inch) and the fling speed (px/s) that
 * turns a page.
 */
object ScrollConfig {
    @JvmStatic
    val millisecondsPerInch = 100f

    @JvmStatic
    val minFlingVelocity = 1000
}
