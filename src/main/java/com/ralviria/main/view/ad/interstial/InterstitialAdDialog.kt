/*
 * Shows an interstitial pop-up ad inside a dialog fragment, and a loading-state variant of the
 * same dialog. loadAndShowAd gets ad holders from getAds, resets the given CommonPopUpAdView and
 * loads them into it. When the ad is measured, it builds the dialog through create and adds it
 * with showDialog under the caller's tag. create is the one place that sets builder and adPlace,
 * so instances are expected to come from it. Once shown, the dialog sets its VIP text from the
 * user's state, hides the countdown, and sends VIP clicks to the ad entry screen for its adPlace.
 */
package com.ralviria.main.view.ad.interstial

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.view.CommonPopUpAdView
import com.belvotro.baggins.view.PopUpAdViewInterface
import com.belvotro.baggins.view.popup.BasePopUpAdDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdHolderConfig
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.view.CountDownView
import com.ralviria.main.view.ad.AdEntryNavigator
import com.ralviria.main.view.ad.AdExposeListenerObject
import app.ad.holder.AdHolderRegistry
import ad.holder.CommonAdHolder
import kotlin.math.roundToInt

class InterstitialAdDialog : BasePopUpAdDialog() {
    /**
     * Set only by create, and passed to AdEntryNavigator when the VIP text is clicked.
     */
    private var adPlace: String? = null

    override fun addAdContent(adView: CommonPopUpAdView, width: Int, isVertical: Boolean) {
        super.addAdContent(adView, width, isVertical)
        // Runs after the base class has added the content, then gives the ad view the shared
        // expose listener.
        adView.onExposeListenerWithView = AdExposeListenerObject.exposeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_interstitial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes the last config entry whose space is 1. If the list is null or has no such entry,
        // the text is set to null.
        val vipTextModels = AppConfigRepo.vipTextList?.
        lastOrNull { it.space == 1 }
        adTobeVip?.text = vipTextModels?.let {
            when {
                // When isTourist() is true, isVip2 is checked before isExVip, so a user matching
                // both gets vipText. Otherwise notPaidText is used. When isTourist() is false,
                // notLoggedInText is used.
                UserRepository.isTourist() -> {
                    when {
                        UserRepository.isVip2() -> {
                            vipTextModels.vipText
                        }
                        UserRepository.isExVip() -> {
                            vipTextModels.expiredText
                        }
                        else -> {
                            vipTextModels.notPaidText
                        }
                    }
                }
                else -> {
                    vipTextModels.notLoggedInText
                }
            }
        }
        // INVISIBLE hides the countdown but keeps its space in the layout.
        view.findViewById<CountDownView>(R.id.countDownView).visibility = View.INVISIBLE
        adTobeVip?.setOnClickListener { onVipClick(it) }
    }

    private fun onVipClick(view: View) {
        // With no attached activity the click does nothing and the dialog stays open.
        activity?.let {
            AdEntryNavigator.navigateToAdEntry(it, adPlace)
            dismissAllowingStateLoss()
        }
    }

    /**
     * A named TypeToken subclass keeps the List<CommonAdHolder> element type available to Gson at
     * runtime.
     */
    private class AdHolderListTypeToken : TypeToken<List<CommonAdHolder>>()

