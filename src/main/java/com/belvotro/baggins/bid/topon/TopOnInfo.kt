/*
 * Process-wide mutable holder for TopOn splash and native placement ids and network names.
 */
package com.belvotro.baggins.bid.topon

object TopOnInfo {
    // Splash
    var splashPlacementId: String = ""
    var splashAdnName: String = ""

    // Native
    var nativePlacementId: String = ""
    var nativeAdnName: String = ""

    /**
     * Maps numeric network ids to short names; null or any unlisted id gives "unknown".
     */
    fun getAdnName(integer: Int?): String {
        return when(integer) {
            8 -> "gdt"
            22 -> "baidu"
            15 -> "csj"
            28 -> "kuaishou"
            else -> "unknown"
        }
    }
}
