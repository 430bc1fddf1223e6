/*
 * Singleton mapping each PlatformType to one lazily built platform, both created with the
 * application context.
 */
package com.ralviria.main.view.signin.thirdparty

import android.annotation.SuppressLint
import android.content.Context
import com.ralviria.main.base.BaseApplication

@SuppressLint("StaticFieldLeak")
object PlatformManager {
    /**
     * The application context, not an activity, is what both platforms keep.
     */
    private val appContext: Context = BaseApplication.getContext()
    val wechatPlatform: WetchatPlatform by lazy {
        WetchatPlatform(appContext)
    }
    val qqPlatform: QQPlatform by lazy {
        QQPlatform(appContext)
    }

    fun getPlatform(type: PlatformType): ThirdPartyPlatform {
        return when (type) {
            PlatformType.QQ -> qqPlatform
            PlatformType.WECHAT -> wechatPlatform
        }
    }

    /**
     * Touching the property builds the WeChat platform when this object loads, so its app
     * registration and refresh receiver exist before any login.
     */
    init {
        // 提前初始化微信平台
        wechatPlatform
    }
}
