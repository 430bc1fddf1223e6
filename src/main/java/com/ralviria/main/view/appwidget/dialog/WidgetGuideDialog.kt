/*
 * A bottom-anchored guide dialog pages through a ViewPager and draws its own page indicator in the
 * viewPagerDot layout. onViewCreated builds the indicator as numbered page items separated by runs
 * of three small dots. A page change restarts the selected page's Lottie animation and restyles
 * the numbered items. Dismissal by any route runs the callback passed to show. Only the close
 * button also stores false under SHOW_GUIDE_KEY in the "widget_config" preferences.
 */
package com.ralviria.main.view.appwidget.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.ralviria.main.R
import com.makeramen.roundedimageview.RoundedImageView
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogWidgetGuideBinding
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.toPx

class WidgetGuideDialog : BaseDialogFragment() {
    companion object {
        /**
         * Preference key written as false when the user taps tvClose; getShowGuideKey exposes the
         * same string.
         */
        private const val SHOW_GUIDE_KEY = "show_widget_guide"

        fun getShowGuideKey() = SHOW_GUIDE_KEY

        /**
         * Creates a fresh instance on each call, so calling twice adds two dialogs under the same
         * tag.
         */
        fun show(fragmentManager: FragmentManager, callback: (() -> Unit)?) {
            val transaction = fragmentManager.beginTransaction()
            val dialog = WidgetGuideDialog()
            dialog.setOnDismissCallback(callback)
            transaction.add(dialog, "WidgetGuideDialog")
            // Allows the commit even after the host has saved its state, at the cost of losing the
            // transaction if that state is restored.
            transaction.commitAllowingStateLoss()
        }
    }
    /**
     * Held only in this instance's field, so a dialog recreated by the framework starts with no
     * callback.
     */
    private var onDismissCallback: (() -> Unit)? = null
    private var binding: DialogWidgetGuideBinding? = null
    /**
     * Read from the application context at construction, so it works before the fragment is
     * attached.
     */
    private val widgetPrefs = BaseApplication.getContext().getSharedPreferences("widget_config", Context.MODE_PRIVATE)

    /**
     * Picks a size from the flags: current=true gives 4dp; otherwise isWidthBig=true gives 20dp
     * and false gives 10dp. Every size gets 3dp margins on both sides.
     */
    private fun createDotLayoutParams(current: Boolean, isWidthBig: Boolean): LinearLayout.LayoutParams {
        val smallSize = 4.dpToPxInt()
        val middleSize = 10.dpToPxInt()
        val bigSize = 20.dpToPxInt()

        val params = if (current) {
            LinearLayout.LayoutParams(smallSize, smallSize)
        } else {
            if (isWidthBig) {
                LinearLayout.LayoutParams(bigSize, bigSize)
            } else {
                LinearLayout.LayoutParams(middleSize, middleSize)
            }
        }
        params.marginStart = 3.dpToPxInt()
        params.marginEnd = 3.dpToPxInt()
        return params
    }

    private fun createDotView(context: Context, current: Boolean, isWidthBig: Boolean): RoundedImageView {
        val params = createDotLayoutParams(current, isWidthBig)
        val view = RoundedImageView(context)
        view.layoutParams = params
        view.cornerRadius = (params.width.toFloat() / 2).toPx()
        view.isOval = true
        // The same isWidthBig flag picks the colour, so 20dp dots are white and all smaller ones
        // are the grey FFD2D2DB.
        setDotColor(view, isWidthBig)
        return view
    }

    private fun setDotColor(view: RoundedImageView, isInner: Boolean) {
        if (isInner) {
            view.setImageDrawable(ColorDrawable(resources.getColor(R.color.white)))
        } else {
            view.setImageDrawable(ColorDrawable(resources.getColor(R.color.FFD2D2DB)))
        }
    }

