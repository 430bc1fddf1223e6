/*
 * Supplies an item-appearance animation that slides a view up into place from below.
 */
package app.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class SlideUpAnimatorFactory : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        // Starts offset down by the view's measured height; a view that reports a height of 0 does
        // not move.
        val slideUpAnimator = ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0F).also {
            it.duration = 400
            it.interpolator = DecelerateInterpolator(1.3F)
        }

        return arrayOf(slideUpAnimator)
    }

}