    companion object {

        /**
         * Builds a loading dialog with no ad view and shows it under the fixed tag
         * "DownloadViewModel". If a fragment with that tag already exists, the new dialog is not
         * added but is still returned.
         */
        fun withLoading(activity: AppCompatActivity, adPlace: String, verticalWidth: Int, loadingText: String) : InterstitialAdDialog {
            val dialog = create(
                adPlace = adPlace,
                adView = null,
                width = 0,
                isVertical = false,
                loading = true,
                loadingWidth = verticalWidth,
                withLoadingText = loadingText
            )
            showDialog(activity, "DownloadViewModel", dialog)
            return dialog
        }
        fun loadAndShowAd(
            tag: String,
            activity: AppCompatActivity,
            adPlace: String,
            adView: CommonPopUpAdView,
            maxAdCount: Int = 1,
            retryCount: Int = 0,
            dismiss: (() -> Unit)? = null,
            onCallback: ((InterstitialAdDialog) -> Unit)? = null
        ) {
            // retryCount is compared but never incremented here. With the defaults (0 and 1) the
            // load proceeds, and with retryCount 1 it returns at once.
            if (retryCount >= maxAdCount) {
                return
            }
            val holders = getAds(adPlace)
            // No holders means no dialog, and the caller is told through dismiss.
            if (holders.isEmpty()) {
                dismiss?.invoke()
                return
            }

            // Clears any earlier ad entity before the view is given the new holders.
            adView.destroyAdEntity()

            adView.initWithAdHolders(holders)

            adView.loadAd(object : PopUpAdViewInterface {
                override fun measureWidthBeforeLayout(adHolder: IAdHolder, supportWidthRatio: Float): Int {
                    // The width is the screen width minus a side margin on each side, rounded. For
                    // example, a 1080 px screen with a margin that converts to 60 px gives 1080 -
                    // 120 = 960.
                    return (activity.getScreenWidth() - dpToPx(CommonPopUpAdView.getSideMarginInDp(supportWidthRatio)) * 2)
                        .roundToInt()
                }

                override fun onMeasureSuccess(
                    adHolder: IAdHolder,
                    verticalWidth: Int,
                    widthRatio: Float,
                ) {
                    // onCallback runs even when showDialog declines because a fragment with that
                    // tag already exists.
                    val isVertical = CommonPopUpAdView.isVerticalPopUpAd(widthRatio)
                    val dialogFragment = create(adPlace, adView, verticalWidth, isVertical)
                    showDialog(activity, tag, dialogFragment)
                    onCallback?.invoke(dialogFragment)
                }

                override fun onAdRequestFail(adHolder: IAdHolder, errorMsg: String?) {
                    // A failed request only calls dismiss and does not retry.
                    dismiss?.invoke()
                }
            })
        }

        // Holders come from the loaded ad infos first, then from the stored cache, then from the config.
        private fun getAds(adPlace: String): List<CommonAdHolder> {
            val adConst = AdHolderHelper.adConst
            // A null adConst counts as enabled. Only an adConst that reports disabled blocks every
            // source.
            if (adConst != null && !adConst.enabled()) {
                return emptyList()
            }
            val holders = ArrayList<CommonAdHolder>()
            if (AdRepository.adInfoMap.containsKey(adPlace)) {
                val infoMap = AdRepository.adInfoMap[adPlace]
                if (infoMap != null) {
                    // Each model becomes a holder through its registered builder. Models with no
                    // builder, or whose builder returns null, are skipped.
                    for ((_, model) in infoMap) {
                        val holder = AdHolderRegistry.getInstance().findBuilder(model)?.createHolder(model)
                        if (holder != null) {
                            holders.add(holder as CommonAdHolder)
                        }
                    }
                }
            }
            if (holders.isNotEmpty()) {
                return holders
            }

            val context = BaseApplication.getContext()
            context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                .getLong("ad_list_cache_${adPlace}_cache_time", 0L)
            val json = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                .getString("ad_list_cache_$adPlace", null)
            var storedHolders: List<CommonAdHolder> = emptyList()
            if (json != null) {
                try {
                    // Entries with a null or blank adPlace are dropped. A parse error is logged
                    // and leaves the list empty, so the config source is tried next.
                    storedHolders = Gson().fromJson<List<CommonAdHolder>>(json, AdHolderListTypeToken().type)
                        .filter { !it.adPlace.isNullOrBlank() }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Log.e("AdStorage", "generate json string error.")
                }
            }
            if (storedHolders.isNotEmpty()) {
                return storedHolders
            }

            // The return inside runCatching leaves getAds directly, so a non-null config returns
            // its holders even when none were built. The empty list below is reached only when the
            // config is null or parsing throws.
            runCatching {
                val config = AdHolderConfig.getAdModelListString(adPlace)
                if (config != null) {
                    val models: List<AdInfoModel>? =
                        Gson().fromJson(config, object : TypeToken<List<AdInfoModel>>() {}.type)
                    val configuredHolders = ArrayList<CommonAdHolder>()
                    models?.forEach { model ->
                        val holder = AdHolderRegistry.getInstance().findBuilder(model)?.createHolder(model)
                        // Unlike the ad info source, holders that are not CommonAdHolder are
                        // skipped here rather than cast.
                        if (holder is CommonAdHolder) {
                            configuredHolders.add(holder)
                        }
                    }
                    return configuredHolders
                }
            }.onFailure {
                it.printStackTrace()
                Log.e("AdStorage", "parse adHolders from config string error.")
            }
            return emptyList()
        }

        /**
         * Returns true only when the fragment was added. A null fragment or an existing fragment
         * with the same tag gives false. commitAllowingStateLoss lets the add go through even
         * after the activity's state is saved.
         */
        fun showDialog(activity: AppCompatActivity, tag: String, fragment: BasePopUpAdDialog?) : Boolean {
            fragment?.let {
                val manager = activity.supportFragmentManager
                if (manager.findFragmentByTag(tag) == null) {
                    manager.beginTransaction()
                        .add(fragment, tag)
                        .commitAllowingStateLoss()
                    return true
                }
            }
            return false
        }

        fun create(adPlace: String, adView: CommonPopUpAdView?, width: Int = 0, isVertical: Boolean = false, loading: Boolean = false, loadingWidth: Int = 0, withLoadingText: String = ""): InterstitialAdDialog {
            // The loading text is always placed in the middle. The width and loading values come
            // from the caller, with 0 and false when the caller does not set them.
            val builder = BasePopUpAdDialog.Builder()
                .setAdView(adView)
                .setIsVertical(isVertical)
                .setDialogWidth(width)
                .setIsWidthLoading(loading)
                .setLoadingWidth(loadingWidth)
                .setLoadingText(withLoadingText)
                .setLoadingPosition(BasePopUpAdDialog.ToastPosition.Middle)

            // The no-argument constructor is called through reflection. builder and adPlace are
            // then set on the instance before it is returned for showing.
            val constructor = InterstitialAdDialog::class.java.getDeclaredConstructor()
            constructor.isAccessible = true
            val fragment =  constructor.newInstance()
            fragment.builder = builder
            fragment.adPlace = adPlace
            return fragment
        }
    }
}
