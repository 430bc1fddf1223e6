/*
 * Supplies the same names as AdPlaceEventParser: no count name, ad_place and position_y keys, a
 * card_list list and a level max name.
 */
package app.event

import com.belvotro.baggins.helper.EventParser

object AdPlaceEventParserB : EventParser() {
    override fun countName(): String? {
        return null
    }

    override fun keyConditions(): MutableList<String> {
        return mutableListOf("ad_place", "position_y")
    }

    override fun listName(): String {
        return "card_list"
    }

    override fun maxName(): String {
        return "level"
    }

}
