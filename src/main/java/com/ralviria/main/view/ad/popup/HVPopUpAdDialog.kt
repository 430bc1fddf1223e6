/*
 * Shows pop-up ads in a dialog fragment whose button leads to sign-in or VIP purchase. loadAds
 * first collects ad holders for a place from three sources, in order: the ad repository's map, a
 * SharedPreferences cache valid for one day, and a config string. It then starts loading them into
 * the given ad view. When the view reports a measured width, AdLoadCallback builds the dialog
 * through createDialog and adds it through showDialog, which adds at most one fragment per tag.
 * The dialog keeps its ad place for routing extras and tracing.
 */
package com.ralviria.main.view.ad.popup

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.view.popup.BasePopUpAdDialog
import com.belvotro.baggins.view.CommonPopUpAdView
import com.belvotro.baggins.view.PopUpAdViewInterface
import com.belvotro.tyrande.DTrace
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.ad.AdHolderConfig
import app.ad.holder.AdHolderRegistry
import ad.holder.CommonAdHolder
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.getScreenWidth
import kotlin.math.roundToInt

/**
 * Pop-up ad dialog that adds a VIP entry button to the base dialog; createDialog sets its builder
 * and ad place.
 */
open class HVPopUpAdDialog : BasePopUpAdDialog() {

