/*
 * A blog post as parsed from JSON, with getters that turn it into display values: a 年/月/日 date,
 * the cover aspect ratio and a video flag.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import com.ralviria.main.util.DateHelper
import java.io.Serializable
import java.util.Calendar

open class BlogModel : Serializable {
  @SerializedName("cate")
  var categoryType: BlogCategoryType = BlogCategoryType.Unknown

  @SerializedName("collectCnt")
  var collectCount = 0

  @SerializedName("collected")
  var isCollected = false

  @SerializedName("createAt")
  var createAt: String = ""

  @SerializedName("rebornAt")
  var rebornAt: String = ""

  @SerializedName("extId")
  var extId = 0

  @SerializedName("desc")
  var description: String = ""

  @SerializedName("id")
  var id = -1

  @SerializedName("medias")
  var media: List<BlogMediaModel>? = null

  @SerializedName("mediaType")
  var mediaType = 0

  @SerializedName("mediaSize")
  var mediaSize = 0

  @SerializedName("senderId")
  var senderId = 0

  @SerializedName("senderName")
  var senderName: String = ""

  @SerializedName("senderType")
  var senderType = 0

  @SerializedName("status")
  var blogStatus: BlogStateType = BlogStateType.Normal

  @SerializedName("tags")
  var tags: List<String>? = null

  @SerializedName("updateAt")
  var updateAt: String = ""

  val dateOfCreation: String
    get() = try {
      // A createAt that does not parse gives an empty string, and any exception thrown while
      // parsing is printed and also gives an empty string.
      val parsedDate = DateHelper.parseDate(createAt) ?: return ""
      val year = parsedDate[Calendar.YEAR]
      // Calendar months count from 0, so the value is shifted by one; for example, 2021-03-05
      // gives 2021年3月5日.
      val month = parsedDate[Calendar.MONTH] + 1
      val day = parsedDate[Calendar.DAY_OF_MONTH]
      "${year}年${month}月${day}日"
    } catch (ex: Exception) {
      ex.printStackTrace()
      ""
    }

  /**
   * Only the first media's cover counts. A missing list, a missing cover or a zero height gives 1,
   * which also avoids dividing by zero. A 1080 by 1920 cover gives 0.5625.
   */
  val coverRatio: Float
    get() = if (media.isNullOrEmpty() || media!![0].cover == null || media!![0].cover!!.height == 0) 1f
    else media!![0].cover!!.width.toFloat() / media!![0].cover!!.height

  val isVideo: Boolean
    get() = mediaType == 2

}
