/*
 * Shows a dialog that cannot be cancelled, sized to the screen width with a side margin and
 * centred, and uses it to show a shared reward video ad. Once the view exists, the dialog observes
 * ByteDanceRewardAdProvider.todayNoAdReward. When a non-null ad arrives and adReady is set, it
 * attaches a listener that logs show, bar-click and close events through DTrace with the current
 * user id, then shows the ad in the host activity. A verified reward clears the shared slot, and
 * closing the ad dismisses the dialog.
 */
package com.ralviria.main.ad.bytedance

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import com.belvotro.tyrande.DTrace

import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.dp
import com.ralviria.main.util.getScreenWidth

class InteractionDialog : DialogFragment(), View.OnClickListener {
    private val createTime = System.currentTimeMillis()

    /**
     * HIGH maps to "ap_046" and COLLECT to "ap_047"; any other type, including the NORMAL default,
     * maps to "ap_042". Being lazy, it reads type only on first access.
     */
    private val adLocation: String by lazy {
        when (type) {
            InteractionType.HIGH -> "ap_046"
            InteractionType.COLLECT -> "ap_047"
            else -> "ap_042"
        }
    }

    /**
     * Falls back to NORMAL when there are no arguments or no "KEY_TYPE" entry. The first value
     * read is cached.
     */
    private val type: String by lazy {
        arguments?.getString("KEY_TYPE") ?: InteractionType.NORMAL
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onClick(v: View) {
    }

    /**
     * Makes one full turn about the view's own centre every 10000 ms (1000 * 10L) at constant
     * speed. A repeatCount of -1 repeats it without end, and fillAfter keeps the last transform
     * when it stops.
     */
    private val rotation: RotateAnimation by lazy {
        RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 1000 * 10L
            repeatCount = -1
            interpolator = LinearInterpolator()
            repeatMode = -1
            fillAfter = true
        }
    }

    /**
     * The observer shows an ad only while this is true; onViewCreated sets it before subscribing.
     */
    private var adReady: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks back-button dismissal, so only code such as the ad listener closes the dialog.
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so layout is applied here. The width is the screen width
        // minus 26.dp on each side.
        dialog?.window?.run {
            setLayout(
                this.context.getScreenWidth() - 26.dp * 2,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adReady = true
        // Tying the observer to viewLifecycleOwner drops it when the view is destroyed. LiveData
        // also hands over its current value on subscribe, so an ad already in the slot is shown at
        // once.
        ByteDanceRewardAdProvider.todayNoAdReward.observe(viewLifecycleOwner, AdObserver(this))
    }

    private class AdObserver(private val dialog: InteractionDialog) : Observer<TTRewardVideoAd?> {
        override fun onChanged(ttRewardVideoAd: TTRewardVideoAd?) {
            // A null value, such as the one left by clear(), shows nothing.
            ttRewardVideoAd ?: return
            if (dialog.adReady) {
                val userId = UserRepository.getAccountModel()?.userId?.toString()
                ttRewardVideoAd.rewardAdInteractionListener =
                    AdInteractionListener("ap_049", userId)
                // If the fragment is no longer attached to an activity, the ad is not shown.
                dialog.activity?.let(ttRewardVideoAd::showRewardVideoAd)
            }
        }

        /**
         * Declared inner so its callbacks can reach the enclosing observer's dialog.
         */
        private inner class AdInteractionListener(
            private val adLocation: String,
            private val userId: String?
        ) : TTRewardVideoAd.RewardAdInteractionListener {

            override fun onRewardVerify(rewardVerify: Boolean, amount: Int, name: String?, errorCode: Int, errorMsg: String?) {
                if (rewardVerify) {
                    // Emptying the shared slot pushes null to observers, so the same ad is not
                    // shown again.
                    ByteDanceRewardAdProvider.clear()
                    // Dismisses here only when the dialog has no context; otherwise onAdClose
                    // dismisses it.
                    if (dialog.context == null) {
                        dialog.dismissAllowingStateLoss()
                    }
                }
            }

            override fun onAdVideoBarClick() {
                DTrace.event(
                    dialog.context,
                    "ADS",
                    "BYTEDANCE_CLICK",
                    adLocation,
                    userId
                )
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {
            }

            override fun onSkippedVideo() {
            }

            override fun onAdClose() {
                DTrace.event(
                    dialog.context,
                    "ADS",
                    "BYTEDANCE_REWARD_OVER",
                    adLocation,
                    userId
                )
                // The state-loss variant avoids an exception if the ad closes after the activity
                // has saved its state.
                dialog.dismissAllowingStateLoss()
            }

            override fun onAdShow() {
                DTrace.event(
                    dialog.context,
                    "ADS",
                    "BYTEDANCE_EXPOSE",
                    adLocation,
                    userId
                )
            }
        }
    }
}
