/*
 * Callbacks that CommonPopUpAdView makes to its host. The three request outcomes have empty
 * defaults, while both measuring methods must be implemented. measureWidthBeforeLayout is called
 * before onMeasureSuccess, with the same ratio.
 */
package com.belvotro.baggins.view.template

import com.belvotro.baggins.IAdHolder

interface PopUpAdViewInterface {
    /**
     * 请求广告成功
     */
    fun onAdRequestSuccess(adHolder: IAdHolder) {}

    /**
     * 请求广告失败
     */
    fun onAdRequestFail(adHolder: IAdHolder, message: String?) {}

    /**
     * 广告请求超时
     */
    fun onAdRequestTimeout() {}

    /**
     * 广告完成布局计算
     * @param finalWidth 最终视图的宽度
     * @param aspectRatio 最终宽高比例
     */
    fun onMeasureSuccess(adHolder: IAdHolder, finalWidth: Int, aspectRatio: Float)

    /**
     * 计算广告视图的宽度
     */
    fun measureWidthBeforeLayout(adHolder: IAdHolder, aspectRatio: Float): Int
}
