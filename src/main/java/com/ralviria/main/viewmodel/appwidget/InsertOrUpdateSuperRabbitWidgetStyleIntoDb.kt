/*
 * Saves a rabbit-style widget by looking up its id, then updating or inserting the style row and,
 * when one is attached, its image row with the same operation; the result pairs the style with
 * which operation ran.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

/**
 * 异步保存超级兔小组件样式到数据库
 */
suspend fun insertOrUpdateSuperRabbitWidgetStyleIntoDb(style: SuperWidgetRabbit): WidgetStyleDbOptState.OptRequest {
    val opt: WidgetStyleDbOptState.Opt
    if (SuperWidgetRepository.getSuperWidgetRabbit(style.id) != null) {
        SuperWidgetRepository.updateSuperWidgetRabbits(style)
        val superWidgetImage: SuperWidgetImage? = style.superWidgetImage
        if (superWidgetImage != null) SuperWidgetRepository.updateSuperWidgetImages(superWidgetImage)
        opt = WidgetStyleDbOptState.Opt.Update
    } else {
        // The style is inserted before its image, so the image row is written only after the style
        // row that holds it exists.
        SuperWidgetRepository.insertSuperWidgetRabbits(style)
        val superWidgetImage: SuperWidgetImage? = style.superWidgetImage
        if (superWidgetImage != null) SuperWidgetRepository.insertSuperWidgetImages(superWidgetImage)
        opt = WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.OptRequest(style, opt)
}
