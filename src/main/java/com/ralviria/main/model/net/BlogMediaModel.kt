/*
 * One photo or video item of a blog post. The ratio getters return the photo's ratio, or the
 * cover's ratio for a video, and 1 when that model is missing.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BlogMediaModel : Serializable {

  @SerializedName("cover")
  var cover: PhotoModel? = null

  @SerializedName("id")
  var id = 0

  @SerializedName("photo")
  var photo: PhotoModel? = null

  @SerializedName("type")
  var type = 0

  @SerializedName("video")
  var video: VideoModel? = null

  val photoRatio: Float
    get() = if (photo == null) 1f else photo!!.getRatio()

  val videoRatio: Float
    get() = if (cover == null) 1f else cover!!.getRatio()

}
