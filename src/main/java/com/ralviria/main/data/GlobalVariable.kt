package com.ralviria.main.data

/**
 * Held only in memory, so the flag is false again after each process start.
 */
object GlobalVariable {

    /**
     * true: 收藏列表有变化, 需要刷新收藏列表
     * false: 收藏列表无变化
     * Collection changed use false as the default value
     */
    var isCollectionListChanged = false
}
