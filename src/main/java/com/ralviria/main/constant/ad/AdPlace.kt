/*
 * String ids for each ad placement, held as constants in the companion of an annotation class, so
 * callers use values such as AdPlace.Splash wherever an ad slot is named.
 */
package com.ralviria.main.constant.ad

/**
 * SOURCE retention keeps the annotation visible only in source, while the constants stay usable at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AdPlace {
    companion object {
        const val Splash = "ap_000"
        const val HomeWaterfall = "ap_001"
        const val RecommendWaterfall = "ap_002"
        const val CategoryWaterfall = "ap_003"
        const val MediaSave = "ap_004"
        const val SlidePicBrowser = "ap_005"
        const val SlideVideoBrowser = "ap_006"
        const val SearchWaterfall = "ap_007"
        const val HomePopup = "ap_008"
        const val CollectPopup = "ap_009"
        const val ThemeList = "ap_010"
        const val ThemeInstallFree = "ap_012"
        const val SearchHistory = "ap_013"
        const val EnlargeBlog = "ap_014"
        const val Reward = "ap_015"
        const val SaveWidget = "ap_016"
        const val ThemeDetailBanner = "ap_017"
        const val BlogDetailBanner = "ap_018"
    }
}
