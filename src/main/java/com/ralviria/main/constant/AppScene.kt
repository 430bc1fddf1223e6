/*
 * Fixed scene constants in declaration order, with no fields or behavior of their own.
 */
package com.ralviria.main.constant

enum class AppScene {
    HomeWaterfall,
    RecommendWaterfall,
    SecondaryListWaterfall,
    Collection,
    SearchWaterfall,
    ThemeList,
    WidgetTemplates,
    MyWidget,
    DiscoveryList,
    AlbumList,
    AlbumDetailList,
    WidgetChannel,
    CategoryWaterfall,
    ;
}