    /**
     * Builds a FrameLayout holding a dot at child 0 and a centred number at child 1.
     * refreshIndicatorItem depends on that child order.
     */
    private fun createPageItem(context: Context, current: Boolean, index: Int): ViewGroup {
        val layout = FrameLayout(context)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // A selected item gets a 20dp white dot; an unselected one gets a 10dp grey dot.
        val dot = createDotView(context, false, current)
        val indexTextView = TextView(context)
        layout.addView(dot, params)
        layout.addView(indexTextView, params)
        indexTextView.setTextColor(indexTextView.resources.getColor(R.color.white))
        indexTextView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
        indexTextView.textSize = 14f
        // Sets the container size and the number's visibility to match the current flag.
        refreshIndicatorItem(layout, current, index)
        return layout
    }

    /**
     * Called both when an item is built and on each page change, so an item switches between the
     * 20dp labelled state and the 10dp unlabelled state.
     */
    private fun refreshIndicatorItem(layout: ViewGroup, current: Boolean, index: Int) {
        layout.layoutParams = createDotLayoutParams(false, current)
        // Skips the recolouring for anything that is not a two-child page item, after its size has
        // already been set.
        if (layout.childCount < 2) {
            return
        }
        val dotView = layout.getChildAt(0)
        val indexText = layout.getChildAt(1)
        if (dotView is RoundedImageView) {
            setDotColor(dotView, current)
        }
        // Only the selected item shows its number; all others hide the TextView.
        if (indexText is TextView && current) {
            indexText.text = index.toString()
            indexText.visibility = View.VISIBLE
        } else {
            indexText.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the style to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.NyTranslucentDialogStyle)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogWidgetGuideBinding.inflate(inflater, container, false)
        // The !! cannot fail here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep destroyed views; later accesses use ?. and become
        // no-ops.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Set in onStart because the dialog window exists by then; the window spans the full
            // width and sits at the bottom.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = GuidePagerAdaper()
        binding?.viewPagerDot?.let {
            it.removeAllViews()
            // Example: 3 pages gives 3*4-3 = 9 children. Page items sit at indices 0, 4 and 8,
            // with three 4dp dots in each gap.
            val itemCount = adapter.count * 4 - 3
            for (i in 0 until itemCount) {
                var item: View? = null
                // 第一个数字
                if (i == 0) {
                    item = createPageItem(view.context, true, 1)
                }
                // 后续数字
                else if (i % 4 == 0) {
                    item = createPageItem(view.context, false, i / 4 + 1)
                }
                // 数字中间的点
                else {
                    item = createDotView(view.context, true, false)
                }
                it.addView(item)
            }
        }
        binding?.vp?.also {
            it.adapter = adapter
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    adapter.lottieViews.forEach { (lottiePosition, lottieView) ->
                        Log.i("WidgetGuide", "lottie ${lottiePosition.toInt()} progress: ${lottieView.progress} anim: ${lottieView.isAnimating}")
                        // Only the view keyed to the selected page plays; every other one pauses.
                        if (lottiePosition.toInt() == position) {
                            lottieView.playAnimation()
                        } else {
                            lottieView.pauseAnimation()
                        }
                    }
                    // Page item k is found at child k*4, matching the spacing used when the
                    // indicator was built.
                    binding?.viewPagerDot?.let { dotLayout ->
                        val count = adapter.count
                        for (index in 0 until count) {
                            // The safe cast skips any child that is not a ViewGroup instead of
                            // throwing.
                            val dotGroup = dotLayout.getChildAt(index * 4) as? ViewGroup
                            dotGroup?.let {
                                refreshIndicatorItem(it, index == position, index + 1)
                            }
                        }
                    }
                }
            })
        }
        // Tapping the title only dismisses, so the guide can appear again.
        binding?.tvTitle?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding?.tvClose?.setOnClickListener {
            // Written before dismissing, so the stored flag is already false when the dismiss
            // callback runs.
            widgetPrefs.edit {
                putBoolean(SHOW_GUIDE_KEY, false)
            }
            dismissAllowingStateLoss()
        }
    }

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }
}
