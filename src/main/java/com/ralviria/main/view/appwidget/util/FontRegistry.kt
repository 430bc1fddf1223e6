/*
 * Maps font keys to asset file names and to display labels, and TypefaceUtils uses the file names
 * to pick which asset to load. Both maps are mutable, so entries can be added at runtime.
 */
package com.ralviria.main.view.appwidget.util

object FontRegistry {
    val fontFileNames = mutableMapOf<String, String>(
        "default-font" to "default-font.ttf",
        "SourceHanSerifCN-Regular" to "SourceHanSerifCN-Regular.otf",
        "Stick-Regular" to "Stick-Regular.ttf",
        "VonwaonBitmap-16px" to "VonwaonBitmap-16px.ttf",
        "YRDZST-Regular" to "YRDZST-Regular.ttf",
        "GenJyuuGothic-P-Bold" to "GenJyuuGothic-P-Bold.ttf",
        "Arial-Black" to "Arial Black.ttf",
        "Arial-BoldMT" to "Arial Bold.ttf",
        "ArialMT" to "Arial.ttf",
        "Futura-Medium" to "Futura.ttc",
        "Helvetica" to "Helvetica.ttc",
        "Roboto-Black" to "Roboto-Black.ttf",
        "Roboto-Regular" to "Roboto-Regular.ttf",
        "Roboto-Light" to "Roboto-Light.ttf",
        "Roboto-Medium" to "Roboto-Medium.ttf",
        "Roboto-Bold" to "Roboto-Bold.ttf"
    )

    /**
     * Holds labels for only some keys; displayNameOf gives the default-font label to every key
     * missing here.
     */
    val fontDisplayNames = mutableMapOf<String, String>(
        "SourceHanSerifCN-Regular" to "思源宋体 细",
        "Stick-Regular" to "拐杖ONE",
        "VonwaonBitmap-16px" to "凤凰点阵体",
        "YRDZST-Regular" to "杨任东竹石体",
        "GenJyuuGothic-P-Bold" to "源柔ゴシック",
        "default-font" to "默认字体"
    )

    fun isSystemFontName(name: String?): Boolean {
        // Null or blank names count as the system font; otherwise only PingFangSC-Regular, after
        // trimming, does.
        if (name.isNullOrBlank()) return true
        return "PingFangSC-Regular" == name.trim()
    }

    fun getDefaultFontKey(): String = "default-font"

    /**
     * An unknown key gives an empty string, which loadTypeface turns into Typeface.DEFAULT.
     */
    fun fontFileOf(fontName: String): String = fontFileNames[fontName].orEmpty()

    fun displayNameOf(fontName: String?): String = fontDisplayNames[fontName] ?: "默认字体"
}
