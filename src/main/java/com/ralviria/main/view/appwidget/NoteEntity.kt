/*
 * A serializable list item whose only data is the view type that picks its card layout.
 */
package com.ralviria.main.view.appwidget

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class NoteEntity(override val itemType: Int) : MultiItemEntity, Serializable
