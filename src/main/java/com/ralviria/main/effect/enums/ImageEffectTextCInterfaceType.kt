/*
 * Text categories that Gson reads and writes as the numeric strings 2 through 6; no constant maps
 * to 1.
 */
package com.ralviria.main.effect.enums

import com.google.gson.annotations.SerializedName

enum class ImageEffectTextCInterfaceType {
    @SerializedName("2")
    StrokeShadow, // 描边&阴影
    @SerializedName("3")
    MultiBackground, // 文字背景(多行)
    @SerializedName("4")
    SingleBackground, // 文字背景(单行)
    @SerializedName("5")
    Decorations, // 装饰组件
    @SerializedName("6")
    Watermark, // 头图及水印
}
