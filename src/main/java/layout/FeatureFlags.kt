/*
 * Mutable global switches, each false until some code sets it.
 */
package layout

object FeatureFlags {

    var testEnabled = false

    var debugEnabled = false

    var releaseEnabled = false

}
