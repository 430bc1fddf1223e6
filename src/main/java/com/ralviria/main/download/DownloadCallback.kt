package com.ralviria.main.download

import com.ralviria.main.model.entity.Resource

/**
 * canSave is asked first: false ends the task with onFinish alone.
 */
interface DownloadCallback {
    fun onStart()
    fun canSave(): Boolean
    fun onError(throwable: Throwable, resource: Resource)
    fun onFinish()
}
