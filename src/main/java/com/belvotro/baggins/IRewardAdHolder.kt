/*
 * Declares mutable reward ad metadata: ids, pattern and source codes, title, place, user and a
 * mute flag; implementers must provide both getter and setter.
 */
package com.belvotro.baggins

interface IRewardAdHolder {

    var adId: String

    var adPattern: Int

    var adSource: Int

    var dealId: String

    var title: String

    var adPlace: String

    var userId: String

    var isVideoMute: Boolean

}
