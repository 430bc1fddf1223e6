/*
 * Serializable multi-item list entry that carries only its view type.
 */
package com.ralviria.main.view.appwidget

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class AlbumEntity(override val itemType: Int) : MultiItemEntity, Serializable
