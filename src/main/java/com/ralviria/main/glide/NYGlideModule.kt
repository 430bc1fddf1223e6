/*
 * Configures Glide image loading: the default decode format depends on whether the device reports
 * low RAM, and every GlideUrl fetch goes through an OkHttp client from the companion factory.
 * Glide calls applyOptions and registerComponents itself while building its singleton.
 * createOkHttpClient builds a new client on each call.
 */
package com.ralviria.main.glide

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.belvotro.dwarf.utils.log.Logger
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import app.network.ApiInterceptors

/**
 * 图片加载模块配置
 */
@GlideModule
class NYGlideModule : AppGlideModule() {

    /**
     * 图片库配置封装
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        val activityManager = ActivityManager::class.java.let {
            ContextCompat.getSystemService(context, it)
        }
        // When the ActivityManager service cannot be obtained, no default options are set and
        // Glide keeps its own defaults.
        if (activityManager != null) {
            val isLowRam = activityManager.isLowRamDevice
            // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 image takes
            // about 2 MB instead of 4 MB, at the cost of alpha.
            val format =
                    if (isLowRam) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
            Logger.d("lowRam - $isLowRam, examplecorp Glide set DecodeFormat $format")
            builder.setDefaultRequestOptions(
                    RequestOptions()
                            .format(format)
                            .disallowHardwareConfig()
            )
        }
    }

    /**
     * 注册图片加载使用的OkHttp网络模块
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // replace drops Glide's built-in GlideUrl loaders, so network images use the timeouts and
        // interceptors below.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(createOkHttpClient(context)))
    }

    companion object {
        /**
         * 统一的网络模块配置
         *
         * @param context Context
         * @return OkHttpClient
         */
        fun createOkHttpClient(context: Context): OkHttpClient {
            // Connect, write and read are capped at 5, 10 and 20 seconds, and interceptors are
            // added in the order ApiInterceptors returns them.
            val builder = OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
            for (item in ApiInterceptors.interceptors()) {
                builder.addInterceptor(item)
            }
            return builder.build()
        }
    }
}
