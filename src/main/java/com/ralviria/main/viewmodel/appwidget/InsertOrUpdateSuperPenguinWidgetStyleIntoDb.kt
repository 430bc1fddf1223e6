/*
 * Saves a penguin-style widget by looking up its id, then updating or inserting the style row and,
 * when one is attached, its image row with the same operation; the result pairs the style with
 * which operation ran.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

/**
 * 异步保存超级企鹅小组件样式到数据库
 */
suspend fun insertOrUpdateSuperPenguinWidgetStyleIntoDb(style: SuperWidgetPenguin): WidgetStyleDbOptState.OptRequest {
    val opt: WidgetStyleDbOptState.Opt
    // A found id leads to Update and an unseen id to Insert, so saving the same style again takes
    // the update path.
    if (SuperWidgetRepository.getSuperWidgetPenguin(style.id) != null) {
        SuperWidgetRepository.updateSuperWidgetPenguins(style)
        val superWidgetImage: SuperWidgetImage? = style.superWidgetImage
        if (superWidgetImage != null) SuperWidgetRepository.updateSuperWidgetImages(superWidgetImage)
        opt = WidgetStyleDbOptState.Opt.Update
    } else {
        SuperWidgetRepository.insertSuperWidgetPenguins(style)
        val superWidgetImage: SuperWidgetImage? = style.superWidgetImage
        if (superWidgetImage != null) SuperWidgetRepository.insertSuperWidgetImages(superWidgetImage)
        opt = WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.OptRequest(style, opt)
}
