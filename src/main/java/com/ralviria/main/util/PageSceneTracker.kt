/*
 * Holds process-wide page and scene labels that screens set and read back later. Most entries are
 * a plain variable whose accessors carry a JvmName, so the explicit getX and setX functions beside
 * them do not clash on the JVM. Blog scenes are kept as a stack that starts holding
 * BlogScene.MAIN.
 */
package com.ralviria.main.util

import java.util.Stack

object PageSceneTracker {

    /**
     * Each accepted assignment moves the old value into previousPage, so after setting a and then
     * b, previousPage is a and currentPage is b.
     */
    var currentPage: String = PageScene.MAIN.value
        set(currPageName) {
            if (PageNeedTrack.DEFAULT.value == currPageName) return // DEFAULT 页面不记录
            previousPage = field
            field = currPageName
        }
    var previousPage: String = PageScene.MAIN.value

    @get:JvmName("primarySourceValue")
    @set:JvmName("assignPrimarySource")
    var primarySource = PageScene.MAIN.value

    fun setPrimarySource(source: String) {
        primarySource = source
    }

    fun getPrimarySource(): String = primarySource

    var blogSceneStack: Stack<String> = Stack<String>().apply { push(BlogScene.MAIN.value) }

    fun popBlogScene() {
        if (!blogSceneStack.isEmpty()) {
            blogSceneStack.pop()
        }
    }

    fun pushBlogScene(primarySource: String) {
        blogSceneStack.push(primarySource)
    }

    /**
     * When the stack is empty, the fallback is PageScene.MAIN, not the BlogScene.MAIN value the
     * stack starts with.
     */
    fun getCurrentBlogScene(): String {
        return if (blogSceneStack.isNotEmpty()) {
            blogSceneStack.peek()
        } else {
            PageScene.MAIN.value
        }
    }

    val currentBlogScene: String
        @JvmName("currentBlogSceneValue") get() = getCurrentBlogScene()


    @get:JvmName("widgetEditSceneValue")
    @set:JvmName("assignWidgetEditScene")
    var widgetEditScene: String = PageScene.MAIN.value

    fun setWidgetEditScene(scene: String) {
        widgetEditScene = scene
    }

    fun getWidgetEditScene(): String = widgetEditScene

    /**
     * Only the setter is renamed, since no explicit getter function exists here to clash with.
     */
    @set:JvmName("assignSearchScene")
    var searchScene: String = SearchScene.MAIN.value

    fun setSearchScene(scene: String) {
        searchScene = scene
    }

    @get:JvmName("batchDownloadSceneValue")
    var batchDownloadScene = BatchDownloadScene.BLOG_DETAIL.value

    fun getBatchDownloadScene(): String = batchDownloadScene

    /**
     * Stores the enum's value string, so the property and getBatchDownloadScene return plain text.
     */
    fun setBatchDownloadScene(batchDownloadScene: BatchDownloadScene) {
        this.batchDownloadScene = batchDownloadScene.value
    }

    @get:JvmName("loginSceneValue")
    @set:JvmName("assignLoginScene")
    var loginScene: LoginScene = LoginScene.Other

    fun setLoginScene(loginScene: LoginScene) {
        this.loginScene = loginScene
    }

    fun getLoginScene(): String = loginScene.value

    //开通vip的入口
    @get:JvmName("vipPlaceValue")
    var vipPlace: String = PageScene.MAIN.value
        private set

    // 开通vip的入口 ID
    private var vipPlaceId: String = ""

    /**
     * 设置开通vip入口
     * @param vipPlace 主入口
     * @param vipPlaceId 子入口 ID
     */
    fun setVipPlace(vipPlace: String, vipPlaceId: String = "") {
        // Both fields are overwritten on every call, so leaving out vipPlaceId replaces any
        // earlier id with the default.
        this.vipPlace = vipPlace
        this.vipPlaceId = vipPlaceId
    }

    fun getVipPlace(): Pair<String, String> {
        return vipPlace to vipPlaceId
    }

    /**
     * updateVipPlace, setVipScene and reportVipScene only store the entry through setVipPlace, and
     * none of them reports anything.
     */
    fun updateVipPlace(vipPlace: String, vipPlaceId: String = "") = setVipPlace(vipPlace, vipPlaceId)

    fun setVipScene(vipPlace: String, vipPlaceId: String = "") = setVipPlace(vipPlace, vipPlaceId)

    fun reportVipScene(vipPlace: String, vipPlaceId: String = "") = setVipPlace(vipPlace, vipPlaceId)

    /**
     * Called when a pay order comes back; hands on the entry the order was placed from.
     */
    fun onOrderResponse(): Pair<String, String> = getVipPlace()

}
