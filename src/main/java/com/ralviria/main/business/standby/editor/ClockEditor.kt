/*
 * Builds the clock colour pickers shown inside the standby editor. setupEditors reads the style's
 * editable keys and the clock subType, then fills one or two ColorAdapter lists from string-array
 * resources. Each tap writes the chosen colours into the ClockStyle and posts a message to the
 * handler taken from the StandbyView. bind must run before the adapters are first touched, because
 * they read standby.subType lazily, and inflate must run before setupEditors, because every setup
 * path uses binding. The two adapters share one selection, so picking in either list clears the
 * other.
 */
package com.ralviria.main.business.standby.editor

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.davinci.R
import com.ralviria.main.databinding.ViewStandbyClockEditorBinding
import com.ralviria.main.model.standby.ClockStyle
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.appwidget.util.disableItemAnimations
import com.ralviria.main.view.standby.StandbyView
import drawable.BorderDrawable

class ClockEditor : StandbyEditor<ClockStyle>() {
    companion object{

    }

    /**
     * Set only by inflate; since it is lateinit, reading it before then throws.
     */
    private lateinit var binding: ViewStandbyClockEditorBinding

    /**
     * Stores the style being edited and the view's h, which onColorSelected posts messages to;
     * returns this so the call can be chained into inflate and setupEditors.
     */
    override fun bind(standby: ClockStyle, layout: StandbyView) = apply {
        this.standby = standby
        standbyHandler = layout.h
    }

