package app.event

import com.belvotro.baggins.helper.EventParser

/**
 * Configures EventParser with card_num, card_list, and primary_sources, source_name and source_id
 * as key conditions.
 */
object SourceEventParser : EventParser() {
    override fun keyConditions(): MutableList<String> {
        return mutableListOf("primary_sources", "source_name", "source_id")
    }

    override fun countName(): String {
        return "card_num"
    }

    override fun listName(): String {
        return "card_list"
    }
}
