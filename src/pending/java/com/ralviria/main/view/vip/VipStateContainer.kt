/*
 * Banner that shows membership status as a description line, a button title and a background image
 * sized to the screen width. The caller passes a VipState to bindState. bindState picks
 * server-provided texts from AppConfigRepo.vipTextList, falling back to built-in strings for each
 * of the four state types. The view is hidden until the first bindState call makes it visible.
 * Clicks on the whole banner go to the listener set through setOnItemClickListener, if one is set.
 */
package com.ralviria.main.view.vip

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewVipStateContainerBinding
import com.ralviria.main.model.net.VipTextModel
import com.ralviria.main.repo.AppConfigRepo
import vipstate.VipState
import vipstate.VipStateTypes
import utils.DateUtils
import utils.ScreenUtils
import java.text.SimpleDateFormat
import java.util.Locale

class VipStateContainer @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    private val binding: ViewVipStateContainerBinding =
        ViewVipStateContainerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Last state passed to bindState; it is only stored here, never read back.
     */
    private var state: VipState = VipStateTypes.NotPaidState
    private var itemClickListener: OnItemClickListener? = null

    /**
     * Sizes the icon from the bitmap's aspect ratio, not from the layout file.
     */
    init {
        val options = BitmapFactory.Options()
        // The width is 351/375 of the screen width. It is multiplied before dividing so integer
        // truncation stays small: a 1080 px screen gives 379080 / 375 = 1010.
        val width = ScreenUtils.getScreenWidth(context) * 351 / 375
        // Only the image bounds are decoded, so outWidth/outHeight are filled without allocating
        // pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, R.drawable.vip_text_container_bg, options)
        // Keeps the aspect ratio. For example, a 702x200 image at width 1010 gives 200 * 1010 /
        // 702 = 287.
        binding.icon.layoutParams.height = options.outHeight * width / options.outWidth
        binding.icon.layoutParams.width = width
        // The banner starts GONE; each branch of bindState sets it VISIBLE.
        binding.root.visibility = View.GONE
        // The listener is read at click time, so setting it after init still works.
        binding.root.setOnClickListener { itemClickListener?.onClick(it) }
    }

    fun bindState(state: VipState) {
        this.state = state
        val vipText = AppConfigRepo.vipTextList
        // space 2 为描述文案，space 3 为按钮文案
        var descriptionModel: VipTextModel? = null
        var titleModel: VipTextModel? = null
        // A null list leaves both models null, so every text falls back to its default. If several
        // entries share a space, the last one wins.
        vipText?.forEach { model ->
            when (model.space) {
                2 -> descriptionModel = model
                3 -> titleModel = model
            }
        }
        binding.apply {
            when (state) {
                is VipStateTypes.NotLoggedInState -> {
                    // Inside binding.apply this refers to the container's own visibility, because
                    // the binding has no such property.
                    visibility = View.VISIBLE
                    description.text = descriptionModel?.notLoggedInText ?: "再无广告，解锁所有功能"
                    title.text = titleModel?.notLoggedInText ?: "解锁"
                    Glide.with(icon).load(R.drawable.vip_text_container_bg).into(icon)
                }
                is VipStateTypes.SubscribedState -> {
                    visibility = View.VISIBLE
                    // The expiry date is formatted as yyyy-MM-dd. It replaces each "_" in the
                    // server text, or fills the built-in template when no text is available.
                    val date = DateUtils.format(state.expiredDate, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                    description.text =
                        descriptionModel?.vipText?.replace("_", date) ?: "${date}到期"
                    title.text = titleModel?.vipText ?: "续费"
                    Glide.with(icon).load(R.drawable.vip_text_container_bg).into(icon)
                }
                is VipStateTypes.NotPaidState -> {
                    visibility = View.VISIBLE
                    description.text = descriptionModel?.notPaidText ?: "再无广告，解锁所有功能"
                    title.text = titleModel?.notPaidText ?: "解锁"
                    Glide.with(icon).load(R.drawable.vip_text_container_bg).into(icon)
                }
                is VipStateTypes.ExpiredState -> {
                    visibility = View.VISIBLE
                    // Same date substitution as the subscribed case, but with the expired-state
                    // texts.
                    val normalDate = DateUtils.format(state.expiredDate, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                    description.text =
                        descriptionModel?.expiredText?.replace("_", normalDate) ?: "会员服务于${normalDate}过期"
                    title.text = titleModel?.expiredText ?: "续费"
                    Glide.with(icon).load(R.drawable.vip_text_container_bg).into(icon)
                }
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onClick(v: View)
    }
}
