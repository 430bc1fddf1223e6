package com.ralviria.main.download

import com.ralviria.main.model.entity.Resource

/**
 * Adds a per-resource notification that carries the path of the saved file.
 */
interface ResourceDownloadCallback : DownloadCallback {
    fun onResourceSaved(resource: Resource, filePath: String?)
}
