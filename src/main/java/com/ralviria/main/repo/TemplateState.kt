/*
 * States for loading template widget styles. A loaded page carries an index that defaults to 0,
 * and an empty result has its own state. lastUpdated lives on the base class, so each singleton
 * state shares one value.
 */
package com.ralviria.main.repo

import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.winston.model.PageModel

sealed class TemplateState {
    object IdleState : TemplateState()
    object EmptyState : TemplateState()
    class WidgetPageState(val page: PageModel<TemplateWidgetStyleModel>, val index: Int = 0) : TemplateState()
    class ErrorState(val e: Throwable) : TemplateState()
    object LoadingState : TemplateState()
    var lastUpdated: Long = 0
}
