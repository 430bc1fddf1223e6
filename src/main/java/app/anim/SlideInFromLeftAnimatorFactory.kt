/*
 * Supplies an item-appearance animation that slides a view in horizontally from the left.
 */
package app.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class SlideInFromLeftAnimatorFactory : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        // Starts one root-view width to the left (-1080 for a 1080 px root) and eases to 0 over
        // 400 ms.
        val slideUpAnimator = ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0F).also {
            it.duration = 400
            it.interpolator = DecelerateInterpolator(1.8F)
        }

        return arrayOf(slideUpAnimator)
    }

}
