/*
 * Describes a widget style whose fields carry both Gson JSON names and Room column names, so one
 * object can move between JSON and database columns.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * createTime and size have no SerializedName, so Gson uses the property names themselves for them;
 * isVip is an Int flag starting at 0, and appWidgetId stays null until a widget is bound.
 */
data class BaseTypedAppWidget(
    /**
     * @param styleId
     * style type
     */
    @SerializedName("style_id")
    @ColumnInfo(name = "style_id")
    val styleId: Int,

    /**
     * @param styleName
     * style name
     */
    @SerializedName("style_name")
    @ColumnInfo(name = "style_name")
    val styleName: String,

    /**
     * @param styleDesc
     * style description
     */
    @SerializedName("style_desc")
    @ColumnInfo(name = "style_desc")
    val styleDesc: String,

    @ColumnInfo(name = "create_time")
    var createTime: Long,

    @ColumnInfo(name = "size")
    val size: Int,

    @ColumnInfo(name = "is_vip")
    var isVip: Int = 0,

    @SerializedName("app_widget_id")
    @ColumnInfo(name = "app_widget_id")
    var appWidgetId: Long? = null
) : Serializable
