/*
 * Configures EventParser with card_num and card_list. Key conditions are null here, while
 * EmptyKeyEventParser returns an empty list.
 */
package app.event

import com.belvotro.baggins.helper.EventParser

object CardNumEventParser :EventParser(){
    override fun countName(): String? {
        return "card_num"
    }

    override fun keyConditions(): MutableList<String>? {
        return null
    }

    override fun listName(): String {
        return "card_list"
    }
}
