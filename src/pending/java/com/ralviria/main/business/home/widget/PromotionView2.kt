/*
 * Shows a promotion area in one of four inflated layouts, fills it with images from a list of
 * Promotion items and reports taps on them. setLayoutType inflates and styles one layout and wires
 * its click listeners. setPromotions then stores the list and picks a bind method from the
 * binding's runtime type. Each image slot is tied to a fixed list index, and the tap handler for
 * that slot reads the same index, so the stored list is shared by binding and clicks.
 * setLayoutType binds no data, so a list set before it is only shown after setPromotions is called
 * again.
 */
package com.ralviria.main.business.home.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewPromotionLayout0Binding
import com.ralviria.main.databinding.ViewPromotionLayout1Binding
import com.ralviria.main.databinding.ViewPromotionLayout2Binding
import com.ralviria.main.databinding.ViewPromotionLayout4Binding
import com.ralviria.main.model.net.widget.Promotion
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.round
import com.ralviria.main.view.binding.ViewBindUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.jvm.JvmOverloads

/**
 * lifecycleOwner is only passed to the two vertical banners of layout type 2, so it must be set
 * before setPromotions to reach them.
 */
class PromotionView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    var lifecycleOwner: LifecycleOwner? = null
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object

    /**
     * Kept after binding so the click handlers can look up the promotion for a tapped slot by
     * index.
     */
    private var promotions: List<Promotion>? = null
    /**
     * Null until setLayoutType inflates a known type; afterwards one of four binding classes,
     * whose type chooses the bind method.
     */
    private var binding: ViewBinding? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.FIELD,
        AnnotationTarget.PROPERTY
    )
    /**
     * Marks the layout type int; it carries no value list, so nothing checks it, and values other
     * than 1 to 4 inflate nothing.
     */
    annotation class Layout

    /**
     * Types map to bindings as 1 to Layout0, 2 to Layout1, 3 to Layout2 and 4 to Layout4. A type
     * that inflates nothing leaves binding null, so a later call can still choose a layout.
     */
    fun setLayoutType(@Layout layoutViewType: Int?) {
        // 只能设置一次
        if (binding != null) {
            return
        }

        // Every shadow uses the same 15 dp radius, shared shadowColor, 0.233 factor and 4 offsetY;
        // only the corner radii differ per layout.
        val providedBinding = when(layoutViewType) {
            1 -> {
                val layout0Binding = ViewPromotionLayout0Binding.inflate(inflater, this)
                ViewBindUtils.bindShadow(layout0Binding.bgShadow, 15f.dpToPx, shadowColor, 0.233f, offsetY = 4f)
                layout0Binding.imgFore.round(16f.dpToPx)
                layout0Binding.imgFore.setOnClickListener { this@PromotionView2.onForeClicked(it) }
                layout0Binding
            }
            2 -> {
                val layout1Binding = ViewPromotionLayout1Binding.inflate(inflater, this)
                ViewBindUtils.bindShadow(layout1Binding.bgShadow0, 15f.dpToPx, shadowColor, 0.233f, offsetY = 4f)
                ViewBindUtils.bindShadow(layout1Binding.bgShadow1, 15f.dpToPx, shadowColor, 0.233f, offsetY = 4f)
                layout1Binding.layer0.round(16f.dpToPx)
                layout1Binding.layer1.round(16f.dpToPx)
                layout1Binding.bannerFore0.round(12f.dpToPx)
                layout1Binding.bannerFore1.round(12f.dpToPx)
                layout1Binding.layer0.setOnClickListener { this@PromotionView2.onLayer0Clicked(it) }
                layout1Binding.layer1.setOnClickListener { this@PromotionView2.onLayer1Clicked(it) }
                layout1Binding
            }
            3 -> {
                val layout2Binding = ViewPromotionLayout2Binding.inflate(inflater, this)
                ViewBindUtils.bindShadow(layout2Binding.bgShadow0, 15f.dpToPx, shadowColor, 0.233f, offsetY = 4f)
                ViewBindUtils.bindShadow(layout2Binding.bgShadow1, 15f.dpToPx, shadowColor, 0.233f, offsetY = 4f)
                ViewBindUtils.bindShadow(layout2Binding.bgShadow2, 15f.dpToPx, shadowColor, 0.233f, offsetY = 4f)
                layout2Binding.imgBack0.round(11f.dpToPx)
                layout2Binding.imgBack1.round(11f.dpToPx)
                layout2Binding.imgBack2.round(11f.dpToPx)
                layout2Binding.imgBack0.setOnClickListener { this@PromotionView2.onBack0Clicked(it) }
                layout2Binding.imgBack1.setOnClickListener { this@PromotionView2.onBack1Clicked(it) }
                layout2Binding.imgBack2.setOnClickListener { this@PromotionView2.onBack2Clicked(it) }
                layout2Binding
            }
            4 -> {
                val layout4Binding = ViewPromotionLayout4Binding.inflate(inflater, this)
                layout4Binding.imgStandby.setOnClickListener { this@PromotionView2.onStandbyClicked(it) }
                layout4Binding
            }
            else -> null
        }

        // From here on, later calls return early, so the layout cannot be switched.
        binding = providedBinding

        // 类型小于 4 的布局高度都是 72
        if ((layoutViewType ?: 0) < 4) {
            (layoutParams as ViewGroup.LayoutParams).apply {
                // Null and unknown types count as 0 and also get 72 dp; type 4 keeps its existing
                // height. layoutParams must already be set, since the cast is of the current
                // value.
                height = 72.dpToPxInt
            }.also {
                layoutParams = it
            }
        }
    }

    // --- 数据绑定 API

    @MainThread
    fun setPromotions(promotions: List<Promotion>?) {
        this.promotions = promotions
        // With no binding yet the list is only stored.
        when (val b = this.binding) {
            is ViewPromotionLayout0Binding -> bindLayout0(b)
            is ViewPromotionLayout1Binding -> bindLayout1(b)
            is ViewPromotionLayout2Binding -> bindLayout2(b)
            is ViewPromotionLayout4Binding -> bindLayout4(b)
        }
    }

    /**
     * Initialized during construction, so it is ready before any setLayoutType call can use it.
     */
    private val shadowColor = getColorCompat(context, R.color.shadow_black_alpha40)

    // --- 载入具体类型的布局

    private fun bindLayout0(binding: ViewPromotionLayout0Binding) {
        // An empty or null list leaves the image untouched.
        val promotion = this.promotions?.firstOrNull() ?: return

        // asBitmap is false for a URL ending in ".gif" and also for a null URL, because null ==
        // false is false; "a.png" gives true.
        ViewBindUtils.loadImage(
            binding.imgFore,
            promotion.backgroundUrl,
            asBitmap = promotion.backgroundUrl?.endsWith(".gif") == false,
            maxWidth = 1000,
            listener = null
        )
    }

    /**
     * Slot 0 uses list index 0 and slot 1 uses index 1, matching onLayer0Clicked and
     * onLayer1Clicked.
     */
    private fun bindLayout1(binding: ViewPromotionLayout1Binding) {
        val promotion0 = this.promotions?.getOrNull(0) ?: return

        binding.bannerFore0.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        binding.bannerFore0.addBannerLifecycleObserver(lifecycleOwner)
        binding.bannerFore0.setAdapter(PromotionBannerAdapter(
            promotion0.foregroundUrls
        ))
        ViewBindUtils.loadImage(
            binding.imgBack0,
            promotion0.backgroundUrl,
            asBitmap = promotion0.backgroundUrl?.endsWith(".gif") == false,
            maxWidth = 800,
            listener = null
        )

        // With only one promotion this returns before the loop checks below, so slot 0 never gets
        // its split foreground either.
        val promotion1 = this.promotions?.getOrNull(1) ?: return

        binding.bannerFore1.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        binding.bannerFore1.addBannerLifecycleObserver(lifecycleOwner)
        binding.bannerFore1.setAdapter(PromotionBannerAdapter(
            promotion1.foregroundUrls
        ))
        ViewBindUtils.loadImage(
            binding.imgBack1,
            promotion1.backgroundUrl,
            asBitmap = promotion1.backgroundUrl?.endsWith(".gif") == false,
            maxWidth = 800,
            listener = null
        )

        // The split color is applied as a foreground only when loop is exactly true; null counts
        // as false.
        if (promotion0.loop == true) {
            binding.bannerFore0.foreground = ColorDrawable(getColorCompat(context, R.color.promotion_split))
        }
        if (promotion1.loop == true) {
            binding.bannerFore1.foreground = ColorDrawable(getColorCompat(context, R.color.promotion_split))
        }
    }

    /**
     * Loads up to three backgrounds in index order and stops at the first missing entry, so two
     * promotions fill imgBack0 and imgBack1 and leave imgBack2 unloaded.
     */
    private fun bindLayout2(binding: ViewPromotionLayout2Binding) {
        val promotion0 = this.promotions?.getOrNull(0) ?: return
        ViewBindUtils.loadImage(
            binding.imgBack0,
            promotion0.backgroundUrl,
            asBitmap = promotion0.backgroundUrl?.endsWith(".gif") == false,
            maxWidth = 800,
            listener = null
        )
        val promotion1 = this.promotions?.getOrNull(1) ?: return
        ViewBindUtils.loadImage(
            binding.imgBack1,
            promotion1.backgroundUrl,
            asBitmap = promotion1.backgroundUrl?.endsWith(".gif") == false,
            maxWidth = 800,
            listener = null
        )
        val promotion2 = this.promotions?.getOrNull(2) ?: return
        ViewBindUtils.loadImage(
            binding.imgBack2,
            promotion2.backgroundUrl,
            asBitmap = promotion2.backgroundUrl?.endsWith(".gif") == false,
            maxWidth = 800,
            listener = null
        )
    }

    /**
     * Uses only the first promotion and the same GIF check as the other layouts.
     */
    private fun bindLayout4(binding: ViewPromotionLayout4Binding) {
        val promotion = this.promotions?.getOrNull(0) ?: return

        ViewBindUtils.loadShapeImage(
            binding.imgStandby,
            promotion.backgroundUrl,
            null,
            null,
            promotion.backgroundUrl?.endsWith(".gif") == false,
            null,
            1000,
            null
        )
    }

    // --- View 交互事件

    fun interface PromotionClickCallback {
        /**
         * Receives the tapped view and the promotion at that view's fixed index.
         */
        fun onPromotionClick(promotionView: View, promotion: Promotion)
    }

    /**
     * Holds a single listener; setCallback replaces any earlier one.
     */
    private var callback: PromotionClickCallback? = null

    fun setCallback(callback: PromotionClickCallback) {
        this.callback = callback
    }

    /**
     * If callback is null the argument is never evaluated; if the list has no item at the index,
     * the handler returns before calling back.
     */
    private fun onForeClicked(v: View) {
        callback?.onPromotionClick(v, promotions?.getOrNull(0) ?: return)
    }

    private fun onStandbyClicked(v: View) {
        callback?.onPromotionClick(v, promotions?.getOrNull(0) ?: return)
    }

    private fun onLayer0Clicked(v: View) {
        callback?.onPromotionClick(v, promotions?.getOrNull(0) ?: return)
    }

    private fun onLayer1Clicked(v: View) {
        // Reads index 1, so a tap on layer1 with a one-item list does nothing.
        callback?.onPromotionClick(v, promotions?.getOrNull(1) ?: return)
    }

    private fun onBack0Clicked(v: View) {
        callback?.onPromotionClick(v, promotions?.getOrNull(0) ?: return)
    }

    private fun onBack1Clicked(v: View) {
        callback?.onPromotionClick(v, promotions?.getOrNull(1) ?: return)
    }

    private fun onBack2Clicked(v: View) {
        // Reads index 2, so a tap on imgBack2 with a list of one or two items does nothing.
        callback?.onPromotionClick(v, promotions?.getOrNull(2) ?: return)
    }

    // --- Adapter for Banner

    private class PromotionBannerAdapter(dataList: List<String>?)
        : BannerImageAdapter<String>(dataList) {
        /**
         * Binds one vertical banner page from a foreground URL list that may be null.
         */
        override fun onBindView(
            holder: BannerImageHolder?,
            data: String?,
            position: Int,
            size: Int
        ) {
            // A null holder skips the page without loading anything.
            val imgView = holder?.imageView ?: return

            // Pages use a smaller 500 max width than the 800 and 1000 of the main images, with the
            // same GIF rule.
            ViewBindUtils.loadImage(imgView, data, asBitmap = data?.endsWith(".gif") == false, maxWidth = 500)
        }

    }

}
