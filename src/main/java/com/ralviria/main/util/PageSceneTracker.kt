package com.ralviria.main.util

import java.util.Stack

object PageSceneTracker {

    /**
     * Each assignment moves the old page into previousPage. DEFAULT is ignored, so it never
     * becomes current or previous.
     */
    var currentPage: String = PageScene.MAIN.value
        set(currPageName) {
            if (PageNeedTrack.DEFAULT.value == currPageName) return // DEFAULT 页面不记录
            previousPage = field
            field = currPageName
        }
    var previousPage: String = PageScene.MAIN.value

    var primarySource = PageScene.MAIN.value

    /**
     * The stack starts with MAIN. One pop beyond the pushes empties it, after which
     * getCurrentBlogScene falls back to MAIN.
     */
    var blogSceneStack: Stack<String> = Stack<String>().apply { push(BlogScene.MAIN.value) }

    fun popBlogScene() {
        if (!blogSceneStack.isEmpty()) {
            blogSceneStack.pop()
        }
    }

    fun pushBlogScene(primarySource: String) {
        blogSceneStack.push(primarySource)
    }

    fun getCurrentBlogScene(): String {
        return if (blogSceneStack.isNotEmpty()) {
            blogSceneStack.peek()
        } else {
            PageScene.MAIN.value
        }
    }

    var widgetEditScene: String = PageScene.MAIN.value

    var searchScene: String = SearchScene.MAIN.value

    var batchDownloadScene = BatchDownloadScene.BLOG_DETAIL.value

    /**
     * Takes the enum so callers store only defined scene strings.
     */
    fun setBatchDownloadScene(batchDownloadScene: BatchDownloadScene) {
        this.batchDownloadScene = batchDownloadScene.value
    }

    var loginScene = LoginScene.Other.value

    fun setLoginScene(loginScene: LoginScene) {
        this.loginScene = loginScene.value
    }

    //开通vip的入口
    private var vipPlace: String = PageScene.MAIN.value

    // 开通vip的入口 ID
    private var vipPlaceId: String = ""

    /**
     * 设置开通vip入口
     * @param vipPlace 主入口
     * @param vipPlaceId 子入口 ID
     */
    fun setVipPlace(vipPlace: String, vipPlaceId: String = "") {
        // Omitting vipPlaceId clears any earlier sub-entry ID.
        this.vipPlace = vipPlace
        this.vipPlaceId = vipPlaceId
    }

    fun getVipPlace(): Pair<String, String> {
        return vipPlace to vipPlaceId
    }

}
