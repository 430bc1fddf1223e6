/*
 * Lists the entry points a widget edit can start from, each with a fixed string value.
 */
package com.ralviria.main.util

enum class WidgetEditScene(val value:String) {
    /**
     * 小尾巴列表
     */
    NWIDGET_LIST("nwidget_list"),

    /**
     * 小尾巴类型列表
     */
    NWIDGET_TYPE_LIST("nwidget_type_list"),

    /**
     * 点击去设置（个人中心）
     */
    MY("my"),

    /**
     * 分类页
     */
    CATEGORY("category"),

    /**
     * 主题入口
     */
    THEME_WIDGET("theme_widget"),

    /**
     * 站外入口：微信
     */
    CHANNEL("wichannel");

    /**
     * Alias of value.
     */
    val sceneName: String get() = value
}
