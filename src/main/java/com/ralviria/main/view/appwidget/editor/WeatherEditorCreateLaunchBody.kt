/*
 * Suspending wrapper that runs the editor's performCreate, passing the given scope.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

internal suspend fun WeatherEditor.createLaunchBody(scope: CoroutineScope) {
    performCreate(scope)
}
