package app.event

import com.belvotro.baggins.helper.EventParser

/**
 * Configures EventParser with a single id key condition, card_num as the count name and card_list
 * as the list name.
 */
object IdEventParser : EventParser() {
    override fun keyConditions(): MutableList<String> {
        return mutableListOf("id")
    }

    override fun countName(): String {
        return "card_num"
    }

    override fun listName(): String {
        return "card_list"
    }
}
