/*
 * Declares one call that renders an option into a nullable Bitmap.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter

import android.content.Context
import android.graphics.Bitmap

interface IFilterDrawTextOption {

    fun generateBitmap(context: Context): Bitmap?

}
