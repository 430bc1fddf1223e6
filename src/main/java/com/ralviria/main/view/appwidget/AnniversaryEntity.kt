/*
 * Serializable multi-item list entry holding nothing beyond its view type.
 */
package com.ralviria.main.view.appwidget

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class AnniversaryEntity(override val itemType: Int) : MultiItemEntity, Serializable
