/*
 * Returns a message string embedding the clicked position, typed as Any.
 */
package com.ralviria.main.view.appwidget.editor

internal class IconsGroupOnItemClickLambda(private val pos: Int) : () -> Any {
    override fun invoke(): Any = "the clicked item was selected... pos($pos)"
}
