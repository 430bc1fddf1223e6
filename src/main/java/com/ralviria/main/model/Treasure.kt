/*
 * Serializable data class for one treasure entry with an optional title, icon id, url and click
 * callback taking a Context.
 */
package com.ralviria.main.model

import android.content.Context
import java.io.Serializable

data class Treasure(
    var itemTitle: String? = null,
    var itemIcon: Int? = null,
    var url: String? = null,
    var onClick: ((Context) -> Unit)? = null
): Serializable
