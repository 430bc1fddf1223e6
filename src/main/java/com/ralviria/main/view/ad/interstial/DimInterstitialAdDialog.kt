/*
 * Loads a pop-up ad for a given ad place and shows it as a centered, full-width dialog over a
 * BlogDetailActivity, with a text link that opens an ad entry screen. loadAds gathers ad holders
 * from three sources in turn: the AdRepository map, the "ad_cache" shared-preferences JSON, then
 * AdHolderConfig. It passes them to the CommonPopUpAdView and starts loading with an
 * AdLoadListener. Once the ad is measured, the listener builds the dialog through create and adds
 * it through showDialog under a fixed tag. While alive, each dialog raises a
 * ChangeInteractiveHandler count on create, lowers it on dismiss, and observes it against its
 * window from onStart.
 */
package com.ralviria.main.view.ad.interstial

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.ad.holder.AdHolderRegistry
import ad.holder.CommonAdHolder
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
import com.ralviria.main.base.ChangeInteractiveHandler
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.VipTextModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.ScreenUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.view.CountDownView
import com.ralviria.main.view.ad.AdEntryNavigator
import com.ralviria.main.view.ad.AdExposeListenerObject
import com.ralviria.main.view.blogdetail.BlogDetailActivity
import kotlin.math.roundToInt

/**
 * The constructor is private, so instances come only from create, which reaches it by reflection
 * and fills in the builder and adPlace before the fragment is added.
 */
class DimInterstitialAdDialog private constructor(): BasePopUpAdDialog() {

    private val interactiveHandler = ChangeInteractiveHandler()
    /**
     * Stays null until create sets it, and is passed as is to the ad entry navigator on click.
     */
    private var adPlace: String? = null

    override fun addAdContent(adView: CommonPopUpAdView, position: Int, vertical: Boolean) {
        super.addAdContent(adView, position, vertical)
        // Runs after the base class adds the ad view, so the shared expose listener replaces
        // whatever listener was set before.
        adView.onExposeListenerWithView = AdExposeListenerObject.exposeListener
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the decrement in onDismiss, so the count reflects the dialogs currently
        // between create and dismiss.
        interactiveHandler.incrementDialogCount()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dim_interstitial_ad_dialog_fragment, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        interactiveHandler.decrementDialogCount()
    }

    @SuppressLint("MissingSuperCall")
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        // Full width and content height, placed in the center of the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        // Uses viewLifecycleOwner, which exists here because onStart runs after onViewCreated, so
        // the observation ends when the dialog's view is destroyed.
        interactiveHandler.observeDialogCount(window, viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vipTextList = AppConfigRepo.vipTextList
        var vipTextItem: VipTextModel? = null
        // Every entry with space 1 overwrites the previous one, so the last match wins; with no
        // match or a null list, the text below becomes null.
        vipTextList?.forEach {
            if (it.space == 1) {
                vipTextItem = it
            }
        }
        adTobeVip?.text = vipTextItem?.run {
            // When isTourist is true, the text follows VIP state: vipText for isVip2, expiredText
            // for isExVip, otherwise notPaidText; when it is false, notLoggedInText is used.
            if (UserRepository.isTourist()) {
                if (UserRepository.isVip2()) this.vipText else if (UserRepository.isExVip()) this.expiredText else this.notPaidText
            } else {
                this.notLoggedInText
            }
        }
        // The countdown in the layout is always hidden for this dialog.
        view.findViewById<CountDownView>(R.id.countDownView).visibility = View.GONE
        adTobeVip?.setOnClickListener { onAdViewClick(it) }
    }

    private fun onAdViewClick(view: View) {
        activity?.let {
            AdEntryNavigator.navigateToAdEntry(it, adPlace)
            // Dismissing with state loss allowed avoids an exception if the click lands after the
            // activity saved its state.
            dismissAllowingStateLoss()
        }
    }

