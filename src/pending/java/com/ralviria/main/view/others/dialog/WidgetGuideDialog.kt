/*
 * A dialog fragment anchored to the bottom of the screen that pages through guide content in a
 * ViewPager and draws its own page indicator underneath. The indicator is one row of views: each
 * page has a numbered item (a FrameLayout holding an oval dot and a number), with three small dots
 * between consecutive pages, so the page items sit at child indices 0, 4, 8 and so on.
 * onViewCreated builds that row once. The page-change listener then restyles only every fourth
 * child and tells each lottie view of the adapter whether its index matches the current page. The
 * never-show button writes false under SHOW_GUIDE_KEY in the widget_config preferences before
 * dismissing.
 */
package com.ralviria.main.view.others.dialog

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.ralviria.main.R
import com.makeramen.roundedimageview.RoundedImageView
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogWidgetGuideBinding
import com.ralviria.main.util.DensityUtils

class WidgetGuideDialog : BaseDialogFragment() {
    companion object {
        val SHOW_GUIDE_KEY = "show_widget_guide"

        /**
         * Adds a new instance without checking SHOW_GUIDE_KEY, committing with state loss allowed
         * so it does not throw after onSaveInstanceState.
         */
        fun show(fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction().apply {
                add(WidgetGuideDialog(), "WidgetGuideDialog")
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Resolved when the fragment is constructed, through the application context rather than the
     * fragment's, so BaseApplication.getContext must already be usable at that point.
     */
    private val widgetPrefs: SharedPreferences =
        BaseApplication.getContext().getSharedPreferences("widget_config", Context.MODE_PRIVATE)

    private var binding: DialogWidgetGuideBinding? = null

    /**
     * A corner radius of half the width plus isOval gives a circle; for example, a selected dot is
     * 20dp wide with a 10dp radius.
     */
    private fun createDotView(context: Context, isSmall: Boolean, isSelected: Boolean): RoundedImageView {
        val params = createDotParams(isSmall, isSelected)
        val dotView = RoundedImageView(context)
        dotView.layoutParams = params
        dotView.cornerRadius = params.width.toFloat() / 2f
        dotView.isOval = true

        setDotColor(dotView, isSelected)

        return dotView
    }

    /**
     * The dot and the text are stacked, both filling the FrameLayout, so the number sits centered
     * over the dot. Child order matters because updatePageItem reads child 0 as the dot and child
     * 1 as the text. The container's own size comes from updatePageItem.
     */
    private fun createPageItem(context: Context, isSelected: Boolean, pageNumber: Int):ViewGroup {
        val container =FrameLayout(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        val dotView = createDotView(context, false, isSelected)
        val numberText = TextView(context)

        container.addView(dotView, params)
        container.addView(numberText, params)

        numberText.setTextColor(numberText.resources.getColor(R.color.white))
        numberText.textAlignment = View.TEXT_ALIGNMENT_CENTER
        numberText.textSize = 14f

        updatePageItem(container, isSelected, pageNumber)

        return container
    }

    /**
     * isSmall wins over isSelected: small is 4dp, selected is 20dp and otherwise 10dp, each with
     * 3dp start and end margins, so a selected item takes 26dp of the row. The params are
     * LinearLayout.LayoutParams.
     */
    private fun createDotParams(isSmall: Boolean, isSelected: Boolean) = run {
        val smallDotSize = DensityUtils.dpToPx(4)
        val normalDotSize = DensityUtils.dpToPx(10)
        val largeDotSize = DensityUtils.dpToPx(20)
        val params = if (isSmall) {
            LinearLayout.LayoutParams(smallDotSize, smallDotSize)
        } else if (isSelected) {
            LinearLayout.LayoutParams(largeDotSize, largeDotSize)
        } else {
            LinearLayout.LayoutParams(normalDotSize, normalDotSize)
        }

        val margin = DensityUtils.dpToPx(3)
        params.marginStart = margin
        params.marginEnd = margin
        params
    }

    /**
     * The colour fills the oval: red_ff6858 when selected, transparent_gray otherwise.
     */
    private fun setDotColor(dotView:RoundedImageView, isSelected:Boolean) {
        dotView.setImageDrawable(if (isSelected) {
            ColorDrawable(resources.getColor(com.ralviria.main.R.color.red_ff6858))
        } else {
            ColorDrawable(resources.getColor(com.ralviria.main.R.color.transparent_gray))
        })
    }

    /**
     * Layout params are replaced first, so the size changes even when the container lacks its two
     * children. Then the dot is recoloured and the number is shown only when selected. For
     * example, selecting page 2 gives a 20dp red dot showing "2", while the other page items
     * become plain 10dp gray dots.
     */
    private fun updatePageItem(
        container:ViewGroup,
        isSelected: Boolean, pageNumber: Int
    ) {
        val layoutParams = createDotParams(false, isSelected)
        container.layoutParams = layoutParams

        if (container.childCount < 2) {
            return
        }

        val dotView = container.getChildAt(0)
        val numberText = container.getChildAt(1)

        if (dotView is RoundedImageView) {
            setDotColor(dotView, isSelected)
        }

        if (numberText is TextView && isSelected ) {
            numberText.text = pageNumber.toString()
            numberText.visibility = View.VISIBLE
        } else {
            numberText.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, com.ralviria.main.R.style.ContactDialogStyle)
        // Frameless and cancelable, so a back press can dismiss it.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogWidgetGuideBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Full width, content height, pinned to the bottom of the screen.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter supplies both the page count used for the indicator and the indexed lottie
        // views handled on page change.
        val pagerAdapter = GuidePagerAdaper()
        binding?.run {
            indicatorContainer?.apply {
                removeAllViews()

                // 总数 = (页面数 * 3) + 页面数 - 3
                val count = pagerAdapter.count * 4 - 3
                // Example: 3 pages give 9 children, page items at 0, 4 and 8 and small dots at 1
                // to 3 and 5 to 7; 1 page gives 1 child, and 0 pages give -3, which this check
                // skips.
                if (count > 0) {
                    for (index in 0 until count) {
                        // Index 0 starts selected and numbered 1; every other multiple of 4 gets
                        // number index / 4 + 1, so index 8 shows 3.
                        val dot = if (index == 0) {
                            createPageItem(view.context, true, 1)
                        } else if (index % 4 == 0) {
                            createPageItem(view.context, false, index / 4 + 1)
                        } else {
                            createDotView(view.context, true, false)
                        }

                        addView(dot)
                    }
                }
            }

            viewPager?.apply {
                adapter = pagerAdapter

                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // The lottie entry whose index equals position gets q and every other entry
                    // gets p. The indicator is then restyled at child index * 4, with
                    // non-ViewGroup children skipped. Example: position 1 selects child 4, showing
                    // "2", while children 0 and 8 return to unselected dots.
                    override fun onPageSelected(position: Int) {
                        pagerAdapter.lottieViews.forEach {
                            val (index, lottieView) = it

                            Log.i("balilo", "lottie $index progress: ${lottieView.progress} anim: ${lottieView.o()}")

                            if (index == position) {
                                lottieView.q()
                            } else {
                                lottieView.p()
                            }
                        }

                        binding?.indicatorContainer?.apply {
                            val itemCount = pagerAdapter.count
                            if (itemCount > 0) {
                                for (index in 0 until itemCount) {
                                    val dot = getChildAt(index * 4)
                                    if (dot is ViewGroup) {
                                        if (index == position) {
                                            updatePageItem(dot, true, index + 1)
                                        } else {
                                            updatePageItem(dot, false, index + 1)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
            }

            closeButton?.apply {
                setOnClickListener {
                    dismissAllowingStateLoss()
                }
            }

            // The androidx edit block applies the change asynchronously by default, so dismissing
            // straight afterwards does not wait for the write.
            neverShowButton?.apply {
                setOnClickListener {
                    widgetPrefs.edit {
                        this.putBoolean(SHOW_GUIDE_KEY, false)
                    }

                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
