/*
 * A card list entry holding only its view type, which a multi-item adapter reads to pick each
 * card's layout.
 */
package com.ralviria.main.view.appwidget

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

@StabilityInferred(parameters = 0)
class CardEntity(override val itemType: Int) : MultiItemEntity, Serializable
