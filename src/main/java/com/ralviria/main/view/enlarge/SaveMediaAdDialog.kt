/*
 * Shows a dialog that starts with a progress indicator, then switches to a success or failure
 * message, and adds a pop-up ad view once both the message and the ad are ready. Settings come
 * from a Builder attached before the dialog is shown. They are written to the saved state and
 * rebuilt in onCreate if the fragment is recreated. onStart sizes the window and starts an ad
 * load. The ad callback and the show*State methods each set one flag, and whichever runs second
 * attaches the ad, so their order doesn't matter.
 */
package com.ralviria.main.view.enlarge

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ad.holder.AdHolderRegistry
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.view.CommonPopUpAdView
import com.belvotro.baggins.view.PopUpAdViewInterface
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogSaveMediaAdBinding
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.util.dp
import com.ralviria.main.util.getDimensionPixelSize
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.logError

class SaveMediaAdDialog : BaseDialogFragment() {

    /**
     * Assigned by Builder.build before showing; after system recreation it is uninitialized, so
     * onCreate rebuilds it from the saved bundle.
     */
    lateinit var builder: Builder

    private var adView: CommonPopUpAdView? = null
    /**
     * Set when the current ad request succeeds and reset by each loadAdView, so a result from an
     * earlier start isn't counted.
     */
    private var adLoaded = false
    private var contentReady = false
    /**
     * These flags record a state asked for while not resumed and are replayed in onResume; nothing
     * clears them, so every later resume shows that state again.
     */
    private var pendingSuccess = false
    private var pendingFailure = false

    private var binding: DialogSaveMediaAdBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that use it must run
     * while the view exists.
     */
    private val safeView: DialogSaveMediaAdBinding
        get() = binding!!

    // Width applied to the dialog window in onStart; -1 until then
    private var dialogWidth = -1

