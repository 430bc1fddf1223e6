/*
 * Drives the editing screen for a to-do list app widget: it builds the editor views, wires the
 * color, font, picture and clear buttons, and keeps the to-do rows in step with a horizontal row
 * of preview cards. onCreateContent must run before onInitContent, because it inflates mBinding,
 * which every handler and setter here reads. While collapsed, at most five rows show; the rest
 * wait in items, and state decides whether the toggle is hidden or offers expanding or collapsing.
 * Each row change is reported to changeHandler with the adapter's current data, and each style
 * setter mirrors its value into cardTodoListAdapter and the preview views.
 */
package com.ralviria.main.view.appwidget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.common.CommonUtils
import com.ralviria.main.config.AppSettings
import com.ralviria.main.databinding.ViewTodolistEditorBinding
import com.ralviria.main.provider.AppWidgetUtils
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.appwidget.drawable.SolidColorDrawable
import com.ralviria.main.view.appwidget.drawable.TransparentDrawable
import com.ralviria.main.view.appwidget.helper.ColorFormatter
import com.ralviria.main.view.appwidget.helper.FontNameExtractor
import com.ralviria.main.view.appwidget.helper.ImageLoader
import com.ralviria.main.view.others.dialog.FontPickerDialog
import com.ralviria.main.view.others.dialog.ImageItem

