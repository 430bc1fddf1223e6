/*
 * Saves an album widget style by id lookup: an existing album is updated and its stored images
 * cleared before the current list is reinserted, while a new album is inserted with its images.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.repo.WidgetRepository

suspend fun insertOrUpdateAlbumWidgetStyleIntoDb(
    style: AppWidgetAlbum
): WidgetStyleDbOptState.Success {
    val isStyleExists = WidgetRepository.getAlbumById(style.id) != null
    val opt = if (isStyleExists) {
        WidgetRepository.updateAlbums(style)
        // Replace the stored images of this album with the current ones
        WidgetRepository.deleteAlbumImageById(style.id)
        val images = style.images
        // When images is null the delete above still runs but nothing is reinserted.
        if (images != null) {
            WidgetRepository.insertAlbumImages(*images.toTypedArray())
        }
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertAlbums(style)
        val images = style.images
        if (images != null) {
            WidgetRepository.insertAlbumImages(*images.toTypedArray())
        }
        WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.Success(style, opt)
}
