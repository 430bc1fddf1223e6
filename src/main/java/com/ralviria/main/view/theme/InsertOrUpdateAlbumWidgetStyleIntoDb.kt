/*
 * Upserts an album widget style keyed by its id, then rebuilds its image rows from the style's
 * images list. The returned OptRequest tells the caller whether an Update or an Insert ran.
 */
package com.ralviria.main.view.theme

import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Insert
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.Opt.Update
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState.OptRequest

/**
 * 将指定样式配置插入到相册组件配置表中，如表中数据已存在则进行更新
 * 当插入或更新表中数据时，对应图片数据也会被插入或更新
 *
 * @param albumWidgetStyle { 自定义相册组件配置 }
 *
 * @return { OptRequest }
 * */
suspend fun insertOrUpdateAlbumWidgetStyleIntoDb(
    albumWidgetStyle: AppWidgetAlbum
) : OptRequest {
    return if (WidgetRepository.queryAlbum(albumWidgetStyle.id) != null) {
        WidgetRepository.updateAlbums(albumWidgetStyle)
        // Old images are deleted before reinserting, so images dropped from the style do not
        // linger; a null images list leaves the album with no image rows.
        WidgetRepository.deleteAlbumImageById(albumWidgetStyle.id)
        albumWidgetStyle.images?.let {
            WidgetRepository.insertAlbumImages(*it.toTypedArray())
        }
        OptRequest(albumWidgetStyle, Update)
    } else {
        WidgetRepository.insertAlbums(albumWidgetStyle)
        albumWidgetStyle.images?.let {
            WidgetRepository.insertAlbumImages(*it.toTypedArray())
        }
        OptRequest(albumWidgetStyle, Insert)
    }
}
