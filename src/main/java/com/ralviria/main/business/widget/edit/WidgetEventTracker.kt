/*
 * Builds analytics properties for widget editor events and hands them to DTracker.track, picking
 * the fields by the kind of editor spec. A TemplateEditorSpec sends the event under the caller's
 * name with template metadata, and adds save outcome, background type and effect only for the two
 * save events. A StoredStyleEditorSpec drops WIDGET_DETAIL_SAVE, sends WIDGET_SAVE_CLICK as a
 * WIDGET_UPDATE event, and ignores every other event. Any other spec records nothing.
 */
package com.ralviria.main.business.widget.edit

import android.content.Context
import com.belvotro.tyrande.DTracker
import com.ralviria.main.model.entity.AppWidgetMultiBackgroundStyle
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.backgroundType
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.view.appwidget.editor.WidgetEditorSpec
import org.json.JSONObject

object WidgetEventTracker {

    fun trackEvent(
        event: String,
        saved: Boolean? = null,
        mode: WidgetEditorSpec,
        context: Context,
        style: AppWidgetStyle? = null
    ) {
        if (mode is WidgetEditorSpec.TemplateEditorSpec) {
            val widgetStyle = mode.template
            DTracker.track(
                context,
                event,
                JSONObject().also {
                    it.put("style_id", widgetStyle.id.toString())
                    it.put("style_name", widgetStyle.name)
                    it.put("type_id", widgetStyle.typeId.toString())
                    it.put("type_name", widgetStyle.widgetType.typeName)
                    it.put("if_widget_vip", widgetStyle.vipAvailable)
                    it.put("type_size", mode.size.sizeNameEn)
                    // if_new_style is true only for styleVersion 2, and group_id is written only
                    // then. It takes the first groupInfo entry, so an empty or null list yields
                    // null, which JSONObject.put drops instead of storing.
                    it.put("if_new_style", widgetStyle.styleVersion == 2)
                    if (widgetStyle.styleVersion == 2) {
                        it.put(
                            "group_id",
                            widgetStyle.groupInfo?.getOrNull(0)?.groupId?.toInt()
                        )
                    }
                    it.put("primary_sources", PageSceneTracker.getWidgetEditScene())
                    // Only the two save events carry if_save, which is false when saved is null,
                    // along with the fill type of the passed style. That style is separate from
                    // the template that supplies the other fields.
                    if (event == "WIDGET_DETAIL_SAVE" || event == "WIDGET_SAVE_CLICK") {
                        it.put(
                            "if_save",
                            saved ?: false
                        )
                        it.put(
                            "backgroued_fill_type",
                            style?.backgroundType
                        )
                        // special_effects is added only for multi-background styles, and falls
                        // back to "default" when effectKey is null.
                        if (style is AppWidgetMultiBackgroundStyle) {
                            it.put(
                                "special_effects",
                                style.effectKey ?: "default"
                            )
                        }
                    }
                }
            )
        } else if (mode is WidgetEditorSpec.StoredStyleEditorSpec) {
            val dbStyle = mode.style
            val apiStyle = mode.style
            // For stored styles only WIDGET_SAVE_CLICK produces an event, renamed WIDGET_UPDATE,
            // and the saved flag is never sent.
            if (event == "WIDGET_DETAIL_SAVE") {
                return
            }
            if (event == "WIDGET_SAVE_CLICK") {
                DTracker.track(
                    context,
                    "WIDGET_UPDATE",
                    JSONObject().also {
                        // With a null style the WIDGET_UPDATE event is still sent, but with an
                        // empty property object.
                        if (dbStyle != null) {
                            it.put("style_id", apiStyle?.styleId.toString())
                            it.put("style_name", dbStyle.styleName)
                            // type_id comes from the spec's type, not from the style.
                            it.put("type_id", mode.type.id.toString())
                            // vip is an integer flag: 1 maps to true, and any other value maps to
                            // false.
                            it.put(
                                "if_widget_vip",
                                dbStyle.vip == 1
                            )
                            val size = dbStyle.widgetSize?.sizeNameEn
                            it.put(
                                "if_new_style",
                                apiStyle?.newStyle == 1
                            )
                            it.put(
                                "backgroued_fill_type",
                                apiStyle?.backgroundType
                            )
                            it.put("type_size", size)
                            val groupId = dbStyle.groupId
                            // group_id is written only when the stored style has one.
                            if (groupId != null) {
                                it.put("group_id", groupId.toInt())
                            }
                            if (apiStyle is AppWidgetMultiBackgroundStyle) {
                                it.put(
                                    "special_effects",
                                    apiStyle.effectKey ?: "default"
                                )
                            }
                        }
                    }
                )
            }
        }
    }
}
