/*
 * Shows a membership banner that switches between purchase, renewal and hidden layouts according
 * to the assigned State. Assigning state updates the text and icon, rebinds the title click to a
 * handler that forwards to one optional listener, and toggles visibility. The container starts out
 * gone: the property's initial value does not run the setter, so nothing appears until a state is
 * assigned.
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
import com.ralviria.main.databinding.ViewVipContainerBinding
import com.ralviria.main.util.DateHelper
import com.ralviria.main.util.getScreenWidth
import java.text.SimpleDateFormat

class VIPTitleContainer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet,
  defAttrs: Int = 0,
  defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defAttrs, defStyleRes) {

  /**
   * VIPTitleContainer的显示状态
   */
  sealed class State {
    class PurchaseState : State()
    /**
     * The expiry time is passed to DateHelper and shown as a yyyy-MM-dd date.
     */
    class ExpiredState(val expiryTime: Long) : State()
    class HiddenState : State()
  }

  private val binding: ViewVipContainerBinding =
    ViewVipContainerBinding.inflate(LayoutInflater.from(context), this)

  /**
   * The setter runs only on assignment, so the PurchaseState initial value leaves the view
   * untouched.
   */
  var state: State = State.PurchaseState()
    set(value) {
      field = value

      binding.apply {
        when (value) {
          is State.HiddenState -> {
            // Hiding removes the container's children as well as collapsing it.
            removeAllViews()
            visibility = View.GONE
          }
          is State.PurchaseState -> {
            visibility = View.VISIBLE
            subtitleView.text = "再无广告，解锁所有功能"
            titleView.text = "购买"
            Glide.with(iconView).load(R.drawable.ic_membership_icon).into(iconView)
            titleView.setOnClickListener(this@VIPTitleContainer::onPurchaseClicked)
          }
          is State.ExpiredState -> {
            visibility = View.VISIBLE
            subtitleView.text = "会员服务于" + DateHelper.formatDate(
              value.expiryTime,
              SimpleDateFormat("yyyy-MM-dd")
            ) + "过期"
            titleView.text = "续费"
            Glide.with(iconView).load(R.drawable.ic_membership_icon).into(iconView)
            titleView.setOnClickListener(this@VIPTitleContainer::onRenewClicked)
          }
        }
      }
    }

  init {
    // With inJustDecodeBounds set, decoding only fills outWidth and outHeight and does not create
    // a bitmap.
    val bitmapOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // Icon spans 351/375 of the screen width, height keeps the drawable's aspect ratio
    val width = getScreenWidth(context) * 351 / 375

    BitmapFactory.decodeResource(resources, R.drawable.ic_membership_icon, bitmapOptions)
    // The height is scaled by integer math: a 200×700 drawable at a width of 1010 gives
    // 200*1010/700 = 288.
    binding.iconView.layoutParams.height = bitmapOptions.outHeight * width / bitmapOptions.outWidth
    binding.iconView.layoutParams.width = width
    binding.root.visibility = View.GONE
  }

  interface OnItemClickListener {
    fun onItemClick(@Suppress("UNUSED_PARAMETER") view: View)
  }

  /**
   * With no listener set, both purchase and renew clicks do nothing.
   */
  private var itemClickListener: OnItemClickListener? = null

  fun setOnItemClickListener(listener: OnItemClickListener) {
    itemClickListener = listener
  }

  private fun onPurchaseClicked(view: View) {
    itemClickListener?.onItemClick(view)
  }

  private fun onRenewClicked(view: View) {
    itemClickListener?.onItemClick(view)
  }
}
