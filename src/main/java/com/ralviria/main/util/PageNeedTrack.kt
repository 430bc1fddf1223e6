package com.ralviria.main.util

/**
 * value is the string recorded for each tracked page.
 */
enum class PageNeedTrack(val value: String) {

    MAIN("main"),
    THEME_DETAIL("theme_detail"),
    BLOG_DETAIL("blog_detail"),
    WIDGET_LIST("widget_list"),
    WIDGET_DETAIL("widget_detail"),
    VIP("vip"),
    DEFAULT("default"),
    ;

    // The value under the other names its callers read it by.
    val trackName: String get() = value
    val pageName: String get() = value
    val identifier: String get() = value
    fun pageName(): String = value
}
