/*
 * Sealed set of edit actions passed to onAction, each with a mutable enable flag that defaults to
 * true.
 */
package com.belvotro.davinci.imageprocessor.ui.edit

sealed class EditType(
    var enable: Boolean
) {
    class Delete(enable: Boolean = true): EditType(enable)

    class Edit(enable: Boolean = true): EditType(enable)

    class Adjust(enable: Boolean = true): EditType(enable)

    class Custom(enable: Boolean = true): EditType(enable)
}
