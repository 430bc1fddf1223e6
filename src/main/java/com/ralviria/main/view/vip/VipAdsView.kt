/*
 * Card that advertises membership. updateVipState either shows a single round ad image or fills a
 * title, a button label and up to four benefit rows based on the WidgetState. It falls back to
 * built-in strings when the text models are null. Clicks anywhere on the card are debounced and
 * passed to the VipUiEventListener set through setUiEventListener.
 */
package com.ralviria.main.view.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.DebouncedClickListener
import com.ralviria.main.databinding.ViewVipAdsBinding
import com.ralviria.main.model.net.VipBenefit
import com.ralviria.main.model.net.VipTextModel
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.home.WidgetState

class VipAdsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * Null until setUiEventListener is called; clicks before that are dropped.
     */
    private var uiEventListener: VipUiEventListener? = null

    private val binding: ViewVipAdsBinding = ViewVipAdsBinding.inflate(LayoutInflater.from(context), this)

    init {
        setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                v?.let { uiEventListener?.onVipClick(it) }
            }
        })
    }

    fun updateVipState(
        vipState: WidgetState,
        benefits: List<VipBenefit>?,
        titleModel: VipTextModel?,
        buttonModel: VipTextModel?,
        roundAdImageUrl: String?
    ) {
        // A non-blank image URL switches the card to image-only mode and returns early. Text and
        // benefits are then left as they were before.
        val showRoundImage = !roundAdImageUrl.isNullOrBlank()
        binding.roundAdImage.visibility = if (showRoundImage) VISIBLE else GONE
        binding.contentLayer.visibility = if (showRoundImage) GONE else VISIBLE
        if (showRoundImage) {
            ViewBindUtils.bindImageUrl(binding.roundAdImage, roundAdImageUrl, imageSize = 800)
            return
        }

        when {
            vipState == WidgetState.LoadingState -> {
                binding.titleText.text = titleModel?.notLoggedInText ?: "再无广告，解锁所有功能"
                binding.subtitleText.text = buttonModel?.notLoggedInText ?: "解锁"
            }

            vipState is WidgetState.ErrorState -> {
                binding.titleText.text = titleModel?.notPaidText ?: "再无广告，解锁所有功能"
                binding.subtitleText.text = buttonModel?.notPaidText ?: "解锁"
            }

            vipState is WidgetState.TimestampState -> {
                val date = CalendarUtils.formatDate("yyyy-MM-dd")
                // The expired-title template uses "_" as the date placeholder, so "Ends _" becomes
                // "Ends " plus the yyyy-MM-dd string. With no template, the built-in text embeds
                // the same date.
                val title = titleModel?.expiredText?.replace("_", date) ?: "会员服务已于${date}过期"
                binding.titleText.text = title
                val button = buttonModel?.expiredText ?: "续费"
                binding.subtitleText.text = button
            }
        }

        // Null benefits leave the four rows as they were. An empty list also changes nothing,
        // because the first getOrNull returns null.
        benefits ?: return

        // Slots are filled in order and stop at the first missing index. A list of 2 fills
        // priceText and originalPriceText and leaves the last two rows unchanged. Items past the fourth
        // are ignored.
        benefits.getOrNull(0)?.let {
            // Each row shows its icon as a compound drawable sized 16dp.
            ViewBindUtils.bindCompoundDrawable(binding.priceText, it.icon, 16.dpToPxInt())
            binding.priceText.text = it.text
        } ?: return
        benefits.getOrNull(1)?.let {
            ViewBindUtils.bindCompoundDrawable(binding.originalPriceText, it.icon, 16.dpToPxInt())
            binding.originalPriceText.text = it.text
        } ?: return
        benefits.getOrNull(2)?.let {
            ViewBindUtils.bindCompoundDrawable(binding.buyButtonText, it.icon, 16.dpToPxInt())
            binding.buyButtonText.text = it.text
        } ?: return
        benefits.getOrNull(3)?.let {
            ViewBindUtils.bindCompoundDrawable(binding.tagText, it.icon, 16.dpToPxInt())
            binding.tagText.text = it.text
        } ?: return
    }

    /**
     * Passing null detaches the listener, so later clicks do nothing.
     */
    fun setUiEventListener(l: VipUiEventListener?) {
        uiEventListener = l
    }

    companion object {
    }

}
