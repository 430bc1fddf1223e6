/*
 * Counts how many photos and videos the user has browsed, to decide when an ad should be shown.
 * initFlags must size drawnFlags before onPhotoShown or onVideoShown can count, and each index
 * counts at most once until the flags are rebuilt. Video views first go into pendingVideoCount,
 * and flushVideoCount moves them into browserVideoCount, which getVideoAdIndexes compares against
 * a configured threshold.
 */
package com.ralviria.main.util.ad

import com.ralviria.main.repo.AppConfigRepo
import common.app.core.util.Logger

object BrowserCountDownHelper {

  // 已经浏览图片的数量
  var browserPhotoCount = 0

  // 已经浏览视频的数量
  var browserVideoCount = 0

  // 未刷新的浏览视频的数量
  var pendingVideoCount = 0

  // 每个元素是否已被浏览过, 初始均为false
  var drawnFlags = mutableListOf<Boolean>()

  /**
   * Read once on first access and kept for the rest of the process, so later config changes are
   * not seen.
   */
  val boundPhotoCount by lazy {
    AppConfigRepo.apiSettingsInfo.adShowTriggerPicSlideCount
  }

  val boundVideoCount by lazy {
    AppConfigRepo.apiSettingsInfo.adShowTriggerVideoSlideCount
  }

  fun resetPhotoCount() {
    browserPhotoCount = 0
  }

  fun resetVideoCount() {
    browserVideoCount = 0
  }

  fun clearFlags() {
    drawnFlags.clear()
  }

  /**
   * An index outside drawnFlags is ignored. The index equal to currentIndex is marked as seen but
   * never counted.
   */
  fun onPhotoShown(index: Int, currentIndex: Int) {
    if (drawnFlags.size > index && !drawnFlags[index]) {
      if (index != currentIndex) {
        ++browserPhotoCount
      }
      drawnFlags[index] = true
    }
  }

  fun onVideoShown(index: Int, currentIndex: Int) {
    if (drawnFlags.size > index && !drawnFlags[index]) {
      if (index != currentIndex) {
        ++pendingVideoCount
      }
      drawnFlags[index] = true
    }
  }

  fun getVideoAdIndexes(dataSize: Int, currentIndex: Int): List<Int> {
    val indexes = mutableListOf<Int>()
    Logger.debug(
      "balii indexesShouldShowAdDraw browserVideoCount is $browserVideoCount",
      tag = "BrowserCountDownHelper"
    )
    // With a threshold of 3, a count of 3, currentIndex 4 and dataSize 10, this returns [5]. When
    // currentIndex is the last item, it returns an empty list.
    if (browserVideoCount > 0 && browserVideoCount >= boundVideoCount && currentIndex < dataSize - 1) {
      indexes.add(currentIndex + 1)
    }
    return indexes
  }

  fun initFlags(dataSize: Int) {
    clearFlags()
    for (index in 0 until dataSize) {
      drawnFlags.add(false)
    }
  }

  fun shouldShowPhotoAd(): Boolean {
    // With a threshold of 5, counts of 5 and 10 return true, 7 returns false, and a count of 0
    // always returns false.
    return browserPhotoCount != 0 && browserPhotoCount % boundPhotoCount == 0
  }

  fun flushVideoCount() {
    browserVideoCount += pendingVideoCount
    pendingVideoCount = 0
  }
}
