package com.belvotro.baggins.helper

import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IRewardAdHolder
import com.belvotro.baggins.defs.AdSourceSdk

interface NestPlaformInterface {
    /**
     * @param holderName holder 的 name
     * @return 根据holder 的name 返回对应的 adsource
     */
    fun getAdSource(holderName: String?): AdSourceSdk

    /**
     * Overloads let plain and reward holders each report their aggregation and nest details.
     */
    fun getPlatformExtraInfo(holder: IAdHolder): NestExtraInfo?

    fun getPlatformExtraInfo(holder: IRewardAdHolder): NestExtraInfo?
}
