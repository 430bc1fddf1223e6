/*
 * A blog post that Gson fills, holding a list of media items plus values derived for display.
 * coverRatio and coverUrl read only the first media item's cover, and they fall back to 1 and ""
 * when the list or the cover is missing. dateOfCreation turns createAt into a year-month-day
 * string through DateUtil. The nested BlogMediaModel holds a cover, a photo and a video, and its
 * ratio getters fall back to 1.
 */
package com.ralviria.main.data

import com.google.gson.annotations.SerializedName

import lib.common.base.util.DateUtil

import java.io.Serializable
import java.util.Calendar

open class BlogModel : Serializable {

    @SerializedName("id")
    var id: Int = -1

    @SerializedName("status")
    var blogStatus: Int = 0

    //category of the blog.
    @SerializedName("cate")
    var categoryType: Int = 0

    //how many media(image, video) in this blog.
    @SerializedName("mediaSize")
    var mediaSize: Int = 0

    @SerializedName("medias")
    var media: List<BlogMediaModel>? = null

    //desc of the blog.
    @SerializedName("desc")
    var description = ""

    @SerializedName("tags")
    var tags: List<String>? = null

    @SerializedName("collectCnt")
    var collectCount = 0

    @SerializedName("collected")
    var isCollected = false

    //user name of who publish the blog.
    @SerializedName("senderName")
    var senderName: String = ""

    @SerializedName("senderId")
    var senderId = 0

    @SerializedName("mediaType")
    var mediaType = 0

    @SerializedName("senderType")
    var senderType = 0

    //blog creation date.
    @SerializedName("createAt")
    var createAt: String = ""

    @SerializedName("updateAt")
    var updateAt: String = ""

    /**
     * Only counts above 100000 show as "99999+". For example, 100001 gives "99999+", while 100000
     * gives "100000".
     */
    val collectCountStr
        get() = if (collectCount > 100000) {
            "99999+"
        } else {
            collectCount.toString()
        }

    /**
     * This is width divided by height of the first media item's cover, so 720x1280 gives 0.5625. A
     * zero height returns 1 instead of an infinite or NaN ratio.
     */
    val coverRatio: Float
        get() {
            return if (media == null || media!!.isEmpty()) {
                1f
            } else {
                if (media!![0].cover == null || media!![0].cover!!.height == 0) {
                    1f
                } else {
                    media!![0].cover!!.width.toFloat() / media!![0].cover!!.height
                }
            }
        }

    val coverUrl: String
        get() {
            return if (media == null || media!!.isEmpty()) {
                ""
            } else {
                if (media!![0].cover == null) {
                    ""
                } else {
                    media!![0].cover!!.url
                }
            }
        }

    val dateOfCreation: String
        get() {
            try {
                // Calendar.MONTH counts from zero, so the month is shown plus one. A null calendar
                // or any exception while parsing gives "".
                val calendar = DateUtil.parseCalendar(createAt)
                return if (calendar != null) {
                    "${calendar[Calendar.YEAR]}年${calendar[Calendar.MONTH] + 1}月${calendar[Calendar.DATE]}日"
                } else {
                    return ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

    open class BlogMediaModel : Serializable {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("cover")
        var cover: PhotoModel? = null

        @SerializedName("photo")
        var photo: PhotoModel? = null

        @SerializedName("type")
        var type: Int = 0

        @SerializedName("video")
        var video: VideoModel? = null

        /**
         * The video ratio comes from the cover image, not from the video model.
         */
        val videoRatio: Float
            get() {
                return cover?.getRatio() ?: 1f
            }

        val photoRatio: Float
            get() {
                return photo?.getRatio() ?: 1f
            }
    }
}
