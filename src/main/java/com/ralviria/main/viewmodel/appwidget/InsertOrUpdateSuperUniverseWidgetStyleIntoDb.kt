/*
 * Saves a universe-style widget by looking up its id, then updating or inserting the style row
 * and, when one is attached, its image row with the same operation; the result pairs the style
 * with which operation ran.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

/**
 * 异步保存超级宇宙小组件样式到数据库
 */
suspend fun insertOrUpdateSuperUniverseWidgetStyleIntoDb(style: SuperWidgetUniverse): WidgetStyleDbOptState.OptRequest {
    val opt: WidgetStyleDbOptState.Opt
    if (SuperWidgetRepository.getSuperWidgetUniverse(style.id) != null) {
        SuperWidgetRepository.updateSuperWidgetUniverses(style)
        val superWidgetImage: SuperWidgetImage? = style.superWidgetImage
        if (superWidgetImage != null) SuperWidgetRepository.updateSuperWidgetImages(superWidgetImage)
        opt = WidgetStyleDbOptState.Opt.Update
    } else {
        SuperWidgetRepository.insertSuperWidgetUniverses(style)
        val superWidgetImage: SuperWidgetImage? = style.superWidgetImage
        if (superWidgetImage != null) SuperWidgetRepository.insertSuperWidgetImages(superWidgetImage)
        opt = WidgetStyleDbOptState.Opt.Insert
    }
    // Opt records which branch ran, Update or Insert, so the caller can tell a new style from an
    // edited one.
    return WidgetStyleDbOptState.OptRequest(style, opt)
}
