/*
 * Declares a list entity whose item type selects which widget size card to show.
 */
package com.ralviria.main.view.appwidget

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class CalendarEntity(override val itemType: Int) : MultiItemEntity, Serializable
