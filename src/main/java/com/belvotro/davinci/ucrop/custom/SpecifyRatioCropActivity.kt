/*
 * Hosts a fixed-ratio crop screen that is configured through the shared CropParams singleton and
 * not through intent extras. Callers chain from, bitmap, cropSize, onCrop and onCancel, then call
 * start, which launches this activity only while both weak references still resolve.
 * SpecifyRatioCropFragment reads the same object, and finish wipes it, so every crop session must
 * be configured again before start.
 */
package com.belvotro.davinci.ucrop.custom

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.belvotro.davinci.R
import java.lang.ref.WeakReference

class SpecifyRatioCropActivity : AppCompatActivity() {

    private lateinit var mContainer: ConstraintLayout

    /**
     * 获取状态栏高度
     *
     * @return the status bar in pixel
     */
    private fun getStatusBarHeight(context: Context): Int {
        // Stays 0 when the system dimen is absent (identifier 0) or any lookup throws, so the
        // container then gets no top padding.
        var result = 0
        try {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
        } catch (ignore: Throwable) {
        }

        return result
    }

    /**
     * Both fragment buttons invoke their callback before calling this, because reset nulls the
     * callbacks and references and empties the list.
     */
    override fun finish() {
        CropParams.reset()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specify_ratio_crop)
        val sbHeight = getStatusBarHeight(this)
        mContainer = findViewById(R.id.fragment_container)
        // Only the top inset is applied, which keeps the content below the status bar.
        mContainer.setPadding(0, sbHeight, 0, 0)
    }

    /**
     * Holds one session's configuration at a time.
     */
    object CropParams {
        val ratioList: List<CropRatio> by lazy {
            listOf(
                CropRatio.RATIO_3_4,
                CropRatio.RATIO_9_16,
                CropRatio.RATIO_1_2,
                CropRatio.RATIO_1_1,
                CropRatio.RATIO_16_9,
                CropRatio.RATIO_4_3
            )
        }
        /**
         * Its first entry becomes the fragment's initial ratio, so it must be non-empty by the
         * time the fragment builds its views.
         */
        val mCropList: MutableList<CropRatio> by lazy { mutableListOf<CropRatio>() }
        var mBitmap: WeakReference<Bitmap>? = null
        var mContext: WeakReference<Context>? = null

        fun from(context: Context) = apply { mContext = WeakReference(context) }

        fun bitmap(bitmap: Bitmap) = apply { mBitmap = WeakReference(bitmap) }

        /**
         * Null or empty input falls back to the six defaults, so cropSize(emptyList()) puts
         * RATIO_3_4 first.
         */
        fun cropSize(list: List<CropRatio>? = ratioList) = apply {
            mCropList.clear()
            if (list.isNullOrEmpty()) {
                mCropList.addAll(ratioList)
            } else {
                mCropList.addAll(list)
            }
        }

        fun onCrop(listener: ((ret: Bitmap?, ratio: CropRatio?) -> Unit)?) =
            apply { this.mOnCrop = listener }

        fun onCancel(listener: ((ret: Throwable?) -> Unit)?) =
            apply { this.mOnCancel = listener }

        var mOnCrop: ((ret: Bitmap?, cropRatio: CropRatio?) -> Unit)? = null
        var mOnCancel: ((err: Throwable?) -> Unit)? = null

        fun reset(): CropParams {
            mContext = null
            mBitmap = null
            mOnCrop = null
            mOnCancel = null
            mCropList.clear()
            return this
        }

        fun start() {
            // Either return is silent: if the context or bitmap has been collected, no screen
            // opens and no callback fires.
            val ctx = mContext?.get() ?: return
            val bitmap = mBitmap?.get() ?: return
            if (mCropList.isEmpty())
                cropSize(ratioList)
            ContextCompat.startActivity(ctx, Intent(ctx, SpecifyRatioCropActivity::class.java), null)
        }

    }
}
