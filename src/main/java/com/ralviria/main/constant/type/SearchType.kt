/*
 * Search categories, each holding the Chinese label shown on its tab.
 */
package com.ralviria.main.constant.type

enum class SearchType(private val tabName: String) {
    misc("综合搜索"), wallpaper("壁纸"), avatar("头像"), background("背景"), meme("表情包");

    fun getTabName(): String {
        return tabName
    }
}
