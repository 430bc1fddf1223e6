package com.belvotro.baggins

/**
 * Extends IPosY, so every ad holder also records its vertical position in a list.
 */
interface IAdHolder : IPosY {

    var adId: String

    var adPattern: Int

    var adSource: Int

    var adPlace: String

    var dealId: String

    var level: Int

    var title: String

    var hexColor: String

    var picture: String

    var videoUrl: String

    var adUserName: String

    /**
     * 一级
     */
    var fthAdPattern: Int
    /**
     * Together with the first-level pattern and source, this forms one of three parallel level
     * groups.
     */
    var fthDealId: String
    var fthAdSource: Int

    /**
     * 二级
     */
    var subAdPattern: Int
    var subDealId: String
    var subAdSource: Int

    /**
     * 三级
     */
    var thdAdPattern: Int
    var thdDealId: String
    var thdAdSource: Int

    /**
     * 第三方监控
     */
    var monitorExposeLinks: Array<String>
    var monitorClickLinks: Array<String>

    /**
     * 头像
     */
    var adUserAvatar: String

    var groupName: String
    /**
     * 跳转
     */
    var deepLink: String
    var target: String
    /**
     * 权重
     */
    var weight: Int
}
