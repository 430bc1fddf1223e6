/*
 * Holds one app list for the whole process; only the first cacheList call stores it, and later
 * calls change nothing.
 */
package com.ralviria.main.view.theme

object ResourceCache {
    /**
     * 资源列表缓存对象
     */
    var cachedList: List<AppItem>? = null
        private set

    /**
     * 是否已加载完缓存列表
     */
    var loaded: Boolean = false
        private set

    fun cacheList(list: List<AppItem>) {
        // 已加载过缓存，忽略
        if (loaded) return
        cachedList = list
        loaded = true
    }
}