    /**
     * Set only by createDialog, so it stays null when the fragment is created any other way; the
     * click handler sends it as entry_refer_extra and as the trace label.
     */
    private var adPlace: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_hv_pop_up_ad_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // adTobeVip is nullable, so no listener is attached when the view is absent.
        adTobeVip?.setOnClickListener { onTobeVipClick(it) }
    }

    /**
     * Logged-out users are routed to sign-in. Logged-in users are routed to VIP purchase, with a
     * trace event sent only when adPlace is set. Both routes carry AD_ENTRY and the place, and the
     * dialog then closes. Nothing happens while the fragment has no activity.
     */
    private fun onTobeVipClick(view: View) {
        activity?.let {
            if (UserRepository.isLoggedIn().not()) {
                UrlRouter.routeUrl(
                    it,
                    "/sign_in/",
                    extras = bundleOf(
                        Pair("entry_refer", "AD_ENTRY"),
                        Pair("entry_refer_extra", adPlace)
                    )
                )
            } else {
                adPlace?.let { place ->
                    DTrace.event(
                        it,
                        "VIP",
                        "AD_ENTRY",
                        place
                    )
                }
                UrlRouter.routeUrl(
                    it,
                    "/purchase/vip/",
                    extras = bundleOf(
                        Pair("entry_refer", "AD_ENTRY"),
                        Pair("entry_refer_extra", adPlace)
                    )
                )
            }
            // Closes the dialog even if the activity has already saved its state.
            dismissAllowingStateLoss()
        }
    }

    companion object Factory {

        /**
         * Packs the display options into a base Builder, always with the loading toast in the
         * middle. It then instantiates the dialog through its no-arg constructor and attaches the
         * builder and ad place. Default values of 0, false and empty text are passed to the
         * builder unchanged.
         */
        fun createDialog(
            adPlace: String,
            adView: CommonPopUpAdView,
            dialogWidth: Int = 0,
            isVertical: Boolean = false,
            isWidthLoading: Boolean = false,
            loadingWidth: Int = 0,
            withLoadingText: String = ""
        ): HVPopUpAdDialog {
            val builder = BasePopUpAdDialog.Builder().apply {
                setAdView(adView)
                setIsVertical(isVertical)
                setDialogWidth(dialogWidth)
                setIsWidthLoading(isWidthLoading)
                setLoadingWidth(loadingWidth)
                setLoadingText(withLoadingText)
                setLoadingPosition(BasePopUpAdDialog.ToastPosition.Middle)
            }
            // getDeclaredConstructor finds the no-arg constructor even when it is not public, and
            // isAccessible lets newInstance call it.
            val constructor = HVPopUpAdDialog::class.java.getDeclaredConstructor()
            constructor.isAccessible = true
            val dialog = constructor.newInstance()
            dialog.builder = builder
            dialog.adPlace = adPlace
            return dialog
        }

        /**
         * Proceeds only while currentCount is below minCount; with the defaults, 0 < 1, so it
         * proceeds. The dialog is created and shown later, in AdLoadCallback.onMeasureSuccess.
         * When every source yields no holders, nothing is loaded and the callback never runs.
         */
        fun loadAds(
            tag: String,
            activity: AppCompatActivity,
            adPlace: String,
            adView: CommonPopUpAdView,
            minCount: Int = 1,
            currentCount: Int = 0,
            callback: ((HVPopUpAdDialog) -> Unit)? = null
        ) {
            if (currentCount < minCount) {
                val adConst = AdHolderHelper.adConst
                // The labeled run lets each source leave early through return@holders; falling off
                // the end yields an empty list.
                val adHolders: List<CommonAdHolder> = run holders@{
                    // ads are switched off
                    if (adConst != null && !adConst.enabled()) {
                        return@holders emptyList()
                    }
                    val holders = ArrayList<CommonAdHolder>()
                    if (AdRepository.adInfoMap.containsKey(adPlace)) {
                        val placeAds = AdRepository.adInfoMap[adPlace]
                        if (placeAds != null) {
                            // Entries with no registered builder, or whose builder returns null,
                            // are skipped; every created holder is cast to CommonAdHolder.
                            for (entry in placeAds.entries) {
                                val model = entry.value
                                val factory = AdHolderRegistry.getInstance().findBuilder(model) ?: continue
                                val holder = factory.createHolder(model) ?: continue
                                holders.add(holder as CommonAdHolder)
                            }
                        }
                    }
                    if (holders.isNotEmpty()) {
                        return@holders holders
                    }

                    // fall back to the locally cached list, valid for one day
                    val context = BaseApplication.context
                    var cachedHolders: List<CommonAdHolder> = emptyList()
                    // The cache is used while the saved time plus 86,400,000 ms (24 h) is at or
                    // after now. For example, a time saved at 1,000 ms stays valid until now
                    // reaches 86,401,000. A missing time reads as 0, which is long past, so the
                    // cache is then ignored.
                    if (context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                            .getLong("ad_list_cache_${adPlace}_cache_time", 0L) + 86400000L >= System.currentTimeMillis()
                    ) {
                        context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
                            .getString("ad_list_cache_$adPlace", null)?.let {
                                // A parse failure is logged and leaves cachedHolders empty, so the
                                // config source is tried next.
                                runCatching {
                                    cachedHolders = Gson().fromJson(it, AdHolderListToken().type)
                                }.exceptionOrNull()?.let { e ->
                                    e.printStackTrace()
                                    Log.e("AdStorage", "generate json string error.")
                                }
                            }
                    }
                    if (cachedHolders.isNotEmpty()) {
                        return@holders cachedHolders
                    }

                    // last resort: build holders from the config string of this place
                    runCatching {
                        // Whenever the config string is non-null and parses, this returns
                        // configHolders even if it is empty. Unlike the first source, holders that
                        // are not CommonAdHolder are dropped instead of cast. A null config string
                        // falls through to the empty list.
                        AdHolderConfig.getAdModelListString(adPlace)?.let { config ->
                            val models: List<AdInfoModel>? =
                                Gson().fromJson(config, object : TypeToken<List<AdInfoModel>>() {}.type)
                            val configHolders = ArrayList<CommonAdHolder>()
                            models?.forEach { model ->
                                val holder = AdHolderRegistry.getInstance().findBuilder(model)?.createHolder(model)
                                if (holder is CommonAdHolder) {
                                    configHolders.add(holder)
                                }
                            }
                            return@holders configHolders
                        }
                    }.exceptionOrNull()?.let {
                        it.printStackTrace()
                        Log.e("AdStorage", "parse adHolders from config string error.")
                    }
                    emptyList()
                }
                if (adHolders.isNotEmpty()) {
                    // The view's current ad entity is destroyed before the new holders replace it.
                    adView.destroyAdEntity()
                    adView.initWithAdHolders(adHolders)
                    adView.loadAd(
                        AdLoadCallback(
                            adPlace,
                            adView,
                            activity,
                            tag,
                            callback
                        )
                    )
                }
            }
        }

        /**
         * Adds the dialog under tag only when it is non-null and no fragment already holds that
         * tag, then returns whether it was added. The commit tolerates state loss.
         */
        fun showDialog(
            activity: AppCompatActivity,
            tag: String,
            dialog: BasePopUpAdDialog?
        ): Boolean {
            var result = false
            if (dialog != null) {
                val fm = activity.supportFragmentManager
                val f = fm.findFragmentByTag(tag)
                if (f == null) {
                    val ft = fm.beginTransaction()
                    ft.add(dialog, tag)
                    ft.commitAllowingStateLoss()
                    result = true
                }
            }
            return result
        }

        /**
         * This named subclass captures the generic List<CommonAdHolder> type so Gson can read the
         * cached list.
         */
        private class AdHolderListToken : TypeToken<List<CommonAdHolder>>()

        /**
         * Connects the ad view's load events to the dialog. It supplies a width before layout and,
         * once the ad is measured, creates and shows the dialog and hands it to the caller.
         */
        private class AdLoadCallback(
            private val adPlace: String,
            private val adView: CommonPopUpAdView,
            private val activity: AppCompatActivity,
            private val tag: String,
            private val callback: ((HVPopUpAdDialog) -> Unit)? = null
        ) : PopUpAdViewInterface {

            /**
             * Screen width minus the side margin for this ratio on both sides, rounded to whole
             * pixels. For example, a 1080 px screen with a margin converting to 24 px gives 1080 -
             * 48 = 1032.
             */
            override fun measureWidthBeforeLayout(
                adHolder: IAdHolder,
                widthRatio: Float
            ): Int = (getScreenWidth(activity) - dpToPx(
                CommonPopUpAdView.getSideMarginInDp(widthRatio)
            ) * 2).roundToInt()

            override fun onMeasureSuccess(
                adHolder: IAdHolder,
                windowWidth: Int,
                widthRatio: Float
            ) {
                // The width ratio decides the vertical layout. The measured window width becomes
                // the dialog width, and the loading options keep createDialog's defaults.
                val isVerticalAd = CommonPopUpAdView.isVerticalPopUpAd(widthRatio)
                createDialog(
                    adPlace,
                    adView,
                    windowWidth,
                    isVerticalAd
                ).let {
                    showDialog(activity, tag, it)
                    // The callback receives the dialog even when showDialog declined to add it
                    // because the tag was already taken.
                    callback?.invoke(it)
                }
            }

        }

    }

}
