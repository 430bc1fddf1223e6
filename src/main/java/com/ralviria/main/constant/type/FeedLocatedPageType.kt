/*
 * Names the page a feed is placed on, with UNKNOWN as a separate value.
 */
package com.ralviria.main.constant.type

enum class FeedLocatedPageType {
	UNKNOWN,
	MAIN,
	CATE,
	BLOG
}
