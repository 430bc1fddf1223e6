/*
 * Mutable holder for one ad's display, link and tracking data, whose identity rests on adId alone.
 */
package com.belvotro.baggins.model

/**
 * must implement equals function
 */
class AdModel {
    var adId: String? = null
    var adPlace: String? = null
    var positionY: Int = 0
    var title: String? = null
    var picture: String? = null
    var adUserAvatar: String? = null
    var adUserName: String? = null
    var deepLink: String? = null
    var target: String? = null
    var monitorClickLinks: Array<out String> = arrayOf()
    var monitorExposeLinks: Array<out String> = arrayOf()
    var source: Int = -1

    /**
     * Compares only adId, so two ads with null ids are equal; hashCode agrees by hashing adId, or
     * giving 0 for null.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is AdModel -> other.adId == adId
            else -> false
        }
    }

    override fun hashCode(): Int {
        return adId?.hashCode() ?: 0
    }
}