    companion object {

        private fun setAdPlace(dialog:DimInterstitialAdDialog, adPlace: String) {
            dialog.adPlace = adPlace
        }

        fun showDialog(
            activity: BlogDetailActivity,
            tag: String,
            dialog: DimInterstitialAdDialog?
        ): Boolean {
            val fm = activity.supportFragmentManager
            // A null dialog is reported as not shown without touching the fragment manager.
            if (dialog == null) return false
            val dialogWithSameTag = fm.findFragmentByTag(tag)
            // A fragment already holding this tag blocks a second one, so at most one dialog per
            // tag is shown at a time.
            if (dialogWithSameTag != null) {
                return false
            }
            fm.beginTransaction().apply {
                add(dialog, tag)
                commitAllowingStateLoss()
            }
            return true
        }

        fun create(
            adPlace: String,
            adView: CommonPopUpAdView?,
            dialogWidth: Int = 0,
            isVertical: Boolean = false,
            isWidthLoading: Boolean = false,
            loadingWidth: Int = 0,
            withLoadingText: String = ""
        ): DimInterstitialAdDialog {
            val builder = BasePopUpAdDialog.Builder().apply {
                setAdView(adView)
                setIsVertical(isVertical)
                setDialogWidth(dialogWidth)
                setIsWidthLoading(isWidthLoading)
                setLoadingWidth(loadingWidth)
                setLoadingText(withLoadingText)
                setLoadingPosition(BasePopUpAdDialog.ToastPosition.Middle)
            }
            return DimInterstitialAdDialog::class.java.getDeclaredConstructor().also { it.isAccessible = true }.newInstance().also {
                it.builder = builder
                setAdPlace(it, adPlace)
            }
        }

        fun loadAds(
            activity: BlogDetailActivity,
            adPlace: String,
            adView: CommonPopUpAdView,
            count: Int =  1,
            position: Int = 0
        ) {
            // A count of zero or less loads nothing.
            if (count > 0) {
                // get adHolders from AdRepository, else from the local cache, else from the ad config
                val adHolders: List<CommonAdHolder> = run holders@{
                    val adConst = AdHolderHelper.adConst
                    // A null adConst counts as enabled; only an explicit disabled state
                    // short-circuits to no ads.
                    if (adConst != null && !adConst.enabled()) {
                        return@holders emptyList()
                    }
                    val repoHolders = ArrayList<CommonAdHolder>()
                    if (AdRepository.adInfoMap.containsKey(adPlace)) {
                        val adInfoMap = AdRepository.adInfoMap[adPlace]
                        if (adInfoMap != null) {
                            for ((_, adInfo) in adInfoMap) {
                                // Ad infos with no matching builder, or whose builder creates no
                                // holder, are skipped.
                                AdHolderRegistry.getInstance().findBuilder(adInfo)?.createHolder(adInfo)?.let {
                                    repoHolders.add(it as CommonAdHolder)
                                }
                            }
                        }
                    }
                    if (repoHolders.isNotEmpty()) {
                        return@holders repoHolders
                    }
                    val context = BaseApplication.getContext()
                    // the cache time is read but not checked
                    context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                        .getLong("ad_list_cache_${adPlace}_cache_time", 0L)
                    val cacheString = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                        .getString("ad_list_cache_$adPlace", null)
                    // Parse failures are logged and yield null, which falls back to an empty list;
                    // holders with a null or blank adPlace are dropped.
                    val cachedHolders: List<CommonAdHolder> = cacheString?.let { json ->
                        runCatching {
                            val list: List<CommonAdHolder> = Gson().fromJson(json, AdHolderListToken().type)
                            list.filter { !it.adPlace.isNullOrBlank() }
                        }.onFailure {
                            it.printStackTrace()
                            Log.e("AdStorage", "generate json string error.")
                        }.getOrNull()
                    } ?: emptyList()
                    if (cachedHolders.isNotEmpty()) {
                        return@holders cachedHolders
                    }
                    // Reached only when both the repository and the cache gave nothing; a missing
                    // config string or a parse failure ends in an empty list.
                    runCatching {
                        val configJson = AdHolderConfig.getAdModelListString(adPlace)
                        if (configJson != null) {
                            val adInfoList: List<AdInfoModel>? =
                                Gson().fromJson(configJson, object : TypeToken<List<AdInfoModel>>() {}.type)
                            val configHolders = ArrayList<CommonAdHolder>()
                            adInfoList?.forEach { adInfo ->
                                val holder = AdHolderRegistry.getInstance().findBuilder(adInfo)?.createHolder(adInfo)
                                if (holder is CommonAdHolder) {
                                    configHolders.add(holder)
                                }
                            }
                            // Returned even when empty, which leaves no ad to load.
                            return@holders configHolders
                        }
                    }.onFailure {
                        it.printStackTrace()
                        Log.e("AdStorage", "parse adHolders from config string error.")
                    }
                    emptyList()
                }
                // With no holders, the view keeps its current state and no dialog appears;
                // otherwise the old ad entity is destroyed before the new holders are set and
                // loaded.
                if (adHolders.isNotEmpty()) {
                    adView.destroyAdEntity()
                    adView.initWithAdHolders(adHolders)
                    adView.loadAd(AdLoadListener(adPlace, adView, activity))
                }
            }
        }

        private class AdLoadListener(
            private val adPlace: String,
            private val adView: CommonPopUpAdView,
            private val activity: BlogDetailActivity
        ): PopUpAdViewInterface {
            override fun onMeasureSuccess(
                adHolder: IAdHolder,
                width: Int,
                ratio: Float
            ) {
                // The ad's aspect ratio decides the vertical layout passed to the dialog builder.
                val isVertical = CommonPopUpAdView.isVerticalPopUpAd(ratio)

                create(
                    adPlace = this.adPlace,
                    adView = this.adView,
                    dialogWidth = width,
                    isVertical = isVertical
                ).also {
                    // Uses the same fixed tag every time, so a success while a dialog is still
                    // shown makes showDialog return false and no second dialog is added.
                    showDialog(this.activity, "DimInterstitialAdDialog", it)
                }
            }

            /**
             * A failed request shows no dialog, and nothing is retried here.
             */
            override fun onAdRequestFail(
                adHolder: IAdHolder,
                error: String?
            ) {
            }

            override fun measureWidthBeforeLayout(
                adHolder: IAdHolder,
                ratio: Float
            ): Int {
                return run {
                    // Margins on both sides are subtracted from the screen width; for example, a
                    // side margin that converts to 48 px on a 1080 px screen gives 1080 − 96 =
                    // 984, rounded to 984.
                    val totalMargin = 2 * CommonPopUpAdView.getSideMarginInDp(ratio).dpToPx()
                    ScreenUtils.getScreenWidth(activity) - totalMargin
                }.roundToInt()
            }
        }

        /**
         * A named TypeToken subclass keeps the generic list type at runtime so Gson can
         * deserialize into CommonAdHolder elements.
         */
        private class AdHolderListToken : TypeToken<List<CommonAdHolder?>?>()
    }
}
