/*
 * Shows a grid menu as a fragment added into a caller-given container, fading it in after show and
 * fading it out when the root is tapped, then removing itself once that fade ends. Callers chain
 * setMenuItems, setSelectedPosition and setItemClickListener, which write straight into an adapter
 * that exists from construction, so they work before or after show. setSelectedPosition only sets
 * check flags on items already present, so it belongs after setMenuItems. A tap on an item runs
 * the item's own handler, moves the check mark, then calls the caller's callback. onDestroyView
 * drops the view, handler and animations; onViewCreated rebuilds the animations.
 */
package com.ralviria.main.business.home.widget

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.ViewTopSheetWidgetMenuBinding
import com.ralviria.main.model.ui.widget.MenuItemDl
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logMessage

class TopSheetWidgetMenuDialog : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call.
     */
    private var binding: ViewTopSheetWidgetMenuBinding? = null
    private var enterAnimation: Animation? = null
    private var exitAnimation: Animation? = null

    /**
     * Created with the fragment rather than the view, so items, selection and the click callback
     * outlive a destroyed view.
     */
    private val adapter = MenuAdapter()

    /**
     * Main-thread handler whose only job is deferring the enter animation in show; it is nulled in
     * onDestroyView.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Ends the exit fade by removing the fragment; onDestroyView nulls it and initAnimations
     * recreates it.
     */
    private var exitListener: Animation.AnimationListener? = createExitListener()

    private fun createExitListener(): Animation.AnimationListener =
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // If the fragment is no longer attached, fragmentManager is null and nothing is
                // removed.
                fragmentManager?.dismissFromManager()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        }

    /**
     * Runs on whichever manager currently holds this fragment; commit schedules the removal rather
     * than running it at once.
     */
    private fun FragmentManager.dismissFromManager() {
        beginTransaction().run {
            remove(this@TopSheetWidgetMenuDialog)

            commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return ViewTopSheetWidgetMenuBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logDebug("onDestroyView", "TopSheetWidgetMenuDialog")
        binding = null
        // Drops a still-pending post from show so no enter animation is started after teardown.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        enterAnimation?.cancel()
        exitAnimation?.cancel()
        exitAnimation?.setAnimationListener(null)
        enterAnimation = null
        exitAnimation = null
        exitListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAnimations()

        // Reattached on each new view; the adapter keeps its data across view recreation.
        binding?.menuList?.adapter = adapter

        // Offsets apply only if the list uses a GridLayoutManager; otherwise the decoration
        // returns without setting any.
        binding?.menuList?.addItemDecoration(GridSpacingDecoration())

        // The fade-out only hides the view; actual removal happens in exitListener's
        // onAnimationEnd.
        binding?.root?.setOnClickListener { v ->
            v.startAnimation(exitAnimation)
        }
    }

    private fun initAnimations() {
        // Needed because onDestroyView nulls the listener, and a recreated view would otherwise
        // fade out without being removed.
        if (exitListener == null) exitListener = createExitListener()
        enterAnimation = AlphaAnimation(0f, 1f).apply {
            // Both fades last 223 ms and accelerate toward their end.
            duration = 223
            interpolator = AccelerateInterpolator()
        }

        exitAnimation = AlphaAnimation(1f, 0f).apply {
            duration = 223
            interpolator = AccelerateInterpolator()
            setAnimationListener(exitListener)
        }
    }

    fun setSelectedPosition(position: Int): TopSheetWidgetMenuDialog {
        adapter.updateSelection(position)
        return this
    }

    fun setItemClickListener(menuClickedCallback: (data: MenuItemDl, pos: Int) -> Unit): TopSheetWidgetMenuDialog {
        adapter.setMenuClickListener(menuClickedCallback)
        return this
    }

    fun setMenuItems(items: List<MenuItemDl>?): TopSheetWidgetMenuDialog {
        adapter.setList(items)
        return this
    }

    fun show(fm: FragmentManager, @IdRes containerViewId: Int) {
        fm.beginTransaction().also {
            it.add(containerViewId, this, TAG)
            it.commit()
        }

        // Posted so it runs after show returns; if the handler was already nulled or the binding
        // does not exist yet, no fade-in starts.
        handler?.post {
            binding?.root?.startAnimation(enterAnimation)
        }
    }

    private class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Without a GridLayoutManager there is no column to compute, so the item keeps zero
            // offsets.
            val spanCount = (parent.layoutManager.castOrNull<GridLayoutManager>()?.spanCount ?: return)
            val spacing = dpToPxInt(8)
            val right = spacing
            val vSpacing = dpToPxInt(14)

            val itemPosition = parent.getChildAdapterPosition(view)
            // With spanCount 3, position 3 is column 0 (right 8dp only), 4 is column 1 (left and
            // right 8dp), 5 is column 2 (left 8dp only); a position of -1 gives column -1 and
            // falls into the middle branch.
            val column = itemPosition % spanCount
            when {
                column == 0 -> {
                    outRect.right = right
                }
                column == spanCount - 1 -> {
                    outRect.left = spacing
                }
                else -> {
                    outRect.left = spacing
                    outRect.right = spacing
                }
            }

            // Every item, including the last row, gets 14dp below it.
            outRect.bottom = vSpacing
        }
    }

    /**
     * Layout id 0 is unused because onCreateDefViewHolder builds each row view in code.
     */
    private class MenuAdapter :
        BaseQuickAdapter<MenuItemDl, BaseViewHolder>(0) {

        private var menuClickListener: ((data: MenuItemDl, pos: Int) -> Unit)? = null

        init {
            setOnItemClickListener { _, _, position ->
                val item = getItemOrNull(position)
                if (item == null) {
                    logMessage("miss position($position)", isError = true)
                    return@setOnItemClickListener
                }

                // The item's handler receives the new position and the previous selection, or -1
                // if none, before updateSelection overwrites it.
                item.onClickHandler?.invoke(item, position, selectedPosition ?: -1)
                updateSelection(position)
                // The caller's callback runs last, after check flags and selectedPosition already
                // reflect the tap.
                menuClickListener?.invoke(item, position)
            }
        }

        /**
         * holder.itemView is the TextView built in onCreateDefViewHolder; colour and background
         * follow item.checked alone.
         */
        override fun convert(holder: BaseViewHolder, item: MenuItemDl) {
            (holder.itemView as? TextView)?.let { textView ->
                textView.text = item.name
                when {
                    item.checked -> {
                        textView.setTextColor(getColorCompat(context, R.color.main_red))
                        textView.background = getDrawableCompat(context, R.drawable.widget_menu_selected_bkg)
                    }
                    else -> {
                        textView.setTextColor(getColorCompat(context, com.belvotro.davinci.R.color.dark_grey))
                        textView.background = getDrawableCompat(context, R.drawable.widget_menu_normal_bkg)
                    }
                }
            }
        }

        // Held per adapter instance
        private var selectedPosition: Int? = null

        fun updateSelection(position: Int) {
            logMessage("pos: $position,  lastPos: $selectedPosition")
            val lastPos = selectedPosition
            // Tapping the selected row again changes nothing. From selection 2 a tap on 5 checks
            // item 5, clears the rest, and redraws rows 5 and 2.
            if (lastPos == null || lastPos != position) {
                // The items are shared with earlier menus (WidgetFragment keeps one list), so on the
                // first selection another item may still be checked: every other item is cleared.
                data.forEachIndexed { index, item -> item.checked = index == position }

                notifyItemChanged(position)
                lastPos?.let { notifyItemChanged(it) }

                selectedPosition = position
            }
        }

        fun setMenuClickListener(menuClickListener: ((data: MenuItemDl, pos: Int) -> Unit)?) {
            this.menuClickListener = menuClickListener
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(
                TextView(parent.context).apply {
                    // Each row spans the cell width at 42dp high with centred 14sp text.
                    textSize = 14f
                    gravity = Gravity.CENTER
                    setTextColor(getColorCompat(parent.context, com.belvotro.davinci.R.color.dark_grey))

                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPxInt(42)
                    )
                }
            )
        }
    }

    companion object {
        /**
         * The fully qualified class name, used as the tag when show adds the fragment.
         */
        private val TAG = TopSheetWidgetMenuDialog::class.java.name
    }
}