    inner class AdLoadCallback : PopUpAdViewInterface {
        override fun onAdRequestFail(adHolder: IAdHolder, errorMsg: String?) {
            logError("load ad error. message: $errorMsg", "MediaSaveDialog")
        }

        /**
         * Gives the ad the window width computed in onStart, so the ad is measured to fit the
         * dialog.
         */
        override fun measureWidthBeforeLayout(holder: IAdHolder, finalRatio: Float): Int = dialogWidth

        override fun onMeasureSuccess(holder: IAdHolder, adWidth: Int, finalRatio: Float) {}

        override fun onAdRequestSuccess(adHolder: IAdHolder) {
            adLoaded = true
            // The empty-container check stops the ad view being added twice if the state method
            // already attached it.
            if(contentReady && safeView.dialogAdContainer.childCount == 0) {
                addAdViewToContainer()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh instance from Builder.build already has builder set, so only a recreated
        // fragment restores it.
        if(!::builder.isInitialized) builder = restoreBuilder(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, 2131951847)
        isCancelable = builder.isCancelable
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in restoreBuilder.
        outState.putString("builder_adPlace", builder.adPlace)
        outState.putInt("builder_iconRes", builder.iconRes)
        outState.putString("builder_failureTitle", builder.failureTitle)
        outState.putString("builder_successTitle", builder.successTitle)
        outState.putBoolean("builder_isCancelable", builder.isCancelable)
    }

    /**
     * Any key missing from the bundle keeps the Builder default; with no bundle at all, adPlace
     * stays "ap_004", iconRes stays -1 and the titles stay null.
     */
    private fun restoreBuilder(state: Bundle?): Builder = Builder().apply {
        if(state == null) return@apply
        state.getString("builder_adPlace")?.let { setAdPlace(it) }
        setIconRes(state.getInt("builder_iconRes", iconRes))
        state.getString("builder_failureTitle")?.let { setFailureTitle(it) }
        state.getString("builder_successTitle")?.let { setSuccessTitle(it) }
        setCancelable(state.getBoolean("builder_isCancelable", isCancelable))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DialogSaveMediaAdBinding.inflate(inflater, container, false)
        safeView.dialogDismiss.setOnClickListener { dismissAllowingStateLoss() }
        return safeView.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adView?.destroyAdEntity()
        adView = null
    }

    override fun onResume() {
        super.onResume()
        if(pendingSuccess) showSuccessState()
        if(pendingFailure) showFailureState()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Caps the width at 320dp and keeps a 27.5dp margin on each side; on a 360dp-wide
            // screen, 360 − 55 = 305dp wins, while on a 411dp screen 356dp loses to 320dp.
            dialogWidth = minOf(320f.dp, getScreenWidth(context) - 27.5f.dp * 2f).toInt()
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            // The ad loads only after dialogWidth is set, because measureWidthBeforeLayout reports
            // that value.
            loadAdView()
        }
    }

    private fun loadAdView() {
        if(dialogWidth == -1) return
        // onStart runs again after the dialog returns to the foreground, so the previous ad view
        // is destroyed and dropped before a new one loads.
        safeView.dialogAdContainer.removeAllViews()
        adView?.destroyAdEntity()
        adView = null
        adLoaded = false
        // Uses the first entry for this ad place that the registry can turn into a holder; if
        // there is none, the dialog shows its message with no ad.
        val holder = AdRepository.adInfoMap[builder.adPlace]?.values
            ?.firstNotNullOfOrNull { AdHolderRegistry.getInstance().findBuilder(it)?.createHolder(it) } ?: return
        // Errors while building or loading the ad are logged instead of thrown, so a failed ad
        // never blocks the dialog.
        kotlin.runCatching {
            adView = CommonPopUpAdView(requireContext()).also { it.initWithAdHolders(listOf(holder)) }
            adView?.loadAd(AdLoadCallback())
        }.exceptionOrNull()?.let {
            it.printStackTrace()
            logError("error: ${it.message}", "MediaSaveDialog")
        }
    }

    private fun addAdViewToContainer() {
        safeView.dialogAdContainer.addView(adView)
        // Changes the content background only when an ad is actually attached.
        safeView.contentWrapper.setBackgroundResource(2131230843)
    }

    fun showSuccessState() {
        // UI changes need a live, resumed view; the request is parked in the pending flag until
        // onResume.
        if(!isResumed) {
            pendingSuccess = true
            return
        }
        safeView.dialogProgress.isInvisible = true
        safeView.dialogDismiss.isVisible = true
        with(safeView.tvState) {
            isVisible = true
            setCompoundDrawables(
                kotlin.runCatching {
                    // If the dimension or drawable can't be resolved, for example when iconRes is
                    // still -1, the exception is caught and the text shows no icon.
                    val size = context.getDimensionPixelSize(2131165635)
                    ResourcesCompat.getDrawable(resources, builder.iconRes, context.theme)?.apply {
                        setBounds(0, 0, size, size)
                    }
                }.getOrNull(), null, null, null)
            text = builder.successTitle
        }
        // Marks the message as shown, so a later ad success can attach the ad itself.
        contentReady = true
        if(adLoaded && safeView.dialogAdContainer.childCount == 0) {
            addAdViewToContainer()
        }
    }

    fun showFailureState() {
        if(!isResumed) {
            pendingFailure = true
            return
        }
        safeView.dialogProgress.isInvisible = true
        safeView.dialogDismiss.isVisible = true
        with(safeView.tvState) {
            isVisible = true
            // Failure shows no icon, and the padding is zeroed so the text doesn't keep an empty
            // gap.
            setCompoundDrawables(null, null, null, null)
            compoundDrawablePadding = 0.dp
            text = builder.failureTitle
        }

        contentReady = true
        if(adLoaded && safeView.dialogAdContainer.childCount == 0) {
            addAdViewToContainer()
        }
    }

    /**
     * Collects the dialog settings through chained setters; every property has a private setter,
     * so values change only through these methods or restoreBuilder.
     */
    class Builder {
        var adPlace: String = "ap_004"
            private set

        @DrawableRes
        var iconRes = -1
            private set

        var failureTitle: String? = null
            private set

        var successTitle: String? = null
            private set

        var isCancelable = false
            private set

        fun setAdPlace(adPlace: String): Builder {
            this.adPlace = adPlace
            return this
        }

        fun setIconRes(@DrawableRes res: Int): Builder {
            this.iconRes = res
            return this
        }

        fun setFailureTitle(titleFailure: String): Builder {
            this.failureTitle = titleFailure
            return this
        }

        fun setSuccessTitle(titleSuccess: String): Builder {
            this.successTitle = titleSuccess
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.isCancelable = cancelable
            return this
        }

        fun build(): SaveMediaAdDialog {
            // Hands this same Builder to the new dialog, so later changes to it before onCreate
            // are still seen.
            return SaveMediaAdDialog().apply { builder = this@Builder }
        }
    }
}
