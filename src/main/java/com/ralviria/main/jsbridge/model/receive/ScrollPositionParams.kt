/*
 * Request model holding a list of page regions. startY and height have no SerializedName and are
 * read from keys with the same names as the fields.
 */
package com.ralviria.main.jsbridge.model.receive

import com.google.gson.annotations.SerializedName

class ScrollPositionParams : ReceiveBase() {
    @SerializedName("params")
    var params: List<ScrollPosition>? = null

    class ScrollPosition {
        var startY = 0
        var height = 0
    }
}
