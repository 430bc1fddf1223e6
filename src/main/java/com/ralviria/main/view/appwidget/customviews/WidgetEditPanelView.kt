/*
 * Hosts an editor view inside a scroll view, with a title that fires a reset callback and a banner
 * ad slot. While scrolling, it caches the deepest focused descendant and clears focus once that
 * view has scrolled fully above the scroll view. loadAds takes ad holders from memory, then from a
 * preferences cache, then from configuration. It hands them to an AdEntityHelper, and each
 * prepared ad is added to the banner wrapper. clearAds resets the helper and empties and hides
 * that wrapper; it runs on detach, before each load, and when an ad is closed or disliked.
 */
package com.ralviria.main.view.appwidget.customviews

import app.ad.holder.AdHolderRegistry
import ad.holder.CommonAdHolder
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.dwarf.utils.ScreenUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.databinding.ViewWidgetEditPanelBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.util.dpToPx
import com.ralviria.main.view.ad.ComposeBannerAdView
import com.ralviria.main.view.ad.ExpressBannerAdView
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.ralviria.main.util.logDebug

class WidgetEditPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Invoked when the title text is tapped; while null, taps do nothing.
     */
    var onResetTapListener: (() -> Unit)? = null

    private val binding: ViewWidgetEditPanelBinding =
        ViewWidgetEditPanelBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The container whose contents setEditorView replaces.
     */
    val stub: FrameLayout
        get() = binding.viewStubEditor

    /**
     * Deepest focused descendant, cached between scroll callbacks; set back to null after focus is
     * cleared, so the next scroll looks it up again.
     */
    private var lastFocusedView: View? = null
    /**
     * Reused buffers for window coordinates, so scroll events allocate no arrays.
     */
    private val parentLocation = intArrayOf(0, 0)
    private val childLocation = intArrayOf(0, 0)

    /**
     * Created on the first load that finds holders and reused by later loads.
     */
    private var adEntityHelper: AdEntityHelper<IAdHolder>? = null

    init {
        initListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the helper's ads and their views when the panel leaves the window.
        clearAds()
    }

    private fun initListeners() {
        binding.titleText.setOnClickListener { onClick(it) }
        val scrollView = binding.scrollView
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            clearFocusIfScrolledAway(view, scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }

    private fun clearFocusIfScrolledAway(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // Looked up only when nothing is cached; the walk follows focusedChild through nested
        // groups until it reaches a non-group view or null.
        if (lastFocusedView == null) {
            lastFocusedView = focusedChild
            while (lastFocusedView is ViewGroup) {
                lastFocusedView = (lastFocusedView as ViewGroup).focusedChild
            }
        }
        val child = lastFocusedView
        if (child != null) {
            view.getLocationInWindow(parentLocation)
            child.getLocationInWindow(childLocation)
            // Example: scroll view at window y 300, child at y 150 with height 120 gives top -150
            // and bottom -30. The child is then entirely above the visible top, so focus is
            // cleared.
            val relativeTop = childLocation[1] - parentLocation[1]
            val childBottom = relativeTop + child.height
            if (childBottom <= 0) {
                clearFocus()
                lastFocusedView = null
            }
        }
    }

    private fun onClick(view: View) {
        when (view) {
            binding.titleText -> {
                onResetTapListener?.invoke()
            }
        }
    }

    fun setEditorView(v: View) {
        (v.parent as? ViewGroup)?.removeView(v)
        binding.viewStubEditor.removeAllViews()
        binding.viewStubEditor.addView(v)
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * This subclass captures the generic list type so Gson can deserialize the cached holder list.
     */
    internal class AdHolderListType : TypeToken<List<CommonAdHolder?>?>()
    fun loadAds(context: Activity) {
        val place = ""
        /**
         * Sources are tried in order and the first nonempty one wins; a disabled ad constant
         * yields an empty list, which ends the load.
         */
        val adHolders: List<CommonAdHolder> = run {
            val adConst = AdHolderHelper.adConst
            if (adConst != null && !adConst.enabled()) {
                return@run listOf()
            }
            // 先取内存中的广告
            val repositoryHolders = ArrayList<CommonAdHolder>()
            if (AdRepository.adInfoMap.containsKey(place)) {
                val adInfos = AdRepository.adInfoMap[place]
                if (adInfos != null) {
                    // Only models whose registered builder produces a CommonAdHolder are kept; a
                    // missing builder yields null and the model is skipped.
                    for ((_, model) in adInfos) {
                        val holder = AdHolderRegistry.getInstance().findBuilder(model)?.createHolder(model)
                        // Only holders of the common kind can be shown in the panel.
                        if (holder is CommonAdHolder) {
                            repositoryHolders.add(holder)
                        }
                    }
                }
            }
            if (repositoryHolders.isNotEmpty()) {
                return@run repositoryHolders
            }
            // 再取本地缓存
            val appContext = BaseApplication.getContext()
            appContext.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                .getLong("ad_list_cache_" + place + "_cache_time", 0L)
            // Cached JSON is parsed into holders and entries with a null or blank place are
            // filtered out; parse errors are logged and count as no cache.
            val cached = appContext.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                .getString("ad_list_cache_" + place, null)
            val storedHolders: List<CommonAdHolder> = cached?.let {
                runCatching {
                    val parsed: List<CommonAdHolder> = Gson().fromJson(it, AdHolderListType().type)
                    parsed.filter { holder -> !holder.adPlace.isNullOrBlank() }
                }.onFailure { e ->
                    e.printStackTrace()
                    Log.e("AdStorage", "generate json string error.")
                }.getOrNull()
            } ?: listOf()
            if (storedHolders.isNotEmpty()) {
                return@run storedHolders
            }
            // 最后取配置中的广告
            runCatching {
                val config = AdHolderConfig.getAdModelListString(place)
                if (config != null) {
                    val type = object : TypeToken<List<AdInfoModel>>() {}.type
                    val models: List<AdInfoModel>? = Gson().fromJson(config, type)
                    val configHolders = ArrayList<CommonAdHolder>()
                    models?.forEach { model ->
                        val holder = AdHolderRegistry.getInstance().findBuilder(model)?.createHolder(model)
                        if (holder is CommonAdHolder) {
                            configHolders.add(holder)
                        }
                    }
                    return@run configHolders
                }
            }.onFailure { e ->
                e.printStackTrace()
                Log.e("AdStorage", "parse adHolders from config string error.")
            }
            listOf()
        }
        if (adHolders.isEmpty()) {
            return
        }
        if(adEntityHelper == null) {
            adEntityHelper = AdEntityHelper()
        }
        /**
         * Clears before initialising, so views and state from an earlier load are gone before the
         * new holders are used.
         */
        clearAds()
        adEntityHelper?.initAdHolders(adHolders)
        adEntityHelper?.setSdkAdRequestListener(
            object : AdEntityHelper.SdkAdRequestListener {
                override fun onAdPrepared(adHolder: IAdHolder) {
                    // Each prepared holder is shown; when several are prepared, each adds its own
                    // view to the wrapper.
                    showAdInPanel(context, adHolder)
                }

                override fun onAdFailed(adHolder: IAdHolder, error: String?) {
                    logDebug(this@WidgetEditPanelView, "fail to load ads: $error")
                }
            })
        /**
         * The load is keyed on the place of the first holder.
         */
        adEntityHelper?.loadAds(context, adHolders[0].adPlace!!)
    }

    private fun showAdInPanel(activity: Activity, holder: IAdHolder) {
        val container = binding.adsBannerWrapper
        // Banner width is the dynamic screen width less 56 dp.
        val actualWidth =
            ScreenUtils.getInstance().dynamicWidth(context) - dpToPx(56)
        val v: ViewGroup
        // Pattern 1 gets an express banner bound at the computed width; any other pattern gets a
        // compose banner whose close and option clicks both clear the ads.
        if (holder.adPattern == 1) {
            val bannerAdView = ExpressBannerAdView(context)
            bannerAdView.setAdHolders(listOf(holder))
            v = bannerAdView
            // Showing the dislike dialog clears all ads at once.
            bannerAdView.setDislikeListener(activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {
                    clearAds()
                }
            })
            bannerAdView.bindAdHolder(holder, actualWidth)
        } else {
            val composeAdView = ComposeBannerAdView(
                context, object : WooAdOptionClickListener {
                    override fun onCloseClicked(adHolder: IAdHolder, optionId: Int) {
                        clearAds()
                    }

                    override fun onOptionClicked(adHolder: IAdHolder, optionId: Int) {
                        clearAds()
                    }
                }
            )
            composeAdView.initWithAdHolders(listOf(holder))
            composeAdView.setAdData(holder, 1.7777778f)
            v = composeAdView
        }
        container.addView(
            v, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // The wrapper becomes visible only once an ad view is added; clearAds hides it again.
        container.visibility = View.VISIBLE
    }

    fun clearAds() {
        // Resets and dismisses the helper's ads before their views are removed; the helper itself
        // is kept for the next load.
        adEntityHelper?.reset()
        adEntityHelper?.dismissAll()
        val container = binding.adsBannerWrapper
        container.removeAllViews()
        container.visibility = View.GONE
    }
}
