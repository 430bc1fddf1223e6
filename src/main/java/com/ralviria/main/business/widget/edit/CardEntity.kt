/*
 * A list item that carries only its view type.
 */
package com.ralviria.main.business.widget.edit

import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

class CardEntity(override val itemType: Int) : MultiItemEntity, Serializable
