package list

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A list item that names its view type; the multi-type adapters take it as their entity type.
 */
interface ItemTypeProvider : MultiItemEntity
