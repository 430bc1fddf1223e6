/*
 * Maps a deep-link URL to what a screen needs: the exact path picks a page type, and for some
 * paths a query parameter gives the item id or category name. Null URLs and unknown paths fall
 * back to "" or "other".
 */
package com.ralviria.main.util

import android.net.Uri

object DeepLinkUtils {

  /**
   * 通过深层链接url获取详情的id/name
   */
  fun getDetailId(url: String?): String {
    return if (url != null) {
      val uri = Uri.parse(url)
      // A path matches only with its trailing slash. A missing parameter becomes the text "null"
      // through toString.
      when (uri.path) {
        "/detail/" -> uri.getQueryParameter("id").toString()
        "/category/" -> uri.getQueryParameter("name").toString()
        "/widget_detail/" -> uri.getQueryParameter("id").toString()
        "/widget_stylelist/" -> uri.getQueryParameter("id").toString()
        "/theme_detail/" -> uri.getQueryParameter("id").toString()
        else -> ""
      }
    } else ""
  }

  /**
   * 通过深层链接url获取页面类型
   */
  fun getPageType(url: String?): String {
    return if (url != null) {
      val uri = Uri.parse(url)
      // "/search/" and "/vip/" get a page type here but no id in getDetailId.
      when (uri.path) {
        "/detail/" -> "blog_detail"
        "/search/" -> "search"
        "/category/" -> "source"
        "/vip/" -> "vip"
        "/widget_detail/" -> "widget_detail"
        "/widget_stylelist/" -> "widget_type_list"
        "/theme_detail/" -> "theme_detail"
        else -> "other"
      }
    } else "other"
  }
}
