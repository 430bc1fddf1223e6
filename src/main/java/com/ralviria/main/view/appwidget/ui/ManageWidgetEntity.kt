/*
 * Pairs a stored widget style with a management mode that starts as Install. Serializing it also
 * serializes the style, so the style's type must be serializable too.
 */
package com.ralviria.main.view.appwidget.ui

import com.ralviria.main.model.entity.AppWidgetStyle

import java.io.Serializable

data class ManageWidgetEntity(
    val style: AppWidgetStyle,
    var mode: ManageMode = ManageMode.Install
) : Serializable
