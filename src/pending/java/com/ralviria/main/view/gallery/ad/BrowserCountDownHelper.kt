/*
 * Process-wide counters that decide where ads go while browsing photos and videos. initShownFlags
 * sizes adShownFlags so each position counts at most once. Video slides gather in
 * pendingVideoCount until mergePendingVideoCount adds them to browserVideoCount, which
 * indexesShouldShowAd compares with the video threshold.
 */
package com.ralviria.main.view.gallery.ad

import android.util.Log
import com.ralviria.main.repo.AppConfigRepo

object BrowserCountDownHelper {

  private const val TAG = "BrowserCountDownHelper"
  /**
   * Both thresholds are read once, on first use, and default to 10 when no settings are loaded.
   */
  private val boundPhotoCount by lazy {
    AppConfigRepo.apiSettingsInfo?.adShowTriggerPicSlideCount ?: 10
  }
  private val boundVideoCount by lazy {
    AppConfigRepo.apiSettingsInfo?.adShowTriggerVideoSlideCount ?: 10
  }

  var photoSlideCount = 0
  var browserVideoCount = 0
  var pendingVideoCount = 0

  private var adShownFlags: MutableList<Boolean> = mutableListOf()

  fun resetPhotoCount() {
    photoSlideCount = 0
  }

  fun resetVideoCount() {
    browserVideoCount = 0
  }

  fun clearShownFlags() {
    adShownFlags.clear()
  }

  fun countPhotoSlide(index: Int, current: Int) {
    // Indexes outside the flag list are ignored; the current index is marked as seen but not
    // counted.
    if (adShownFlags.size > index && !adShownFlags[index]) {
      if (index != current) {
        photoSlideCount++
      }
      adShownFlags[index] = true
    }
  }

  fun countVideoSlide(index: Int, current: Int) {
    if (adShownFlags.size > index && !adShownFlags[index]) {
      if (index != current) {
        pendingVideoCount++
      }
      adShownFlags[index] = true
    }
  }

  /**
   * 浏览的视频数达到阈值时，返回下一个位置作为广告位置
   */
  fun indexesShouldShowAd(total: Int, position: Int): List<Int> {
    return mutableListOf<Int>().apply {
      Log.i(TAG, "quill indexesShouldShowAdDraw browserVideoCount is $browserVideoCount")
      // With threshold 10, count 10, position 3 and total 8, the result is [4]; the last position
      // gives an empty list.
      if (browserVideoCount > 0 && browserVideoCount >= boundVideoCount && position < total - 1) {
        add(position + 1)
      }
    }
  }

  fun initShownFlags(count: Int) {
    clearShownFlags()
    repeat(count) {
      adShownFlags.add(false)
    }
  }

  fun shouldShowPhotoAd(): Boolean {
    // With threshold 10, true at 10, 20 and so on; zero never triggers.
    return photoSlideCount != 0 && (photoSlideCount % boundPhotoCount == 0)
  }

  fun mergePendingVideoCount() {
    browserVideoCount += pendingVideoCount
    pendingVideoCount = 0
  }

}
