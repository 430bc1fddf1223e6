/*
 * Contract for parsers that merge JSON objects into events under configurable field names.
 */
package com.belvotro.baggins.helper

import org.json.JSONObject

interface IEventParser {
    fun countName(): String?

    fun maxName(): String?

    fun listName(): String

    fun keyConditions(): List<String>?

    fun parseProperties(list: List<JSONObject>): List<JSONObject>
}
