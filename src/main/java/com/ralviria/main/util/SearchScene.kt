/*
 * Two constants for search scenes, main and category, each with its string held in value.
 */
package com.ralviria.main.util

enum class SearchScene(val value: String) {

    MAIN("main"),
    CATEGORY("category"),
    ;
}
