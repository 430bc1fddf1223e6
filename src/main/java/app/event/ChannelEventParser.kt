/*
 * Configures EventParser with card_num as the count name, channel_name and channel_id as key
 * conditions, and card_list as the list name.
 */
package app.event

import com.belvotro.baggins.helper.EventParser

object ChannelEventParser : EventParser() {
    override fun keyConditions(): MutableList<String> {
        return mutableListOf("channel_name", "channel_id")
    }

    override fun countName(): String {
        return "card_num"
    }

    override fun listName(): String {
        return "card_list"
    }
}
