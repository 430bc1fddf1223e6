/*
 * Configures EventParser with card_num as the count name, album_id and album_name as key
 * conditions, and card_list as the list name.
 */
package app.event

import com.belvotro.baggins.helper.EventParser

object AlbumEventParser : EventParser() {

    override fun countName(): String {
        return "card_num"
    }

    override fun keyConditions(): MutableList<String> {
        return mutableListOf("album_id", "album_name")
    }

    override fun listName(): String {
        return "card_list"
    }
}
