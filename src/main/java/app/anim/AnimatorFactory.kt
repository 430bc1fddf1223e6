package app.anim

import android.animation.Animator
import android.view.View

interface AnimatorFactory {

    fun createAnimators(view: View): Array<Animator>
}
