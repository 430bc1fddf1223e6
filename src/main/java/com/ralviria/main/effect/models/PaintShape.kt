/*
 * Lists the paint shapes; Gson writes each constant as its lowercase serialized name, such as
 * circle.
 */
package com.ralviria.main.effect.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PaintShape : Serializable {

    @SerializedName("circle") CIRCLE,

    @SerializedName("square") SQUARE,

    @SerializedName("star") STAR,

    @SerializedName("heart") HEART,

    @SerializedName("arrow") ARROW
}
