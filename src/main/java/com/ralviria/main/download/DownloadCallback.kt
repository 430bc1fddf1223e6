package com.ralviria.main.download

import com.ralviria.main.model.entity.Resource

/**
 * onError allows both the throwable and the resource to be null.
 */
interface DownloadCallback {
    fun onStart()
    fun isCancelled(): Boolean
    fun onError(throwable: Throwable?, resource: Resource?)
    fun onFinish()
}
