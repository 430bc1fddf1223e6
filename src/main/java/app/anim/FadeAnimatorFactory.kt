/*
 * Supplies an item-appearance animation that fades a view from the given alpha to fully opaque.
 */
package app.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class FadeAnimatorFactory(private val alpha: Float = 0F) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        // Runs for 300 ms at a linear rate; with the default alpha of 0, the view starts
        // invisible.
        val fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha, 1F).also {
            it.duration = 300
            it.interpolator = LinearInterpolator()
        }

        return arrayOf(fadeAnimator)
    }

    companion object {
    }

}
