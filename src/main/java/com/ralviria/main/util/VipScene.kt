package com.ralviria.main.util

/**
 * Scene strings differ from the constant names (STANDBY is "standby_activity"), so look up by
 * value, never by name.
 */
enum class VipScene(val value: String) {
    /**
     * 精准投放
     */
    AD("ad"),

    /**
     * 引导功能页
     */
    OTHER("other"),

    /**
     * 小尾巴
     */
    WIDGET("widget"),

    /**
     * 锁屏动态图
     */
    STANDBY("standby_activity"),

    /**
     * 同步壁纸
     */
    THEME("theme"),

    /**
     * 批量下载
     */
    BATCH_DOWNLOAD("batch_download"),

    /**
     * 高清下载
     */
    HD_DOWNLOAD("hd_download"),

    /**
     * 三步引导
     */
    MY("my"),

    /**
     * 活动入口
     */
    VipActivity("vip_activity_entry"),

    /**
     * 服务端配置的活动入口
     */
    WidgetActivityConfig("widget_activity_config");

    // The value under the other names its callers read it by.
    val identifier: String get() = value
    val key: String get() = value
    val path: String get() = value
    val place: String get() = value
    val placeTag: String get() = value
    val sceneName: String get() = value
    fun sceneName(): String = value
}
