package com.ralviria.main.util

enum class PageScene(val value: String) {

    MAIN("main"),
    SEARCH("search"),
    CATEGORY("category"),
    MY_COLLECTION("my_collection"),
    CHEST("chest"),
    MY("my"),
    THEME_WIDGET("theme_widget"),
    WIDGET_LIST("widget_list"),
    WIDGET_TYPE_LIST("widget_type_list"),
    /**
     * The value "wichannel" differs from the constant name, so look up by value, not by name.
     */
    CHANNEL("wichannel"),
    ;

    // The value under the other names its callers read it by.
    val pathname: String get() = value
    val sceneName: String get() = value
    val source: String get() = value
}
