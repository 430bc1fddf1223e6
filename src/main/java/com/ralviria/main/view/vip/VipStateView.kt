/*
 * Shows a VIP status card whose images, texts, visibility and click targets are switched by
 * updateState from a StateMarker, and forwards taps on the badge and button areas to a
 * VipUiEventListener set through setUiEventListener. Two CoordinatorLayout behaviors react to
 * nested scrolls. Behavior slides the card between zero and the translationY it had at its first
 * layout, moves the scrolling target by the same amount, and fades, shifts or scales the inner
 * views. HeaderBehavior slides another view up by as much as 88dp and fades it in as it collapses.
 * Behavior needs a layout pass before the first pre-scroll, because that pass binds the card's
 * views.
 */
package com.ralviria.main.view.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewVipStateBinding
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.logDebug
import com.ralviria.main.view.home.StateMarker
import com.ralviria.main.view.home.WidgetState

class VipStateView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attr, defStyle, defStyleRes), View.OnClickListener {

    /**
     * Inflates the layout with this view as its parent, so the card's children are attached here
     * during construction.
     */
    private val binding = ViewVipStateBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until setUiEventListener is called; clicks before then are ignored.
     */
    private var uiEventListener: VipUiEventListener? = null

    /**
     * Both areas start out clickable, and updateState later detaches or reattaches each listener
     * depending on the state.
     */
    init {
        binding.run {
            badgeLayer.setOnClickListener(this@VipStateView)
            buttonLayer.setOnClickListener(this@VipStateView)
        }
    }

