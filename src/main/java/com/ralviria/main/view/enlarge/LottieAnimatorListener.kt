/*
 * Counts a guide dialog's animation repeats and dismisses the dialog when the count reaches three.
 */
package com.ralviria.main.view.enlarge

import android.animation.Animator

class LottieAnimatorListener(private val dialog: EnlargeGuideDialog) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
        // The counter goes 1, 2, 3 across loops, so dismissal happens as the third repeat begins.
        dialog.repeatCount++
        if (dialog.repeatCount == 3) {
            dialog.dismissAllowingStateLoss()
        }
    }

}
