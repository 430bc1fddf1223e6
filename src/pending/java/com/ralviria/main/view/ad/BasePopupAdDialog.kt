package com.ralviria.main.view.ad

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogEnlargeMediaAdBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import k.d_2
import lib.app.core.ad.AdConfigStore
import lib.app.core.ad.holder.AdInfoHolder
import lib.app.core.ad.provider.AdProviderFactory
import lib.app.core.util.Logger
import lib.app.core.util.ScreenUtils
import lib.base.ad.AdHolder
import lib.base.util.AppUtils
import java.util.concurrent.TimeoutException

/**
 * Ad pop up dialog. Inflate an ad view into the dialog, check [BasePopupAdView].
 */
abstract class BasePopupAdDialog : BaseDialogFragment() {

    companion object {
        private const val NO_WIDTH = -1
    }

    /**
     * 320dp, capped at the screen width minus 27.5dp on each side. At 2x density on a 720px
     * screen: min(640, 720 - 55 * 2) = 610px.
     */
    private var windowWidth: Int = (Logger.dp2px(320F))
        .coerceAtMost(ScreenUtils.screenWidth(obtainContext()) - Logger.dp2px(27.5F) * 2f).toInt()

    var binding: DialogEnlargeMediaAdBinding? = null
        private set

    private var adPlace: AdPlaceBuilder? = null

    private var adView: BasePopupAdView? = null

    fun setupAdPlace(adPlace: AdPlaceBuilder?) {
        this.adPlace = adPlace
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BaseDialog)
        // Back press and outside touches do not dismiss; the close button calls
        // dismissAllowingStateLoss.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogEnlargeMediaAdBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // No dimming until an ad is shown; showAdView raises it to 0.2.
            setDimAmount(0f)
            setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs again on every return to the foreground, so a view that already exists is
        // not reloaded. onDestroyView clears adView, so a recreated view loads again.
        if (adView != null) {
            return
        }
        setupAdView()
    }

    /**
     * Any exception thrown before or while starting the load is logged and reported through
     * onAdLoadFailed instead of propagating.
     */
    fun setupAdView(): Unit? {
        return try {
            require(windowWidth != NO_WIDTH) { "Window width is NO_WIDTH." }
            val place = adPlace ?: throw NullPointerException("Ad place is null.")
            val adPlace = place.adPlace
            val adInfoHolders = ArrayList<AdInfoHolder>()
            // Entries whose config has no provider or no holder are skipped. The first collected
            // holder wins, and the cache/config lookup is only the fallback when none was
            // collected.
            if (AdRepository.adInfoMap.contains(adPlace)) {
                AdRepository.adInfoMap[adPlace]?.let {
                    it.forEach { node ->
                        val cfg = node.value
                        val provider = AdProviderFactory.instance().providerFor(cfg) ?: return@forEach
                        val holderOf = provider.holderOf(cfg)
                        if (holderOf != null) {
                            // A holder of another type throws ClassCastException here, which the
                            // catch below turns into onAdLoadFailed.
                            adInfoHolders.add(holderOf as AdInfoHolder)
                        }
                    }
                }
            }
            val adHolder =
                (if (adInfoHolders.isNotEmpty()) adInfoHolders[0] else adHolderWithAdPlace(adPlace))
                    ?: throw NullPointerException("Ad holder is null.")
            adView = BasePopupAdView(requireContext()).also { view ->
                view.viewType = this.adPlace?.type ?: Type.Unknown
            }
            adView?.loadAd(
                windowWidth,
                adHolder,
                LoadCallback()
            )
        } catch (throwable: java.lang.Exception) {
            Logger.logError(this, "get ad view error.", "EnlargeMediaPopUpAdDialog", true, throwable)
            onAdLoadFailed()
        }
    }

    /**
     * a leads to onAdLoaded, d to onAdLoadFailed, and e does nothing.
     */
    inner class LoadCallback : d_2<BasePopupAdView> {
        override fun a() {
            onAdLoaded()
        }

        override fun d(throwable: Throwable) {
            Logger.logError(this, "load ad error.", throwable = throwable)
            // Timeouts are also tracked as a TIME_OUT event before the failure is reported.
            if (throwable is TimeoutException) {
                AppUtils.trackEvent(obtainContext(), "DOWNLOAD", "TIME_OUT", "")
            }
            onAdLoadFailed()
        }

        override fun e(ad: BasePopupAdView?) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release before the reference is dropped, so the ad view is not leaked with its bound
        // holder.
        adView?.release()
        binding = null
        adView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.closeBtn?.setOnClickListener { dismissAllowingStateLoss() }
    }

    open fun showAdView() {
        // The view is already destroyed, so this reports a failure instead of showing the ad.
        if (binding == null) {
            onAdLoadFailed()
            return
        }
        dialog?.window?.setDimAmount(0.2f)
        // Clearing the container first removes adView if it is still a child, so addView does not
        // fail on a view that already has a parent.
        binding?.adContainer?.removeAllViews()
        binding?.adContainer?.addView(adView)
        binding?.closeBtn?.isVisible = true
    }

    private fun adHolderWithAdPlace(place: String): AdHolder? {
        var adHolder: AdHolder? = null
        val context = BaseApplication.appContext()
        val preferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
        // A persisted holder is only used within one day after it was cached.
        if (preferences.getLong("ad_single_cache_${place}_cache_time", 0L) + 86400000L >= System.currentTimeMillis()) {
            val cachedHolderJson = preferences.getString("ad_single_cache_$place", null)
            if (cachedHolderJson != null) {
                adHolder = try {
                    Gson().fromJson(cachedHolderJson, AdInfoHolder::class.java)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                    Log.e("AdStorage", "parse adHolder error.")
                    null
                }
            }
        }
        if (adHolder != null) {
            return adHolder
        }
        // No usable cached holder, so build one from the stored config for this place.
        adHolder = try {
            val cacheJson = AdConfigStore.configOf(place)
            val config = Gson().fromJson(cacheJson, AdInfoModel::class.java)
            config?.let {
                AdProviderFactory.instance().providerFor(it)?.holderOf(it)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            Log.e("AdStorage", "parse adHolder from config string error.")
            null
        }
        // Results that are not AdInfoHolder become null, and setupAdView then throws "Ad holder is
        // null."
        return if (adHolder is AdInfoHolder) adHolder else null
    }

    abstract fun onAdLoadFailed()

    abstract fun onAdLoaded()

    enum class Type {
        Unknown,
        MediaSave,
        Enlarge,
        Home
    }

    class AdPlaceBuilder {
        /**
         * Used when withAdPlace is never called.
         */
        var adPlace = "ap_005"
            private set

        var type = Type.Unknown
            private set

        fun withAdPlace(place: String): AdPlaceBuilder {
            adPlace = place
            return this
        }

        fun withType(type: Type): AdPlaceBuilder {
            this.type = type
            return this
        }
    }
}
