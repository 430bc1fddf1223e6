/*
 * Supplies an item-appearance animation that grows a view from the given scale to full size on
 * both axes.
 */
package app.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class ScaleAnimatorFactory(private val scale: Float = .5f) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        // The X and Y animators share the 300 ms duration and deceleration, so with the default .5
        // the view grows evenly from half size.
        val scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1F).also {
            it.duration = 300
            it.interpolator = DecelerateInterpolator()
        }

        val scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1F).also {
            it.duration = 300
            it.interpolator = DecelerateInterpolator()
        }

        return arrayOf(scaleAnimatorX, scaleAnimatorY)
    }

    companion object {
    }

}
