package com.ralviria.main.download

import com.ralviria.main.model.entity.Resource

/**
 * canSave gates a download before it starts; onError gets the failure and the resource it concerns.
 */
interface DownloadCallback {
    fun onStart()
    fun canSave(): Boolean
    fun onError(throwable: Throwable, resource: Resource)
    fun onFinish()
}
