package app.event

import com.belvotro.baggins.helper.EventParser

/**
 * Configures EventParser with card_num, card_list, and word_name, if_hot_word and
 * search_result_type as key conditions.
 */
object SearchWordEventParser : EventParser() {

    override fun countName(): String {
        return "card_num"
    }

    override fun keyConditions(): MutableList<String> {
        return mutableListOf("word_name", "if_hot_word", "search_result_type")
    }

    override fun listName(): String {
        return "card_list"
    }
}
