/*
 * Dismisses its LoadingAnimDialog when a Lottie animation ends, unless the dialog's animState is
 * still downloading. The dialog field must be assigned before the listener is attached.
 */
package com.ralviria.main.view.enlarge

import android.animation.Animator

/**
 *  动画结束执行dialog的消亡方法
 */
class DismissAnimatorListener : Animator.AnimatorListener {
    lateinit var dialog: LoadingAnimDialog

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // 不等于加载状态的动画结束, 表示 success 或 failed 结束
        if (dialog.animState != LoadingAnimDialog.STATE_ANIM_DOWNLOADING) {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}
}
