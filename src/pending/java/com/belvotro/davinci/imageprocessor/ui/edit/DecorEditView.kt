/*
 * Declares an edit view that adds nothing beyond BaseEditView, with Java-callable overloaded
 * constructors.
 */
package com.belvotro.davinci.imageprocessor.ui.edit

import android.content.Context
import android.util.AttributeSet

internal class DecorEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseEditView(context, attrs, defStyleAttr)
