package com.ralviria.main.download

import com.ralviria.main.model.entity.Resource

/**
 * Adds a per-resource notification that carries the resource's trace, null when it has none.
 */
interface ResourceDownloadCallback : DownloadCallback {
    fun onResourceSaved(resource: Resource, trace: String?)
}
