/*
 * Keeps process-wide slide counters that decide when browser ads are due. initSlideFlags sizes a
 * per-position flag list so each position counts once. Photo slides add straight to
 * photoSlideCount. Video slides go to a pending count that reaches videoSlideCount only on
 * flushPendingVideoSlides. Both thresholds are read once, lazily, from AppConfigRepo.
 */
package com.ralviria.main.ad

import com.ralviria.main.repo.AppConfigRepo

@Suppress("MemberVisibilityCanBePrivate")
object BrowserCountDownHelper {

    private var photoSlideCount = 0

    private var videoSlideCount = 0
    private var pendingVideoSlideCount = 0

    /**
     * Positions at or beyond the list size are ignored, so nothing is counted until initSlideFlags
     * has run.
     */
    private var slideFlags: MutableList<Boolean> = mutableListOf()

    @get:JvmName("boundPhotoCountValue")
    private val boundPhotoCount by lazy {
        AppConfigRepo.apiSettingsModel.adShowTriggerPicSlideCount
    }
    @get:JvmName("boundVideoCountValue")
    private val boundVideoCount by lazy {
        AppConfigRepo.apiSettingsModel.adShowTriggerVideoSlideCount
    }

    fun resetPhotoSlideCount() {
        photoSlideCount = 0
    }

    fun resetVideoSlideCount() {
        videoSlideCount = 0
    }

    fun clearSlideFlags() {
        slideFlags.clear()
    }

    fun getBoundPhotoCount() = boundPhotoCount

    fun getBoundVideoCount() = boundVideoCount

    fun countPhotoSlide(position: Int, photoCount: Int) {
        if (slideFlags.size > position && slideFlags[position].not()) {
            // The position equal to photoCount is flagged but not counted; with photoCount 5 and 6
            // flags, position 5 adds nothing.
            if (position != photoCount) {
                photoSlideCount++
            }
            slideFlags[position] = true
        }
    }

    fun countPendingVideoSlide(position: Int, videoCount: Int) {
        if (slideFlags.size > position && slideFlags[position].not()) {
            if (position != videoCount) {
                pendingVideoSlideCount++
            }
            slideFlags[position] = true
        }
    }

    fun getNextPreloadIndex(visibleVideoCount: Int, position: Int): MutableList<Int> {
        val list = mutableListOf<Int>()
        // Only flushed slides count: with bound 3, videoSlideCount 3 and 5 visible videos,
        // position 2 yields [3] and position 4 yields an empty list.
        if (videoSlideCount > 0 && videoSlideCount >= boundVideoCount && position < visibleVideoCount - 1) {
            list.add(position + 1)
        }
        return list
    }

    fun initSlideFlags(allCount: Int) {
        clearSlideFlags()
        repeat(allCount) {
            slideFlags.add(false)
        }
    }

    /**
     * True at each multiple of the bound, e.g. counts 4 and 8 for bound 4; a bound of 0 with a
     * nonzero count throws ArithmeticException.
     */
    fun isPhotoAdDue() = photoSlideCount != 0 && photoSlideCount % boundPhotoCount == 0

    fun flushPendingVideoSlides() {
        videoSlideCount += pendingVideoSlideCount
        pendingVideoSlideCount = 0
    }
}
