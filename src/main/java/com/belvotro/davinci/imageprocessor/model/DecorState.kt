/*
 * Lists decor editing states, each paired with a fixed integer code.
 */
package com.belvotro.davinci.imageprocessor.model

enum class DecorState(val code: Int) {
    Normal(0),
    Delete(1),
    Deleted(2),
    Edit(3),
    Editing(4),
}
