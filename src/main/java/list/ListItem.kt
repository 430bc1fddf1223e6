package list

import com.chad.library.adapter.base.entity.SectionEntity

/** The app's name for a section-adapter entity: a header row or an ordinary item. */
interface ListItem : SectionEntity {

    override val isHeader: Boolean

    override val itemType: Int
        get() = if (isHeader) HEADER_ITEM_TYPE else NORMAL_ITEM_TYPE

    companion object {
        /**
         * Headers and ordinary items get fixed negative view types, -99 and -100.
         */
        const val HEADER_ITEM_TYPE = -1 * 99
        const val NORMAL_ITEM_TYPE = -1 * 100
    }
}
