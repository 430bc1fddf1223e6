/*
 * Configures EventParser with card_num and card_list. Key conditions are an empty list, not null
 * as in CardNumEventParser.
 */
package app.event

import com.belvotro.baggins.helper.EventParser

object EmptyKeyEventParser : EventParser() {
    override fun countName(): String {
        return "card_num"
    }

    override fun keyConditions(): MutableList<String> {
        return mutableListOf()
    }

    override fun listName(): String {
        return "card_list"
    }
}
