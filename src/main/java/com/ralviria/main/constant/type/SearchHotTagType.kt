/*
 * Two kinds of hot search tag: highlighted, and default_.
 */
package com.ralviria.main.constant.type

enum class SearchHotTagType {
	highlight,
	default_
}
