package com.ralviria.main.annotaions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 标记服务端网络链接
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteUrl
