/*
 * Provides an image view showing the delete icon at its natural size.
 */
package com.belvotro.davinci.imageprocessor.ui.edit.legacy

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.belvotro.davinci.R

/**
 * 删除图标展示的ImageView
 */
internal open class IDeleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // region init methods
    init {
        // Params are set in init so the view has a wrap-content size even before it is added to a
        // parent.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setImageDrawable(resources.getDrawable(R.drawable.ic_delete))
    }
    // endregion
}
