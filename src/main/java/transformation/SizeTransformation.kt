/*
 * Glide bitmap transformation that centre-crops every image to a fixed width and a height derived
 * from an integer aspect ratio. It ignores the target size Glide asks for.
 */
package transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the image to [width] pixels wide and width / [aspectRatio] high, centred.
 */
class SizeTransformation(private val width: Int, private val aspectRatio: Int = 1) : BitmapTransformation() {

    /**
     * Uses integer division: width 300 with ratio 2 gives 150 px, and width 302 with ratio 4 gives
     * 75 px. aspectRatio must not be 0.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(pool, toTransform, width, width / aspectRatio)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key includes both values, so crops of different sizes are cached separately; equals
        // and hashCode use the same pair.
        messageDigest.update("transformation.SizeTransformation:$width:$aspectRatio".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is SizeTransformation && other.width == width && other.aspectRatio == aspectRatio

    override fun hashCode(): Int = 31 * width + aspectRatio
}
