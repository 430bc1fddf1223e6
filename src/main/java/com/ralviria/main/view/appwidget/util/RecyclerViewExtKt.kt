/*
 * Turns off RecyclerView item animations: change animations are disabled on a SimpleItemAnimator
 * first, then the animator is removed entirely.
 */
package com.ralviria.main.view.appwidget.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

fun RecyclerView.disableItemAnimations() {
    (itemAnimator as? SimpleItemAnimator)?.let { animator ->
        animator.supportsChangeAnimations = false
        animator.changeDuration = 0
    }
    itemAnimator = null
}
