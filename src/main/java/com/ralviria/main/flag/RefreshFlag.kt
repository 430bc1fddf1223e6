package com.ralviria.main.flag

/**
 * Whether the collection list must load again when its page resumes.
 */
object RefreshFlag {
    private var needRefresh = false

    fun needRefresh(): Boolean = needRefresh

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }
}
