/*
 * Lists tracked app events, each with a numbered custom event name.
 */
package com.ralviria.main.constant.trace

enum class AppTrack {

    HomeListItemExpose,
    HomeEnterCate,
    CateListItemExpose,
    SearchListItemExpose,
    BlogEnlarge,
    BlogCollect,
    BlogEnterRecommend,
    BlogListItemExpose,

    DownloadOk;

    /**
     * Numbers come from declaration order, so HomeListItemExpose is __cust_event_1 and DownloadOk
     * is __cust_event_9. Reordering the entries changes the names.
     */
    val eventName: String
        get() = "__cust_event_${this.ordinal + 1}"
}
