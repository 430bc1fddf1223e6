package com.ralviria.main.business.widget.edit

import java.io.Serializable
import list.ItemTypeProvider

/**
 * Holds only its item type; Serializable so Java serialization can write it.
 */
class CardEntity(override val itemType: Int) : ItemTypeProvider, Serializable