internal class TodoListWidgetEditor(context: FragmentActivity,
                                    lifecycleScope: LifecycleCoroutineScope) : ParentTodoListWidgetEditor(context, lifecycleScope) {
    /**
     * Set only by onCreateContent; any use before that throws because the property is lateinit.
     */
    lateinit var mBinding: ViewTodolistEditorBinding

    val cardTodoListAdapter by lazy {
        // When the card list reports a new position, the matching tab is checked through
        // selectTab.
        CardTodoListAdapter(widget) { newPosition ->
            selectTab(newPosition)
        }
    }

    val todoItemAdapter by lazy {
        TodoItemAdapter(this)
    }

    /**
     * Starts as Hidden, so the expand toggle stays gone until rows are loaded or a sixth row is
     * added.
     */
    val state = MutableLiveData<ExpandState>(ExpandState.Hidden)

    // Items beyond the first five, held back while the list is collapsed
    var items: MutableList<TodoItemEntity> = mutableListOf()

    val changeHandler = TodoItemChangeHandler(this)

    override fun onCreateContent(container: ViewGroup) {
        // The card pager, picker config and tab group must be injected before this runs; if any is
        // missing, it fails fast rather than breaking later in onInitContent.
        if (cardRecyclerView == null || pickerConfig == null || tabGroup == null) {
            throw IllegalStateException("before initContent, you must make sure the essential arguments has been injected")
        }
        container.removeAllViews()
        // Tapping empty space in the container or the content root clears the current focus, which
        // ends editing in a row.
        container.setOnClickListener {
            hideKeyboard()
        }
        mBinding = ViewTodolistEditorBinding.inflate(LayoutInflater.from(context), container)
        mBinding.contentRoot.setOnClickListener {
            hideKeyboard()
        }
    }

    override fun onInitContent() {
        // The observer is bound to the activity's lifecycle, so the toggle label follows every
        // change of state: gone for Hidden, and a different label each for Collapsed and Expanded.
        state.observe(context) { expandState ->
            if (expandState == ExpandState.Hidden) {
                mBinding.expandToggle.visibility = View.GONE
            } else if (expandState == ExpandState.Collapsed) {
                mBinding.expandToggle.visibility = View.VISIBLE
                mBinding.expandToggle.text = "...展开    "
            } else if (expandState == ExpandState.Expanded) {
                mBinding.expandToggle.visibility = View.VISIBLE
                mBinding.expandToggle.text = "收起    "
            }
        }
        mBinding.pickColor.setOnClickListener {
            ColorPickerDialog.show(
                    supportFragmentManager = context.supportFragmentManager,
                    onColorSelected = { textColor, backgroundColor ->
                        textColor?.let(::setTextColor)
                        backgroundColor?.let(::setBackgroundColor)
                    },
                    config = pickerConfig,
                    initialTextColor = widget.textColor?.let(ColorFormatter::toHex),
                    initialBackgroundColor = widget.backgroundColor?.let(ColorFormatter::toHex)
            )
        }
        mBinding.pickFont.setOnClickListener {
            FontPickerDialog.show(
                    supportFragmentManager = context.supportFragmentManager,
                    onConfirm = { font ->
                        font?.let {
                            // Only the part before the first dot is kept, so a picked "serif.ttf"
                            // is stored as "serif".
                            setFontPath(it.substringBefore("."))
                        }
                    }, config = pickerConfig,
                    initialFont = widget.fontName ?: "default-font")
        }
        mBinding.pickPicture.setOnClickListener {
            val fragmentManager = context.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Opens the gallery as a dialog fragment limited to one image; its first uri becomes
            // the single ImageItem with id 0, and errors are ignored.
            fragmentTransaction.add(
                    IntentHelper.LaunchGallery.Builder()
                            .setLimit(1)
                            .setSize(1)
                            .onSuccess { uris ->
                                val image = mutableListOf(ImageItem(id = 0, uri = uris.first()))
                                setPictures(image)
                            }.onError {
                            }.build(), "LaunchGalleryDialog")
            // commitAllowingStateLoss lets the transaction go through even if the activity's state
            // has already been saved, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss()
        }
        mBinding.clearTodo.setOnClickListener {
            // The coroutine runs only while the lifecycle is at least CREATED; the repository
            // delete happens before the widget refresh, so the redrawn widget no longer shows the
            // removed items.
            lifecycleScope.launchWhenCreated {
                WidgetRepository.deleteAllTodoListItems()
                widget.items = null
                val widgetId = widget.base?.appWidgetId
                // Without an appWidgetId, no widget is redrawn and the refresh flag stays
                // untouched, but onItemsCleared still runs.
                if (widgetId != null) {
                    AppWidgetUtils.updateAppWidgets(context, intArrayOf(widgetId.toInt()))
                    AppSettings.setNeedRefresh(true)
                }
                onItemsCleared()
            }
        }
        mBinding.expandToggle.setOnClickListener {
            hideKeyboard()
            val currentState = state.value
            if (currentState == ExpandState.Hidden) {
                // nothing to expand or collapse
            } else if (currentState == ExpandState.Collapsed) {
                state.value = ExpandState.Expanded
                // The held-back rows are passed to the adapter's f, and items is then emptied so
                // the same rows are not held twice.
                todoItemAdapter.f(items)
                items.clear()
            } else if (currentState == ExpandState.Expanded) {
                state.value = ExpandState.Collapsed
                // keep the first five items in the adapter and hold back the rest
                todoItemAdapter.run {
                    val items = data
                    // With nine rows shown, rows 5 to 8 are copied into items, removed from the
                    // adapter's data, and the range starting at position 5 with size 4 is reported
                    // as removed.
                    this@TodoListWidgetEditor.items = items.subList(5, items.size).toMutableList()
                    items.removeAll(this@TodoListWidgetEditor.items)
                    notifyItemRangeRemoved(5, this@TodoListWidgetEditor.items.size)
                }
            }
        }
        mBinding.addTodo.setOnClickListener {
            val firstName = todoItemAdapter.data.firstOrNull()
            // When the first row is still blank and on screen, the user is sent back to type into
            // it, so blank rows do not pile up.
            if (TextUtils.isEmpty(firstName?.content)) {
                val firstItem = mBinding.todoList.findViewHolderForAdapterPosition(0)
                if (firstItem != null) {
                    focusEditText(firstItem.itemView)
                    return@setOnClickListener
                }
            }
            // The limit counts shown and held-back rows together; five shown plus five held is
            // ten, so the add is refused with a toast.
            if (todoItemAdapter.data.size + items.size >= 10) {
                CommonUtils.showToast(context, "最多添加十条数据")
                return@setOnClickListener
            }
            hideKeyboard()
            val currentState = state.value
            if (currentState == ExpandState.Hidden) {
                // In Hidden with five rows shown, the fifth row is moved to the front of items, a
                // new row is given to d at index 0, and the state becomes Collapsed so the toggle
                // appears.
                if (todoItemAdapter.data.size == 5) {
                    val lastItem = todoItemAdapter.data.removeAt(4)
                    items.add(0, lastItem)
                    todoItemAdapter.notifyItemRemoved(4)
                    todoItemAdapter.d(0, TodoItemEntity())
                    state.value = ExpandState.Collapsed
                } else {
                    todoItemAdapter.d(0, TodoItemEntity())
                }
            } else if (currentState == ExpandState.Collapsed) {
                // Collapsed works like Hidden but needs no state change; a full page still pushes
                // its fifth row into items.
                if (todoItemAdapter.data.size == 5) {
                    val lastItem = todoItemAdapter.data.removeAt(4)
                    items.add(0, lastItem)
                    todoItemAdapter.notifyItemRemoved(4)
                    todoItemAdapter.d(0, TodoItemEntity())
                } else {
                    todoItemAdapter.d(0, TodoItemEntity())
                }
            } else if (currentState == ExpandState.Expanded) {
                // When expanded, rows are never held back, so the new row goes straight to d at
                // index 0.
                todoItemAdapter.d(0, TodoItemEntity())
            }
            changeHandler.onItemAdded(todoItemAdapter.data)
        }
        mBinding.todoList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = todoItemAdapter
        }
        // Handles taps on child views inside each row, telling them apart by view id.
        todoItemAdapter.n0 { adapter, view, position ->
            val childViewId = view.id
            val item = adapter.getItem(position) as TodoItemEntity
            val todoAdapter = adapter as TodoItemAdapter
            when (childViewId) {
                R.id.item_delete -> {
                    // the first item is only cleared, never removed
                    if (position == 0) {
                        item.content = ""
                        // A cleared first entry stays in the list and can be typed into again.
                        item.editable = true
                        hideKeyboard()
                        adapter.notifyItemChanged(0)
                        changeHandler.onItemEdited(todoAdapter.data)
                    } else {
                        removeItemAt(adapter, position)
                        changeHandler.onItemRemoved(todoAdapter.data)
                    }
                }
                R.id.item_check -> {
                    // Checked and Unchecked swap on each tap, and a checked row is locked from
                    // editing; a Pending row becomes Unchecked only once it has content, and an
                    // empty one returns before changeHandler is told.
                    if (item.checkState == CheckState.Unchecked) {
                        item.checkState = CheckState.Checked
                        item.editable = false
                        hideKeyboard()
                        adapter.notifyItemChanged(position)
                    } else if (item.checkState == CheckState.Checked) {
                        item.checkState = CheckState.Unchecked
                        item.editable = true
                        hideKeyboard()
                        adapter.notifyItemChanged(position)
                    } else if (item.checkState == CheckState.Pending) {
                        if (TextUtils.isEmpty(item.content)) {
                            return@n0
                        }
                        item.checkState = CheckState.Unchecked
                        item.editable = true
                        hideKeyboard()
                        adapter.notifyItemChanged(position)
                    }
                    changeHandler.onItemStateChanged(todoAdapter.data)
                }
                R.id.item_move_up -> {
                    hideKeyboard()
                    val toPosition = position - 1
                    // Tapping move-up on row 0 gives -1 and does nothing.
                    if (toPosition >= 0) {
                        // moving onto an empty first item drops that item instead of swapping
                        if ((toPosition == 0) && TextUtils.isEmpty(todoAdapter.data[0].content)) {
                            todoAdapter.data.removeAt(0)
                            adapter.notifyItemRemoved(0)
                            changeHandler.onItemRemoved(todoAdapter.data)
                        } else {
                            // After the swap, both positions are redrawn rather than reported as a
                            // move.
                            CommonUtils.swap(todoAdapter.data, position, toPosition)
                            adapter.notifyItemChanged(position)
                            adapter.notifyItemChanged(toPosition)
                            changeHandler.onItemMoved(todoAdapter.data)
                        }
                    }
                }
            }
        }
        cardRecyclerView?.let { pager ->
            pager.adapter = cardTodoListAdapter
            pager.layoutManager = LinearLayoutManager(pager.context, RecyclerView.HORIZONTAL, false)
            // A config with a fixed size pins the pager: scrolling is disabled, the tab radio
            // buttons are hidden, and the pager scrolls to that size's position.
            if (widgetConfig is WidgetConfig.ConfigWithSize) {
                pager.setScroll(false)
                hideAllRadioButtons(tabGroup)
                pager.smoothScrollToPosition(widgetConfig?.size?.position!!)
                pager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first, so the unselected cards are hidden
                        // only after the first layout and never again.
                        v.removeOnLayoutChangeListener(this)
                        hideUnselectedChildren(pager)
                    }
                })
            }
        }
    }

    override fun setBackgroundColor(backgroundColor: String?) {
        super.setBackgroundColor(backgroundColor)
        // A color and a picture exclude each other: setting a color clears the pictures, and a
        // null color only hides the color preview. This cannot loop, because the null calls never
        // set the other value again.
        if (backgroundColor != null) {
            cardTodoListAdapter.setBackgroundColor(backgroundColor)
            setBackgroundColorState(backgroundColor)
            setPictures(null)
        } else {
            hidePreview()
        }
    }

    override fun setPictures(picture: List<ImageItem>?) {
        super.setPictures(picture)
        // An empty list is treated like null, which hides both thumbnails; the card adapter still
        // receives the list as it was passed in.
        val image = picture?.takeIf { it.isNotEmpty() }
        if (image != null) {
            updatePictures(image)
            // Setting a picture clears the background color, which hides the color swatch.
            setBackgroundColor(null)
        } else {
            hidePictures()
        }
        cardTodoListAdapter.setPictures(picture)
    }

    override fun setFontPath(ttfPath: String) {
        super.setFontPath(ttfPath)
        cardTodoListAdapter.setFontPath(ttfPath)
        mBinding.fontName.text = FontNameExtractor.getFontName(ttfPath)
    }

    override fun setTextColor(textColor: String?) {
        super.setTextColor(textColor)
        // A null text color leaves the preview and the cards unchanged; a string that
        // Color.parseColor cannot read throws.
        if (textColor != null) {
            mBinding.textColorPreview.run {
                setImageDrawable(SolidColorDrawable(Color.parseColor(textColor)))
                background = TransparentDrawable(Color.WHITE)
            }
            cardTodoListAdapter.setTextColor(textColor)
        }
    }

    override fun setTodoItems(todoItems: List<TodoItemEntity>) {
        // Six or more rows start Expanded, with all of them in the adapter, so the toggle offers
        // collapsing; five or fewer keep the toggle hidden.
        if (todoItems.size > 5) {
            state.value = ExpandState.Expanded
        } else {
            state.value = ExpandState.Hidden
        }
        todoItemAdapter.F0(todoItems)
    }

    override fun setPictureItems(list: List<ImageItem>?) {
        super.setPictureItems(selectedPictures)
        cardTodoListAdapter.setPictureItems(list)
    }

    /**
     * Only clears the activity's current focus; it does nothing when context is not an Activity or
     * nothing has focus.
     */
    private fun hideKeyboard() {
        (context as? Activity)?.currentFocus?.clearFocus()
    }

    // Only the card at the configured position stays visible
    fun hideUnselectedChildren(parent: RecyclerView) {
        val index = widgetConfig?.size?.position
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            // Child indices are compared with the configured position; with no position set, every
            // card becomes invisible.
            if (index == null || i != index) {
                childView.visibility = View.INVISIBLE
            }
        }
    }

    private fun hideAllRadioButtons(group: RadioGroup?) {
        group?.apply {
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                // GONE removes the buttons from the layout instead of only hiding them.
                childView.visibility = View.GONE
            }
        }
    }

    private fun focusEditText(root: View) {
        val editText = root.findViewById<EditText>(R.id.item_edit)
        val inputMethodManager = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        editText.requestFocus()
        // Showing the keyboard is posted so it runs after the focus request has been handled.
        editText.post {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun setBackgroundColorState(color: String) {
        mBinding.backgroundColorPreview.run {
            visibility = View.VISIBLE
            // The swatch draws the solid color over a white TransparentDrawable background, and
            // the preview is made visible again after hidePreview.
            setImageDrawable(SolidColorDrawable(Color.parseColor(color)))
            background = TransparentDrawable(Color.WHITE)
        }
    }

    private fun updatePictures(pictures: List<ImageItem>) {
        // Three pictures show the multi-picture thumbnail and one loads into the single thumbnail
        // uncompressed; any other count leaves both views as they were.
        if (pictures.size == 3) {
            mBinding.multiPictureThumb.visibility = View.VISIBLE
            mBinding.pictureThumb.visibility = View.GONE
        } else if (pictures.size == 1) {
            val image = pictures.first()
            mBinding.multiPictureThumb.visibility = View.GONE
            mBinding.pictureThumb.visibility = View.VISIBLE
            mBinding.pictureThumb.let {
                ImageLoader.loadImage(
                        container = it,
                        active = image,
                        shouldCompress = false
                )
            }
        }
    }

    private fun selectTab(position: Int) {
        // Card positions 0, 1 and 2 map to the style, pictures and background tabs; any other
        // position is ignored.
        when (position) {
            0 -> {
                tabGroup?.check(R.id.style_container)
                setCurrentTab(position)
            }
            1 -> {
                tabGroup?.check(R.id.pictures_container)
                setCurrentTab(position)
            }
            2 -> {
                tabGroup?.check(R.id.background_container)
                setCurrentTab(position)
            }
        }
    }

    private fun hidePreview() {
        // INVISIBLE keeps the swatch's space in the layout, unlike the GONE used for the
        // thumbnails.
        mBinding.backgroundColorPreview.visibility = View.INVISIBLE
    }

    private fun hidePictures() {
        mBinding.multiPictureThumb.visibility = View.GONE
        mBinding.pictureThumb.visibility = View.GONE
    }

    fun refreshCardAdapter() {
        cardTodoListAdapter.refresh()
    }

    private fun removeItemAt(adapter: BaseQuickAdapter<*, *>, position: Int) {
        // The row is removed from the data before the adapter is told, so the position still names
        // the right row.
        adapter.data.removeAt(position)
        adapter.notifyItemRemoved(position)
        hideKeyboard()
    }
}
