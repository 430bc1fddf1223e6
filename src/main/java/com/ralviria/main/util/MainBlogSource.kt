/*
 * Constants for blog sources, each tied to a fixed string in value, such as main_feed for MainFeed
 * and unknown for Unknown.
 */
package com.ralviria.main.util

enum class MainBlogSource(val value: String) {

    MainSearch("main_search"),
    MainCategory("main_categ"),
    MainRecommend("main_rec"),
    MainFeed("main_feed"),
    CategorySearch("category_search"),
    CategoryFeed("category_feed"),
    MyCollection("my_coll"),
    MyAlbum("my_album"),
    MyChest("my_chest"),
    Recommend("recommend"),
    Unknown("unknown"),
    ;
}
