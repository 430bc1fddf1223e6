/*
 * Inflates a popup ad layout into itself, binds an ad holder through the base class and, once the
 * ad is prepared, sizes and wires its views through AdHelper. loadAd builds a source with c_2.d
 * around scheduleAdLoad, passes the timeout in milliseconds to w and hands loadCallback to q. The
 * listener in scheduleAdLoad calls a() on the emitter after setData, or d() with an
 * IllegalStateException on failure. setData uses the width given to loadAd.
 */
package com.ralviria.main.view.ad

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.belvotro.baggins.helper.AdEntityHelper
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewEnlargeMediaPopUpAdBinding
import k.c_2
import k.d_2
import k.i_2
import lib.base.ad.AdHolder
import lib.base.ad.helper.AdHelper
import lib.base.ad.view.BaseAdView
import java.util.concurrent.TimeUnit

/**
 * Use to load and show an ad data.
 */
class BasePopupAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr) {

    companion object

    var viewType = BasePopupAdDialog.Type.Unknown

    private val binding = ViewEnlargeMediaPopUpAdBinding
        .inflate(LayoutInflater.from(context), this, true)

    private var adHelper = AdHelper(context)

    /**
     * Description, enter button, media container and logo, handed to bindViews as the clickable
     * area; built on first use.
     */
    private val contentAdClickableViews by lazy {
        ArrayList<View>().apply {
            add(binding.dialogAdDesc)
            add(binding.dialogAdEnterBtn)
            add(binding.dialogAdViewContainer)
            add(binding.dialogAdBottomEndLogo)
        }
    }

    fun loadAd(
        width: Int,
        adHolder: AdHolder,
        loadCallback: d_2<BasePopupAdView>,
        timeout: Long = 3500
    ) {
        c_2.d<BasePopupAdView> { emitter ->
            scheduleAdLoad(adHolder, width, emitter)
        }.w(timeout, TimeUnit.MILLISECONDS)
            .u(k.k.b.a.b())
            .n(k.k.b.a.b())
            .q(loadCallback)
    }

    private fun scheduleAdLoad(
        adHolder: AdHolder,
        width: Int,
        callback: i_2<in BasePopupAdView>?
    ) {
        // The listener's failure message is wrapped into the exception text, so it reaches
        // loadCallback.
        super.bindAd(adHolder, object : AdEntityHelper.OnAdLoadListener {
            override fun onAdPrepared(holder: AdHolder?) {
                Log.i("PopUpAdView", "balide on ad prepared")
                setData(width)
                callback?.a()
            }

            override fun onAdFailed(holder: AdHolder?, throwable: String) {
                callback?.d(IllegalStateException("load ad failed. $throwable"))
            }
        })
    }

    private fun setData(width: Int) {
        // adHolder is the base class's property; without one nothing is attached or sized.
        adHolder ?: return
        adHelper.attach(adHolder)
        AdHelper.setLogo(adHolder, binding.dialogAdBottomEndLogo)
        // Start and end margins of the media container come off the given width, with 0 for
        // non-margin params; width 900 with 24px on each side gives 852.
        val imageMaxWidth = (width - binding.dialogAdViewContainer.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginStart(it)
            } else {
                0
            }
        }).let {
            it - binding.dialogAdViewContainer.layoutParams.let { lp ->
                if (lp is ViewGroup.MarginLayoutParams) {
                    MarginLayoutParamsCompat.getMarginEnd(lp)
                } else {
                    0
                }
            }
        }
        // Sized at a 4/3 ratio first; the listener below resizes to the same maximum width with
        // whatever ratio AdHelper later reports.
        adHelper.resize(binding.dialogAdViewContainer, imageMaxWidth, (4 / 3f))
        adHelper.showLogo(binding.dialogAdBottomEndLogo)
        adHelper.bindViews(
            context, binding.tencentWrapper, binding.dialogAdViewContainer, binding.dialogAdDesc,
            null, null, contentAdClickableViews, R.drawable.ic_download_progress,
            object : AdHelper.OnRatioChangedListener {
                override fun onRatioChanged(ratio: Float) {
                    adHelper.resize(binding.dialogAdViewContainer, imageMaxWidth, ratio)
                }
            }
        )
    }


}
