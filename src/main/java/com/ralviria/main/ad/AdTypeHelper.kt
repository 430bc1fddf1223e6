/*
 * Maps an ad's source and pattern to a type code: -1 for the undefined source, 10 for any non-SDK
 * source, and for SDK sources 1, 2 or 3 by pattern, or -1 for any other pattern.
 */
package com.ralviria.main.ad

import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.defs.AdSourceSdk
import com.belvotro.baggins.helper.AdHolderHelper

/**
 * 指定广告来源和广告样式，获取广告分类数值
 */
fun getAdTypeCode(sourceValue: Int, patternValue: Int): Int {
    return if (sourceValue == AdSourceSdk.UNDEFINED.source) {
        -1
    } else if (AdHolderHelper.isSdkAd(sourceValue).not()) {
        10
    } else {
        when (patternValue) {
            0 -> 1
            1, 2 -> 2
            3 -> 3
            else -> -1
        }
    }
}

/** 获取广告分类数值 */
fun getAdTypeCode(holder: IAdHolder): Int {
    return holder.let { getAdTypeCode(it.adSource, it.adPattern) }
}
