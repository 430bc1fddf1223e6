/*
 * Extends DownloadCallback with startBatch, which takes a list of Resource items and the calling
 * BaseActivity.
 */
package com.ralviria.main.download

import com.ralviria.main.base.BaseActivity
import com.ralviria.main.model.entity.Resource

interface BatchDownloadCallback : DownloadCallback {
    fun startBatch(
        list: List<Resource>,
        callingActivity: BaseActivity,
    )
}
