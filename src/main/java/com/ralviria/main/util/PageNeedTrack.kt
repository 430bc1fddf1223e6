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
}
