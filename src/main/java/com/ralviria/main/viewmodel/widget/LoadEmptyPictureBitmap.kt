/*
 * Turns the empty-picture drawable into a bitmap and resumes a waiting coroutine continuation with
 * it when called as a no-argument function.
 */
package com.ralviria.main.viewmodel.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.ralviria.main.R
import kotlin.coroutines.Continuation

internal class LoadEmptyPictureBitmap(
    private val go: Continuation<Bitmap>,
    private val context: Context
) : () -> Unit {
    /**
     * The bitmap comes from the drawable at its intrinsic size.
     */
    override fun invoke() {
        // A missing drawable throws here instead of resuming with a failure
        go.resumeWith(Result.success(
            ContextCompat.getDrawable(context, R.drawable.mode_picture_empty)!!
                .toBitmap()
        ))
    }
}
