/*
 * Shows a frameless, non-cancelable dialog that builds one popup ad view for a configured ad place
 * and reports the outcome to subclasses through onAdLoaded or onAdLoadFailed. The caller sets the
 * place with setupAdPlace before the dialog resumes. onResume then runs setupAdView, which takes
 * the first holder built from AdRepository.adInfoMap or, failing that, a holder restored from a
 * one-day SharedPreferences cache or built from AdHolderConfig. The result comes back through
 * LoadCallback, and showAdView moves the view into adContainer and reveals the close button.
 * binding and adView exist only between view creation and onDestroyView.
 */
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
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.view.CommonPopUpAdView
import com.belvotro.baggins.view.PopUpAdViewInterface
import com.belvotro.tyrande.DTrace
import com.google.gson.Gson
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogEnlargeMediaAdBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.logError
import ad.holder.CommonAdHolder
import app.ad.holder.AdHolderRegistry

/**
 * Ad pop up dialog. Inflate an ad view into the dialog, check [BasePopupAdView].
 */
abstract class BasePopupAdDialog : BaseDialogFragment() {

    companion object {
        /**
         * Sentinel that setupAdView rejects as a window width.
         */
        private const val NO_WIDTH = -1
    }

    /**
     * 320dp capped at the screen width minus 27.5dp on each side, converted to pixels once at
     * construction; on a 360dp-wide screen, 360 − 55 = 305dp is used instead of 320dp.
     */
    private var windowWidth: Int = (dpToPx(320F))
        .coerceAtMost(getScreenWidth(BaseApplication.context) - dpToPx(27.5F) * 2f).toInt()

    /**
     * Only a view built in onCreateView is assigned here, and onDestroyView clears it; the private
     * setter leaves subclasses read-only access.
     */
    var binding: DialogEnlargeMediaAdBinding? = null
        private set

    private var adPlace: AdPlaceBuilder? = null

    /**
     * Also serves as a guard: onResume builds an ad only while this is null, so resuming an
     * existing view does not load again.
     */
    private var adView: CommonPopUpAdView? = null

