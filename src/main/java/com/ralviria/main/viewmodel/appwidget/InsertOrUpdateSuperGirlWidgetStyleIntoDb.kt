/*
 * Saves a girl-style widget by looking up its id, then updating or inserting the style row and,
 * when one is attached, its image row with the same operation; the result pairs the style with
 * which operation ran.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

/**
 * 异步保存超级小姐姐小组件样式到数据库
 */
suspend fun insertOrUpdateSuperGirlWidgetStyleIntoDb(style: SuperWidgetGirl): WidgetStyleDbOptState.OptRequest {
    val opt: WidgetStyleDbOptState.Opt
    if (SuperWidgetRepository.getSuperWidgetGirl(style.id) != null) {
        SuperWidgetRepository.updateSuperWidgetGirls(style)
        val superWidgetImage: SuperWidgetImage? = style.superWidgetImage
        // The image follows the style's branch: a null image is skipped, so only the style row is
        // written.
        if (superWidgetImage != null) SuperWidgetRepository.updateSuperWidgetImages(superWidgetImage)
        opt = WidgetStyleDbOptState.Opt.Update
    } else {
        SuperWidgetRepository.insertSuperWidgetGirls(style)
        val superWidgetImage: SuperWidgetImage? = style.superWidgetImage
        if (superWidgetImage != null) SuperWidgetRepository.insertSuperWidgetImages(superWidgetImage)
        opt = WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.OptRequest(style, opt)
}
