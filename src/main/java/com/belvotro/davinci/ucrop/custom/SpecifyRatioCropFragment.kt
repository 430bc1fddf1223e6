/*
 * Builds the crop UI from SpecifyRatioCropActivity.CropParams once the view exists. The image view
 * and the overlay keep each other in step through their listeners, and the ratio panel changes the
 * image view's target aspect ratio. currRatio is the state shared between the panel and the
 * complete button, which reports it to mOnCrop. The back button reports to mOnCancel instead, and
 * both buttons then finish the activity. If the bitmap reference is already cleared, nothing past
 * the bitmap lookup is configured, not even the buttons.
 */
package com.belvotro.davinci.ucrop.custom

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.belvotro.davinci.R
import com.belvotro.davinci.ucrop.view.GestureCropImageView
import com.belvotro.davinci.ucrop.view.OverlayView

class SpecifyRatioCropFragment : Fragment() {

    private var mGestureCropImageView: GestureCropImageView? = null
    private var mOverlayView: OverlayView? = null
    private var mBtnBack: ImageButton? = null
    private var mBtnComplete: TextView? = null
    private var mRatioPanel: CheckableRatioGroupView? = null
    /**
     * Set in initViews from the first list entry. It stays unset only on the early return, and in
     * that case no listener that reads it is attached.
     */
    private lateinit var currRatio: CropRatio

    private fun initViewParams(view: View) {
        mGestureCropImageView = view.findViewById(R.id.mGestureCropImageView)
        mOverlayView = view.findViewById(R.id.mOverlayView)

        mBtnBack = view.findViewById(R.id.btnBack)
        mBtnComplete = view.findViewById(R.id.btnComplete)
        mRatioPanel = view.findViewById(R.id.ratioPanel)
    }

    @ColorInt
    private fun getColor(context: Context, @ColorRes colorRes: Int): Int {
        return ResourcesCompat.getColor(context.resources, colorRes, context.theme)
    }

    private fun initViews() {
        val params = SpecifyRatioCropActivity.CropParams
        val bitmap = params.mBitmap?.get() ?: return
        mGestureCropImageView?.apply {
            maxBitmapSize = 0
            maxScaleMultiplier = 10f
            setImageToWrapCropBoundsAnimDuration(500L)
            isScaleEnabled = true
            isRotateEnabled = false
            setImageBitmap(bitmap)
            // The image view pushes its aspect ratio to the overlay, and the overlay's listener
            // below sends the rect back, giving two-way sync.
            setCropBoundsChangeListener {
                mOverlayView?.setTargetAspectRatio(it)
            }
        }

        mOverlayView?.apply {
            setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_DISABLE)
            setDimmedColor(getColor(context, R.color.ucrop_color_default_dimmed))
            setCircleDimmedLayer(false)
            setShowCropFrame(false)
            setCropFrameColor(getColor(context, R.color.ucrop_color_default_crop_frame))
            // Converts 1 dp to pixels with the system metrics and truncates, so a density of 2.75
            // gives 2 px.
            setCropFrameStrokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            setShowCropGrid(true)
            setCropGridRowCount(2)
            setCropGridColumnCount(2)
            setCropGridColor(getColor(context, R.color.grid_color))
            setCropGridStrokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            setOverlayViewChangeListener {
                mGestureCropImageView?.setCropRect(it)
            }
        }

        mRatioPanel?.apply {
            val needWidth = context.resources.displayMetrics.widthPixels
            // The panel spans the full screen width in pixels.
            setGroupSize(needWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Picking a ratio both records it for the complete button and retargets the image
            // view.
            onSelectRatio = { ratio ->
                currRatio = ratio
                mGestureCropImageView?.setTargetAspectRatio(currRatio.value)
            }
            // first() throws NoSuchElementException on an empty list. start refills the list with
            // the defaults before launching.
            currRatio = params.mCropList.first()
            setRatioList(params.mCropList)
        }

        mBtnBack?.setOnClickListener {
            (activity as SpecifyRatioCropActivity?)?.apply {
                runOnUiThread {
                    // This must run before finish, since finish resets CropParams and nulls
                    // mOnCancel.
                    params.mOnCancel?.invoke(Throwable("user cancel"))
                    finish()
                }
            }
        }

        mBtnComplete?.setOnClickListener {
            // The two trailing callback values are ignored, and crop may be null. runOnUiThread
            // runs the listener and finish on the main thread even if this callback arrives from
            // another thread.
            mGestureCropImageView?.cropImage { crop, _, _ ->
                (activity as SpecifyRatioCropActivity?)?.apply {
                    runOnUiThread {
                        // This must precede finish for the same reason: reset would null mOnCrop.
                        params.mOnCrop?.invoke(crop, currRatio)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_specify_ratio_crop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewParams(view)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The references are dropped with the view, and onViewCreated looks them up again.
        mGestureCropImageView = null
        mOverlayView = null
        mBtnBack = null
        mBtnComplete = null
        mRatioPanel = null
    }
}