    override fun inflate(parent: ViewGroup, attachToParent: Boolean): View {
        binding = ViewStandbyClockEditorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            attachToParent
        )
        return binding.root
    }

    /**
     * Lazy, so subType is read from standby on first use, after bind; both lists route taps to
     * onColorSelected and pass themselves as the adapter argument.
     */
    private val primaryAdapter by lazy {
        ColorAdapter( standby.subType) { item, adapter ->
            onColorSelected(
                item,
                adapter
            )
        }
    }
    private val secondaryAdapter by lazy {
        ColorAdapter(standby.subType) { item, adapter ->
            onColorSelected(
                item,
                adapter
            )
        }
    }

    override fun setupEditors() {
        binding // throws if inflate() has not been called yet
        // The branches are exclusive: a style listing both "digital_color" and "background_color"
        // only gets the digital pickers, and a digital style whose subType is neither 1 nor 3 gets
        // no lists at all.
        when {
            standbyStyle.editable?.contains("digital_color") == true -> {
                when (standby.subType) {
                    1 -> setupAlphaColors() // digital alpha
                    3 -> setupGammaColors() // digital gamma
                }
            }
            standbyStyle.editable?.contains("background_color") == true -> {
                setupBackgroundColors()
            }
        }
    }

    private fun onColorSelected(item: StandbyGradient, adapter: ColorAdapter) {
        // Clearing the other list keeps at most one swatch selected across both lists; in
        // background mode secondaryAdapter never holds a selection, so this call only resets its
        // null index.
        if (adapter == primaryAdapter) {
            secondaryAdapter.clearSelection()
        } else {
            primaryAdapter.clearSelection()
        }
        // 2: background gradient
        if (adapter.colorMode == 2) {
            // The tapped adapter's colorMode decides which field is replaced; toList copies the
            // item's IntArray into a new list, so the style does not share the adapter's array;
            // modes 0 and 1 replace colors and send 101 instead.
            standby.backgroundColors = item.colors.toList()
            standbyHandler.sendEmptyMessage(102)
        } else {
            standby.colors = item.colors.toList()
            standbyHandler.sendEmptyMessage(101)
        }
    }

    /**
     * Background mode uses hourList alone and hides the bottom layer and confirm text, so
     * minuteList gets no adapter.
     */
    private fun setupBackgroundColors() = binding.run {
        bottomLayer.isGone = true
        confirmText.isGone = true
        hourList.adapter = primaryAdapter
        val colors = root.context.resources.getStringArray(R.array.standby_clock_delta_colors)
        val gradients = buildList {
            // Entries are read in consecutive pairs, so the array needs an even length: six
            // strings give three two-colour gradients built from indices 0, 2 and 4; each string
            // must be a form Color.parseColor accepts, or it throws IllegalArgumentException.
            for (i in colors.indices step 2) {
                add(StandbyGradient(
                    intArrayOf(
                        Color.parseColor(colors[i]),
                        Color.parseColor(colors[i + 1])
                    )
                ))
            }
        }
        primaryAdapter.setColorData(colorMode = 2, gradients)
    }

    /**
     * Digital subType 1: hourList shows single colours in mode 0 and minuteList shows two-colour
     * gradients in mode 1.
     */
    private fun setupAlphaColors() = binding.run {
        bottomLayer.isVisible = true
        hourList.adapter = primaryAdapter
        minuteList.adapter = secondaryAdapter
        val resources = root.context.resources
        val alphaColors = resources.getStringArray(R.array.standby_clock_alpha_colors)
        val alphaMultiColors =
            resources.getStringArray(R.array.standby_clock_alpha_multi_colors)
        // single colors
        buildList<StandbyGradient> {
            // One StandbyGradient per entry, each holding a single colour, so every entry becomes
            // one swatch.
            for (i in alphaColors.indices) {
                add(
                    StandbyGradient(
                        intArrayOf(
                            Color.parseColor(
                                alphaColors[i]
                            )
                        )
                    )
                )
            }
        }.also {
            primaryAdapter.setColorData(colorMode = 0, it)
        }
        // gradient colors
        buildList<StandbyGradient> {
            // Read in pairs as in setupBackgroundColors, so this array also needs an even length.
            for (i in alphaMultiColors.indices step 2) {
                add(
                    StandbyGradient(
                        intArrayOf(
                            Color.parseColor(
                                alphaMultiColors[i]
                            ),
                            Color.parseColor(
                                alphaMultiColors[i + 1]
                            )
                        )
                    )
                )
            }
        }.also {
            secondaryAdapter.setColorData(colorMode = 1, it)
        }
    }

    /**
     * Digital subType 3 uses the same two lists and modes, but every swatch in both lists is built
     * from four colours.
     */
    private fun setupGammaColors() = binding.run {
        bottomLayer.isVisible = true
        hourList.adapter = primaryAdapter
        minuteList.adapter = secondaryAdapter
        val resources = root.context.resources
        val alphaColors = resources.getStringArray(R.array.standby_clock_gamma_colors)
        val gammaMultiColors =
            resources.getStringArray(R.array.standby_clock_gamma_multi_colors)
        // gamma colors
        buildList<StandbyGradient> {
            // Steps of four: an array of eight strings yields two gradients from indices 0–3 and
            // 4–7, so the length must be a multiple of four.
            for (i in alphaColors.indices step 4) {
                add(
                    StandbyGradient(
                        intArrayOf(
                            Color.parseColor(
                                alphaColors[i]
                            ),
                            Color.parseColor(
                                alphaColors[i + 1],
                            ),
                            Color.parseColor(
                                alphaColors[i + 2]
                            ),
                            Color.parseColor(
                                alphaColors[i + 3]
                            )
                        )
                    )
                )
            }
        }.also {
            primaryAdapter.setColorData(colorMode = 0, it)
        }

        // gradient colors
        buildList<StandbyGradient> {
            // Same grouping of four as the list above, with the same length rule.
            for (i in gammaMultiColors.indices step 4) {
                add(
                    StandbyGradient(
                        intArrayOf(
                            Color.parseColor(
                                gammaMultiColors[i]
                            ),
                            Color.parseColor(
                                gammaMultiColors[i + 1]
                            ),
                            Color.parseColor(
                                gammaMultiColors[i + 2]
                            ),
                            Color.parseColor(
                                gammaMultiColors[i + 3]
                            )
                        )
                    )
                )
            }
        }.also {
            secondaryAdapter.setColorData(colorMode = 1, it)
        }
    }

    // color modes: single colors, gradient colors & background gradient
    class ColorAdapter(
        val subType: Int,
        private val callback: (item: StandbyGradient, adapter: ColorAdapter) -> Unit
    ) :
        BaseQuickAdapter<StandbyGradient, BaseViewHolder>(0) {

        /**
         * The layout id 0 passed to the base class is not inflated because onCreateDefViewHolder
         * builds each item view in code; every tap goes through selectItem, which alone calls the
         * callback.
         */
        init {
            setOnItemClickListener { _, _, position -> selectItem(position) }
        }

        // 0: 多个单色, 1: 多个渐变色, 2: 单个背景渐变色
        var colorMode: Int = 0

        /**
         * Index into the current list, or null when nothing is selected; selectItem and
         * clearSelection keep it in step with each item's transparent flag.
         */
        var selectedPosition: Int? = null

        override fun convert(holder: BaseViewHolder, item: StandbyGradient) {
            // The mode chooses which kind of drawable the StandbyGradient supplies, and in modes 0
            // and 1 the subType chooses between its two getters, matching the alpha (1) and gamma
            // (3) setups.
            if (colorMode == 0) {
                // 数字渐变,并且是多个单色颜色
                if (subType == 1) {
                    holder.setImageDrawable(R.id.standby_image, item.getFirstColorDrawable())
                } else if (subType == 3) {
                    holder.setImageDrawable(R.id.standby_image, item.getSecondColorDrawable())
                }
            } else if (colorMode == 1) {
                // 数字渐变,并且是多个渐变色
                if (subType == 1) {
                    holder.setImageDrawable(R.id.standby_image, item.getGradientDrawable())
                } else if (subType == 3) {
                    holder.setImageDrawable(
                        R.id.standby_image,
                        item.getSecondGradientDrawable()
                    )
                }
            } else if (colorMode == 2) {
                // 背景颜色
                holder.setImageDrawable(R.id.standby_image, item.getDrawable())
            }
            // 选中的颜色加上边框
            holder.itemView.background = if (item.transparent) {
                // The item's transparent flag, set to true in this file only by selectItem,
                // decides whether this fixed-colour border is drawn; otherwise the background is
                // set to null so a recycled view drops an old border.
                BorderDrawable(Color.parseColor("#FFE24D"))
            } else null
        }

        private fun selectItem(position: Int) {
            // Tapping the already selected swatch does nothing, so the callback fires only on a
            // change; with 2 selected, tapping 5 unflags and rebinds item 2, flags and rebinds
            // item 5, stores 5, then calls back.
            if (selectedPosition != position) {
                if (selectedPosition != null) {
                    getItem(selectedPosition!!).transparent = false
                    notifyItemChanged(selectedPosition!!)
                }
                getItem(position).transparent = true
                notifyItemChanged(position)
                selectedPosition = position
                // Passing this lets onColorSelected tell which list was tapped and read its
                // colorMode.
                callback(getItem(position), this)
            }
        }

        /**
         * Called by onColorSelected on the list that was not tapped; when nothing is selected it
         * only resets the index.
         */
        fun clearSelection() {
            selectedPosition?.let {
                getItem(it).transparent = false
                notifyItemChanged(it)
            }
            selectedPosition = null
        }

        /**
         * Each item is a bare ImageView, 54dp square with 3.5dp side margins and 5dp padding, so
         * no layout resource is needed.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val imageView = ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    dpToPxInt(54),
                    dpToPxInt(54)
                ).apply {
                    val margin = dpToPx(3.5F).toInt()
                    rightMargin = margin
                    leftMargin = margin
                }
                setPadding(
                    dpToPxInt(5),
                    dpToPxInt(5),
                    dpToPxInt(5),
                    dpToPxInt(5)
                )
                // convert sets images by this id; giving the item view itself the id lets the
                // holder's lookup return the view itself.
                id = R.id.standby_image
            }
            return BaseViewHolder(imageView)
        }

        fun setColorData(colorMode: Int, collection: Collection<StandbyGradient>) {
            // The mode is stored before the list is replaced, so items bound from the new list use
            // the new mode.
            this.colorMode = colorMode
            super.setList(collection)
        }
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.disableItemAnimations()
        }
    }
}
