/*
 * A banner ad row that binds one ad holder into its ad view and keeps the full holder list for
 * clicks and dislike handling. setAdHolders has to run before bindOptionListener or
 * setDislikeListener, because both only walk the stored list. The title opens the ad entry for the
 * first holder's ad place. dislikeListener reports that same first holder as closed to the stored
 * option listener.
 */
package com.ralviria.main.view.ad

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IGroMoreAdHolder
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.ralviria.main.databinding.ViewExpressBannerAdBinding
import com.ralviria.main.repo.DebugSettings
import com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback as DislikeCallback

class ExpressBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = ViewExpressBannerAdBinding.inflate(LayoutInflater.from(context), this)
    private var adHolders: List<IAdHolder>? = null
    private var optionClickListener: WooAdOptionClickListener? = null

    /**
     * Uses the first stored holder, not the one passed to bindAdHolder. It does nothing when no
     * list is set or when adPlace is null.
     */
    private fun onAdPlaceClick(view: View) {
        adHolders?.firstOrNull()?.adPlace?.let {
            AdEntryNavigator.navigateToAdEntry(view.context, it)
        }
    }

    private fun setupClickListener() {
        binding.titleText.setOnClickListener {
            onAdPlaceClick(it)
        }
    }

    init {
        setupClickListener()
    }

    /**
     * 必须设置holder列表，否则无法运行，因为dislike机制需要holder列表
     */
    fun setAdHolders(adHolders: List<IAdHolder>) {
        this.adHolders = adHolders
    }

    fun bindAdHolder(adHolder: IAdHolder, position: Int) {
        binding.adView.setData(adHolder, position)
        // The debug text is filled even while hidden; for adPositionYInList 3 it reads posY[3].
        binding.descriptionText.visibility = if (DebugSettings.isEnabled) VISIBLE else GONE
        binding.descriptionText.text = "posY[${adHolder.adPositionYInList}]"
    }

    /**
     * The listener is stored even when no holder list exists. Only IGroMoreAdHolder entries with
     * non-null native data get the callback.
     */
    fun bindOptionListener(activity: Activity?, optionListener: WooAdOptionClickListener?) {
        this.optionClickListener = optionListener
        adHolders?.forEach { holder ->
            if (holder is IGroMoreAdHolder) {
                holder.adDataGroMoreNative?.setDislikeCallback(activity, dislikeListener)
            }
        }
    }

    private val dislikeListener = object : DislikeCallback {
        override fun onShow() {
            adHolders?.firstOrNull()?.also {
                optionClickListener?.onCloseClicked(it, it.adPositionYInList)
            }
        }
    }

    fun setDislikeListener(activity: Activity?, dislikeCallback: DislikeCallback?) {
        adHolders?.forEach { holder ->
            if (holder is IGroMoreAdHolder) {
                holder.adDataGroMoreNative?.setDislikeCallback(activity, dislikeCallback)
            }
        }
    }

    companion object
}
