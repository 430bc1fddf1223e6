/*
 * Holds a list of ad holders and starts loading through an AdEntityHelper. It then arms a
 * main-thread timer that calls triggerAdRequestTimeout when the timeout ends. Subclasses can
 * override that method to react. destroyAdEntity resets the helper, cancels any pending timeout
 * and clears the timeout flag.
 */
package com.belvotro.baggins.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper

open class AdBaseView : FrameLayout {

    companion object {
        /**
         * Timeout in milliseconds used by the one-argument loadAd.
         */
        const val AD_TIME_OUT = 3500L
    }

    val initAdHolders: List<IAdHolder>? get() = adHolders

    var adHolders: List<IAdHolder>? = null

    var adEntity: AdEntityHelper<IAdHolder>? = null

    /**
     * Set by triggerAdRequestTimeout and cleared only by destroyAdEntity, not by a new loadAd.
     */
    var hasTriggeredTimeout = false

    var timeoutInMs = 0L

    // 超时后触发的事件
    private val loopTask: Runnable by lazy {
        // Lazy, so the same Runnable instance is both posted and removed.
        Runnable { triggerAdRequestTimeout() }
    }

    /**
     * Uses the main looper, so the timeout runs on the UI thread whatever thread calls loadAd.
     */
    private val timer: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmOverloads
    constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
    ) : super(
        context, attributeSet, defStyle
    )

    open fun destroyAdEntity() {
        adEntity?.reset()
        adEntity = null
        timer.removeCallbacks(loopTask)
        hasTriggeredTimeout = false
    }

    fun initWithAdHolders(adHolders: List<IAdHolder>) {
        this.adHolders = adHolders
    }

    open fun triggerAdRequestTimeout() {
        this.hasTriggeredTimeout = true
    }

    open fun loadAd(listener: AdEntityHelper.SdkAdRequestListener): Boolean {
        return loadAd(listener, AD_TIME_OUT)
    }

    open fun loadAd(
        listener: AdEntityHelper.SdkAdRequestListener, timeoutInMs: Long
    ): Boolean {
        var success = false
        // Holders with a null or blank place are dropped. If none remain, or adHolders is null,
        // nothing loads and false is returned.
        adHolders?.filter { !it.getAdPlace().isNullOrBlank() }?.takeIf { it.isNotEmpty() }
            ?.also { holders ->
                if (adEntity == null) {
                    adEntity = AdEntityHelper()
                }
                adEntity?.also {
                    success = with(it) {
                        setSdkAdRequestListener(listener)
                        initAdHolders(holders)
                        // Needs an Activity context, or the cast throws ClassCastException. Only
                        // the first kept holder's place is requested, and loadAds' result becomes
                        // the return value.
                        loadAds(context as Activity, holders[0].getAdPlace())
                    }
                }
            }
        if (success) {
            this.timeoutInMs = timeoutInMs
            // Cancels an earlier pending timeout so that only one is armed. A timeout of 0 or less
            // arms none.
            timer.removeCallbacks(loopTask)
            if (timeoutInMs > 0) {
                timer.postDelayed(loopTask, this.timeoutInMs)
            }
        }
        return success
    }
}
