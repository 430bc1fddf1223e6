/*
 * Starts image cropping in one of two ways. startCrop opens a UCrop screen locked to one aspect
 * ratio, and the result goes back to the calling activity under requestCode. startSpecifyRatioCrop
 * opens a screen that offers a list of crop ratios, and it hands back the cropped bitmap and the
 * chosen ratio through callbacks.
 */
package com.belvotro.davinci

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.belvotro.davinci.ucrop.UCrop
import com.belvotro.davinci.ucrop.custom.CropRatio
import com.belvotro.davinci.ucrop.custom.SpecifyRatioCropActivity

object UCropManager {
    fun startCrop(context: AppCompatActivity, aspectRatioX: Float, aspectRatioY: Float, source: Uri, destination: Uri, requestCode: Int) {
        val options = UCrop.Options().apply {
            hideBottomControls = true
            showCropGrid = true
            rootViewBackgroundColor = ResourcesCompat.getColor(context.resources, R.color.color_background, context.theme)
            cropGridColor = ResourcesCompat.getColor(context.resources, R.color.grid_color, context.theme)
            cropFrameColor = ResourcesCompat.getColor(context.resources, R.color.grid_color, context.theme)
        }
        // The result size is capped at the display's pixel width and height.
        UCrop.of(source, destination).withAspectRatio(aspectRatioX, aspectRatioY).withOptions(options)
            .withMaxResultSize(context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)
            .start(context, requestCode)
    }

    fun startSpecifyRatioCrop(
        context: Context,
        bitmap: Bitmap,
        onCrop: ((bitmap: Bitmap, radio: CropRatio) -> Unit)? = null,
        onCancel: ((Throwable?) -> Unit)? = null,
        cropRatios: List<CropRatio> = SpecifyRatioCropActivity.CropParams.ratioList
    ) {
        // The builder on CropParams is reset before each launch. When the caller passes no
        // cropRatios, its ratioList is used.
        SpecifyRatioCropActivity.CropParams.reset()
            .from(context)
            .bitmap(bitmap)
            .onCrop(onCrop)
            .onCancel(onCancel)
            .cropSize(cropRatios)
            .start()
    }
}
