/*
 * Base for items with a nullable check flag, null until assigned.
 */
package com.ralviria.main.model.card

abstract class CheckableItem {
    var check: Boolean? = null
}