    /**
     * All non-loading states share the enabled corner image, the title with the user id and a
     * detached login button. Only LoadingState keeps the button tappable and shows the description
     * text in place of the info block. The branches below then set the badge, the cover, the
     * action text and whether the badge can be clicked.
     */
    fun updateState(state: StateMarker) {
        if (state != WidgetState.LoadingState) {
            binding.cornerImage.setImageResource(R.drawable.image_widget_vip_corner)
            binding.titleText.text = context.getString(
                R.string.widget_vip_title_format, UserRepository.userId
            )
            binding.buttonLayer.setOnClickListener(null)
        } else {
            binding.cornerImage.setImageResource(R.drawable.image_widget_vip_corner_disable)
            binding.buttonLayer.setOnClickListener(this@VipStateView)
        }

        binding.infoLayer.visibility = if (state == WidgetState.LoadingState) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.descriptionText.visibility = if (state == WidgetState.LoadingState) {
            View.VISIBLE
        } else {
            View.GONE
        }

        when (state) {
            WidgetState.LoadingState -> {
                binding.badgeImage.visibility = View.GONE
            }
            is WidgetState.IdState -> {
                binding.run {
                    badgeImage.setImageResource(R.drawable.image_widget_vip_dft_cover)
                    badgeImage.visibility = View.VISIBLE
                    coverImage.visibility = View.VISIBLE
                    actionText.text = context.getString(
                        R.string.widget_vip_id,
                        CalendarUtils.formatDate("yyyy-MM-dd", state.id)
                    )
                    badgeLayer.setOnClickListener(this@VipStateView)
                }
            }
            is WidgetState.TimestampState -> {
                binding.run {
                    actionText.setText(R.string.widget_vip_outdate)
                    badgeImage.setImageResource(R.drawable.image_widget_vip_dft_cover_outdated)
                    badgeImage.visibility = View.VISIBLE
                    coverImage.visibility = View.GONE
                    badgeLayer.setOnClickListener(null)
                }
            }
            // Neither the badge nor the cover is shown, and the badge stops responding to taps.
            WidgetState.ErrorState -> {
                binding.run {
                    actionText.setText(R.string.action_win_no_login)
                    badgeImage.visibility = View.GONE
                    coverImage.visibility = View.GONE
                    badgeLayer.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Matches the clicked view against the two bound areas; any other view, or a missing listener,
     * does nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.badgeLayer -> {
                uiEventListener?.onVipClick(view)
            }
            binding.buttonLayer -> {
                uiEventListener?.onLoginClick(view)
            }
        }
    }

    fun setUiEventListener(l: VipUiEventListener) {
        uiEventListener = l
    }

    /**
     * Moves the card up from its starting translationY to zero while the scrolling target follows
     * it.
     */
    class Behavior(
        context: Context,
        attr: AttributeSet?
    ) : CoordinatorLayout.Behavior<VipStateView>(context, attr) {

        /**
         * Captured at the first layout and kept afterwards, so later layouts don't reset this
         * upper bound.
         */
        private var startTranslationY: Float? = null
        private var binding: ViewVipStateBinding? = null

        override fun onLayoutChild(
            parent: CoordinatorLayout,
            child: VipStateView,
            layoutDirection: Int
        ): Boolean {
            startTranslationY = startTranslationY ?: child.translationY
            // Rebound on every layout so that onNestedPreScroll can reach the card's inner views.
            binding = ViewVipStateBinding.bind(child)
            return super.onLayoutChild(parent, child, layoutDirection)
        }

        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: VipStateView,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
        ): Boolean {
            // Accepts every nested scroll, whatever the axes.
            return true
        }

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: VipStateView,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
        ) {
            // Throws IllegalStateException if a pre-scroll arrives before onLayoutChild has run.
            val binding = checkNotNull(this.binding)
            startTranslationY?.let { tsY ->
                val curTransY = child.translationY
                logDebug(
                    binding,
                    "dy: $dy, " +
                            "curTransY: $curTransY, " +
                            "tsY: $tsY, " +
                            "target: $target, " +
                            "scrollY: ${target.scrollY}}",
                    "VipStateView"
                )

                // Positive dy pushes the card up toward zero, and negative dy pulls it back down
                // only while the target is scrolled to its top. Reaching either bound returns
                // early. If tsY is 0, every dy returns here or on the next line, so the divisions
                // below never divide by zero.
                if ((curTransY >= tsY || target.scrollY > 0) && dy < 0) return
                if ((curTransY <= 0) && dy > 0) return

                // Example: with tsY 200, curTransY 200 and dy 50, the result is 150. offsetY is
                // then -50, so the target also rises by 50 and stays directly under the card.
                child.translationY = (curTransY - dy).coerceAtLeast(0f).coerceAtMost(tsY)
                val offsetY = child.translationY - curTransY
                target.translationY += offsetY

                // The ratio cutTransY / tsY runs from 1 at rest to 0 when fully collapsed. At 0.75
                // the action text and the cover are 75% opaque, the title and badge shift 2.5dp
                // down and left, and the corner scales to 0.95.
                child.translationY.let { cutTransY ->
                    binding.actionText.alpha = cutTransY / tsY
                    binding.coverImage.alpha = binding.actionText.alpha
                    binding.titleText.translationY = dpToPx(10.0f) * (1 - cutTransY / tsY)
                    binding.titleText.translationX = -binding.titleText.translationY
                    binding.badgeImage.translationY = binding.titleText.translationY
                    binding.badgeImage.translationX = binding.titleText.translationX
                    binding.actionText.translationX = binding.titleText.translationX
                    binding.coverImage.translationX = binding.titleText.translationX
                    binding.descriptionText.translationX = binding.titleText.translationX
                    binding.cornerImage.scaleX = 0.8f + 0.2f * cutTransY / tsY
                    binding.cornerImage.scaleY = binding.cornerImage.scaleX
                }
                // Reports the whole dy as consumed, even when clamping moved the card by less, so
                // the target gets no leftover scroll from this pass.
                consumed[1] = dy
            }
        }
    }

    /**
     * Slides any view between 0 and -88dp with the nested scroll and fades it in as it moves up.
     */
    class HeaderBehavior(
        context: Context,
        attr: AttributeSet?
    ) : CoordinatorLayout.Behavior<View>(context, attr) {

        private val maxCollapseOffset = dpToPx(88.0f)

        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
        ): Boolean {
            return true
        }

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
        ) {
            val curTransY = child.translationY
            logDebug(
                this,
                "dy: $dy, " +
                        "curTransY: $curTransY, " +
                        "scrollY: ${target.scrollY}}",
                "VipStateView"
            )

            // Uses the same gating as Behavior but on the range from -maxCollapseOffset to 0.
            // Expanding stops at 0 or while the target is scrolled, and collapsing stops at the
            // negative bound.
            if ((curTransY >= 0f || target.scrollY > 0) && dy < 0) return
            if ((curTransY <= -maxCollapseOffset) && dy > 0) return

            child.translationY = (curTransY - dy).coerceAtLeast(-maxCollapseOffset).coerceAtMost(0f)
            // Alpha is 0 when expanded and 1 at full collapse; if maxCollapseOffset is 264px,
            // translationY -66 gives alpha 0.25. Nothing is written to consumed, so the target
            // still scrolls by the full dy.
            child.alpha = (-child.translationY) / maxCollapseOffset
        }
    }
}
