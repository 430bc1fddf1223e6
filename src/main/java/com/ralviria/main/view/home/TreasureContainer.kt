/*
 * Builds a grid of tappable treasure cells below a title at runtime, four per row. For each
 * Treasure, setData creates a cell layout, a label and an icon, and adds all three straight into
 * this container. constrainItem then sizes them, and connectItem links the cell to the title, its
 * row neighbours and the parent. connectItem finds neighbours by index in layoutIds, so cells must
 * be registered in list order before they are connected. A new list first removes every recorded
 * view. A tap records the chest scene and source, sends an event and runs the item's own action.
 */
package com.ralviria.main.view.home

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseConstraintView
import com.ralviria.main.databinding.ViewTreasureContainerHeaderBinding
import com.ralviria.main.model.Treasure
import com.ralviria.main.util.BlogScene
import com.ralviria.main.util.BlogSourceStack
import com.ralviria.main.util.MainBlogSource
import com.ralviria.main.util.PageScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.util.getScreenWidth
import org.json.JSONObject
import drawable.CircleBackgroundDrawable

class TreasureContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BaseConstraintView<Any?>(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = ViewTreasureContainerHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds cell ids in list order: entry i belongs to the item at index i. connectItem relies on
     * this to find the cell before it and the cell four places back. textIds and imageIds are kept
     * only so that setData can remove those views.
     */
    private val layoutIds = mutableListOf<Int>()
    private val textIds = mutableListOf<Int>()
    private val imageIds = mutableListOf<Int>()

    init {
        setupTitleIcon()
    }

    /**
     * This is 9.6% of the screen width, truncated, so a 1080 px screen gives 103 px.
     */
    private fun getImageViewSize(): Int {
        return (getScreenWidth(context) * 0.096f).toInt()
    }

    /**
     * Splits the screen into four equal columns after taking 16dp off each side. On a 1080 px
     * screen at density 3, this gives (1080 - 48 * 2) / 4 = 246 px, with integer division dropping
     * any remainder.
     */
    private fun getItemWidth(): Int {
        return (getScreenWidth(context) - 16.dpToPxInt() * 2) / 4
    }

    /**
     * The height is derived from the item width, so cells keep one aspect ratio: 246 / 1.46875 =
     * 167.49, truncated to 167 px.
     */
    private fun getItemHeight(): Int {
        return (getItemWidth() / 1.46875f).toInt()
    }

    /**
     * Views of any other type are added but not recorded, so setData will not remove them on the
     * next call.
     */
    fun addChildView(view: View) {
        addView(view)
        when (view) {
            is ConstraintLayout -> {
                layoutIds.add(view.id)
            }

            is TextView -> {
                textIds.add(view.id)
            }

            is ImageView -> {
                imageIds.add(view.id)
            }
        }
    }

    fun createLayout(context: Context): ConstraintLayout {
        return ConstraintLayout(context).apply {
            // A unique generated id is needed because ConstraintSet refers to views only by id.
            id = generateViewId()
        }
    }

    fun createTextView(context: Context): TextView {
        return TextView(context).apply {
            id = generateViewId()
            textSize = 13f
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            // Keeps the current font family and only sets the normal style.
            setTypeface(typeface, Typeface.NORMAL)
        }
    }

    fun setupTitleIcon() {
        val drawable = context.getDrawableCompat(R.drawable.ic_treasure_title)?.apply {
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set here;
            // without them the icon would have no size. A null drawable leaves the title with no
            // icon.
            setBounds(0, 0, 28.dpToPxInt(), 28.dpToPxInt())
        }
        drawable?.invalidateSelf()
        binding.titleText.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * The icon and label are siblings of the cell in this container, not its children. Tying them
     * to the cell's id lays them over the cell's area, with the icon centred at the top and the
     * label at the bottom. A width of 0 lets the label stretch between the cell's start and end.
     */
    fun constrainItem(
        constraintSet: ConstraintSet,
        layout: ConstraintLayout,
        imageView: ImageView,
        textView: TextView,
        index: Int
    ) {
        constraintSet.apply {
            constrainWidth(layout.id, getItemWidth())
            constrainHeight(layout.id, getItemHeight())
            constrainWidth(imageView.id, getImageViewSize())
            constrainHeight(imageView.id, getImageViewSize())
            constrainWidth(textView.id, 0)
            constrainHeight(textView.id, ConstraintSet.WRAP_CONTENT)

            // Constrain child views within the parent layout
            connect(imageView.id, ConstraintSet.START, layout.id, ConstraintSet.START)
            connect(imageView.id, ConstraintSet.END, layout.id, ConstraintSet.END)
            connect(imageView.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP)
            connect(textView.id, ConstraintSet.START, layout.id, ConstraintSet.START)
            connect(textView.id, ConstraintSet.END, layout.id, ConstraintSet.END)
            connect(textView.id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM)
        }
    }

    /**
     * Places one cell by its column (index % 4) and its row (index / 4). Column 0 hangs off the
     * parent's start and sits below either the title or the cell four places back. Columns 1 to 3
     * link both ways with the cell before them, forming a horizontal chain with matching top and
     * bottom, and column 3 closes the row against the parent's end. For example, index 6 is column
     * 2 of row 1 and follows layoutIds[5]. A row with fewer than four cells is never linked to the
     * parent's end.
     */
    fun connectItem(
        constraintSet: ConstraintSet,
        layout: ConstraintLayout,
        index: Int,
    ) {
        // Holds the title view's id; the first row is placed below it.
        val topPadding = binding.titleText.id
        val layoutId = layout.id
        val verticalMargin = 30.dpToPxInt()
        val bottomMargin = 24.dpToPxInt()
        val horizontalMargin = 16.dpToPxInt()
        when (index % 4) {
            0 -> {
                // Connect the first item in each row to the parent layout
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    horizontalMargin
                )
                if (index == 0) {
                    constraintSet.connect(
                        layoutId,
                        ConstraintSet.TOP,
                        topPadding,
                        ConstraintSet.BOTTOM,
                        verticalMargin
                    )
                } else {
                    // Connect subsequent rows to the previous row
                    constraintSet.connect(
                        layoutId,
                        ConstraintSet.TOP,
                        layoutIds[index - 4],
                        ConstraintSet.BOTTOM,
                        verticalMargin
                    )
                }
                // Only lists of nine or more items get this link: the first cell of each row from
                // index 8 on ties its bottom to the parent with 24dp.
                if (index >= 8) {
                    // From the third row on, connect the bottom to the parent layout
                    constraintSet.connect(
                        layoutId,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        bottomMargin
                    )
                }
            }

            1 -> {
                val preId = layoutIds[index - 1]
                constraintSet.connect(
                    preId,
                    ConstraintSet.END,
                    layoutId,
                    ConstraintSet.START,
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.TOP,
                    preId,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.BOTTOM,
                    preId,
                    ConstraintSet.BOTTOM
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.START,
                    preId,
                    ConstraintSet.END
                )
            }

            2 -> {
                // Connect items within the same row
                val preId = layoutIds[index - 1]
                constraintSet.connect(
                    preId,
                    ConstraintSet.END,
                    layoutId,
                    ConstraintSet.START,
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.TOP,
                    preId,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.BOTTOM,
                    preId,
                    ConstraintSet.BOTTOM
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.START,
                    preId,
                    ConstraintSet.END
                )
            }

            3 -> {
                val preId = layoutIds[index - 1]
                constraintSet.connect(
                    preId,
                    ConstraintSet.END,
                    layoutId,
                    ConstraintSet.START,
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.TOP,
                    preId,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.START,
                    preId,
                    ConstraintSet.END
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.BOTTOM,
                    preId,
                    ConstraintSet.BOTTOM
                )
                constraintSet.connect(
                    layoutId,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    horizontalMargin
                )
            }
        }
    }


    /**
     * The cast does not check element types. A List of other elements passes here and fails only
     * where an element is used as a Treasure, while a non-List value throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setData(data: Any?) {
        setData(data as List<Treasure>?)
    }

    fun setData(list: List<Treasure>?) {
        // Null or empty input sets the view to GONE; a later non-empty list shows it again.
        if (list.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // A later call replaces the cells of the one before.
        (layoutIds + textIds + imageIds).forEach { removeView(findViewById(it)) }
        // The lists are cleared after removal, so indices in layoutIds start again at 0 for the
        // new list.
        layoutIds.clear()
        textIds.clear()
        imageIds.clear()

        // Each pass clones the container's current constraints, which already hold the cells
        // placed earlier. It then adds this item's cell and applies the whole set back, so earlier
        // placements are kept.
        list.forEachIndexed { index, treasure ->
            val constraintSet = ConstraintSet().apply {
                clone(this@TreasureContainer)
            }
            val layout = createLayout(context).apply {
                setOnClickListener {
                    // The scene, source and stack entry are pushed before the event is sent and
                    // before the item's action runs.
                    PageSceneTracker.pushBlogScene(BlogScene.CHEST.value)
                    PageSceneTracker.setPrimarySource(PageScene.CHEST.source)
                    BlogSourceStack.pushSource(MainBlogSource.MyChest)

                    DTracker.track(
                        context, "CHEST_ENTRY_CLICK", JSONObject().apply {
                            put("card_name", treasure.itemTitle)
                        }
                    )
                    // A null action still records the scene and sends the event.
                    treasure.onClick?.invoke(context)
                }
            }
            val textView = createTextView(context).apply {
                text = treasure.itemTitle
                setTextColor(Color.parseColor("#444444"))
            }
            val imageView = ImageView(context).apply {
                id = generateViewId()
                scaleType = ImageView.ScaleType.CENTER_CROP
                // Padding is added only when there is an icon.
                treasure.itemIcon?.let {
                    setPadding(4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt(), 4.dpToPxInt())
                    setImageResource(it)
                }
                // The circle colour follows the row, so index 6 falls in row 1. Cells from index
                // 12 on get no circle background.
                when (index / 4) {
                    0 -> background = CircleBackgroundDrawable(Color.parseColor("#FFF8CD"))
                    1 -> background = CircleBackgroundDrawable(Color.parseColor("#EEFADE"))
                    2 -> background = CircleBackgroundDrawable(Color.parseColor("#FFEDE4"))
                }
            }

            // The views are registered before constraining, so layoutIds already holds this cell
            // when connectItem runs.
            addChildView(layout)
            addChildView(textView)
            addChildView(imageView)

            // Apply constraints
            constrainItem(constraintSet, layout, imageView, textView, index)
            connectItem(constraintSet, layout, index)

            constraintSet.applyTo(this)
        }
    }

    companion object
}
