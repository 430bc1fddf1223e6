package com.ralviria.main.util

/**
 * Where a list of blogs was opened from; value is the string recorded for it.
 */
enum class BlogScene(val value: String) {

    MAIN("main"),
    SEARCH("search"),
    RECOMMEND("recommend"),
    MY_COLLECTION("my_collection"),
    MY_ALBUM("my_album"),
    CHEST("chest"),
    CATEGORY("category"),
    ;

    val sceneName: String get() = value
    val scene: String get() = value
}
