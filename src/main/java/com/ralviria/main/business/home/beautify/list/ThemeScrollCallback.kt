/*
 * Turns RecyclerView scrolling into BeautifyEvents. Each vertical scroll step emits the visible
 * range as ExposeRange and then a directional ActivityScroll. Once the list has stayed idle for
 * 1200 ms, it emits an ActivityScroll with ScrollIdle. The activity, header count and layout
 * manager are read through lambdas when an event is built. The listener observes its owner's
 * lifecycle from construction on, and on ON_DESTROY it cancels the pending idle task and drops the
 * handler, after which no idle events are scheduled.
 */
package com.ralviria.main.business.home.beautify.list

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.ralviria.main.business.home.beautify.BeautifyEvent
import com.ralviria.main.constant.ScrollState

class ThemeScrollCallback(
    lifecycleOwner: LifecycleOwner,
    val activity: () -> Activity,
    val headerCount: () -> Int,
    val layoutManager: () -> RecyclerView.LayoutManager?,
    val onUiEvent: (BeautifyEvent) -> Unit
) : RecyclerView.OnScrollListener(), LifecycleEventObserver {

    /**
     * Nullable so that, once the handler is cleared on destroy, later scroll-state calls do
     * nothing.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Removing the task before posting it again leaves at most one idle task pending
                // and restarts the 1200 ms wait.
                handler?.removeCallbacks(scrollIdleTask)
                handler?.postDelayed(scrollIdleTask, 1200)
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                // Nothing to do.
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // A new drag cancels the pending idle event, so ScrollIdle fires only after a full
                // quiet period.
                handler?.removeCallbacks(scrollIdleTask)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolls with no vertical movement, such as purely horizontal ones, emit nothing.
        if (dy == 0) return
        val layoutManager = this.layoutManager() ?: return
        // Any exception from the position lookups or the callbacks is swallowed, so that scroll
        // step's events are lost and scrolling goes on.
        try {
            val startPosition = ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager)
            val endPosition = ExposeRecyclerView.getLastVisibleItemPosition(layoutManager)
            onUiEvent(BeautifyEvent.ExposeRange(startPosition, endPosition))
            onUiEvent(
                BeautifyEvent.ActivityScroll(
                    activity(),
                    headerCount(),
                    ScrollState.fromDirection(dy)
                )
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reads the activity and header count when the task runs, not when it was posted.
     */
    private val scrollIdleTask = Runnable {
        val scrollEvent =
            BeautifyEvent.ActivityScroll(
                activity(),
                headerCount(),
                ScrollState.ScrollIdle
            )
        onUiEvent(scrollEvent)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                handler?.removeCallbacks(scrollIdleTask)
                handler = null
            }
            else -> {
            }
        }
    }
}