    fun setupAdPlace(adPlace: AdPlaceBuilder?) {
        this.adPlace = adPlace
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with the BaseDialog theme; with isCancelable false, back press and
        // outside touches do not dismiss, leaving closeBtn as the in-dialog way out.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BaseDialog)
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
        // Dim starts at zero so the screen is not darkened before showAdView raises it to 0.2.
        dialog?.window?.apply {
            setDimAmount(0f)
            setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onResume() {
        super.onResume()
        if (adView != null) {
            return
        }
        setupAdView()
    }

    /**
     * Any exception below (no place, no holder, a failed cast or view construction) is logged and
     * turned into onAdLoadFailed, so both paths return Unit.
     */
    fun setupAdView(): Unit? {
        return try {
            require(windowWidth != NO_WIDTH) { "Window width is NO_WIDTH." }
            val place = adPlace ?: throw NullPointerException("Ad place is null.")
            val adPlace = place.adPlace
            val adInfoHolders = ArrayList<CommonAdHolder>()
            // Each config for the place goes to its registered builder; configs without a builder,
            // or whose builder returns null, are skipped. A holder that is not a CommonAdHolder
            // makes the cast throw into the catch.
            if (AdRepository.adInfoMap.contains(adPlace)) {
                AdRepository.adInfoMap[adPlace]?.let {
                    it.forEach { node ->
                        val cfg = node.value
                        val provider = AdHolderRegistry.getInstance().findBuilder(cfg) ?: return@forEach
                        val holderOf = provider.createHolder(cfg)
                        if (holderOf != null) {
                            adInfoHolders.add(holderOf as CommonAdHolder)
                        }
                    }
                }
            }
            // Only the first repository holder is used; the cached or configured holder is tried
            // only when the repository produced none.
            val adHolder =
                (if (adInfoHolders.isNotEmpty()) adInfoHolders[0] else adHolderWithAdPlace(adPlace))
                    ?: throw NullPointerException("Ad holder is null.")
            adView = CommonPopUpAdView(requireContext()).also { view ->
                view.initWithAdHolders(listOf(adHolder))
            }
            // Loading is asynchronous; the view is not placed in the layout here, only via
            // showAdView.
            adView?.loadAd(LoadCallback())
            Unit
        } catch (throwable: java.lang.Exception) {
            logError(this, "get ad view error.", "EnlargeMediaPopUpAdDialog", true, throwable)
            onAdLoadFailed()
        }
    }

    /**
     * A loaded ad leads to onAdLoaded, a failure or timeout to onAdLoadFailed.
     */
    inner class LoadCallback : PopUpAdViewInterface {
        /**
         * A successful request only signals the subclass; the view is still detached until
         * showAdView runs.
         */
        override fun onAdRequestSuccess(adHolder: IAdHolder) {
            onAdLoaded()
        }

        override fun onAdRequestFail(adHolder: IAdHolder, errorMsg: String?) {
            logError(this, "load ad error: $errorMsg")
            onAdLoadFailed()
        }

        override fun onAdRequestTimeout() {
            DTrace.event(BaseApplication.context, "DOWNLOAD", "TIME_OUT", "")
            onAdLoadFailed()
        }

        /**
         * The ad is always measured to the dialog's window width, whatever ratio is passed in.
         */
        override fun measureWidthBeforeLayout(holder: IAdHolder, finalRatio: Float): Int = windowWidth

        override fun onMeasureSuccess(holder: IAdHolder, adWidth: Int, finalRatio: Float) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad entity is released before the references are cleared; a null adView lets the next
        // onResume build a fresh ad for a recreated view.
        adView?.destroyAdEntity()
        binding = null
        adView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss lets the close button work even after the host's state has been
        // saved.
        binding?.closeBtn?.setOnClickListener { dismissAllowingStateLoss() }
    }

    open fun showAdView() {
        // Once the view is destroyed there is nowhere to show the ad, so this counts as a failure.
        if (binding == null) {
            onAdLoadFailed()
            return
        }
        dialog?.window?.setDimAmount(0.2f)
        // Clearing first means repeated calls leave a single ad view in the container.
        binding?.adContainer?.removeAllViews()
        binding?.adContainer?.addView(adView)
        binding?.closeBtn?.isVisible = true
    }

    private fun adHolderWithAdPlace(place: String): IAdHolder? {
        var adHolder: IAdHolder? = null
        val context = BaseApplication.context
        // Reads the ad_cache preferences; with no saved time the default 0 fails the one-day
        // check, so the JSON is never read.
        val preferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
        // A persisted holder is only used within one day after it was cached.
        if (preferences.getLong("ad_single_cache_${place}_cache_time", 0L) + 86400000L >= System.currentTimeMillis()) {
            val cachedHolderJson = preferences.getString("ad_single_cache_$place", null)
            if (cachedHolderJson != null) {
                adHolder = try {
                    // A parse failure yields null and falls through to the configured source
                    // below.
                    Gson().fromJson(cachedHolderJson, CommonAdHolder::class.java)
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
        adHolder = try {
            // Second source: the config string parsed as an AdInfoModel and built through the same
            // registry; a null model or missing builder gives null.
            val cacheJson = AdHolderConfig.getAdModelString(place)
            val config = Gson().fromJson(cacheJson, AdInfoModel::class.java)
            config?.let {
                AdHolderRegistry.getInstance().findBuilder(it)?.createHolder(it)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            Log.e("AdStorage", "parse adHolder from config string error.")
            null
        }
        // Results that are not CommonAdHolder become null, and setupAdView then throws "Ad holder is
        // null."
        return if (adHolder is CommonAdHolder) adHolder else null
    }

    /**
     * Called on every failure path: setup exceptions, request errors, timeouts, and showAdView
     * without a binding.
     */
    abstract fun onAdLoadFailed()

    /**
     * Called from LoadCallback when the request succeeds.
     */
    abstract fun onAdLoaded()

    enum class Type {
        Unknown,
        MediaSave,
        Enlarge,
        Home
    }

    /**
     * Fluent holder for the ad place key and type, defaulting to ap_005 and Unknown; this dialog
     * reads only adPlace.
     */
    class AdPlaceBuilder {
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
