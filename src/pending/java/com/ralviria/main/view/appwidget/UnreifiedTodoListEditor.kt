package com.ralviria.main.view.appwidget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.databinding.ViewTodolistEditorBinding
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.util.showToast
import com.ralviria.main.util.swapItems
import com.ralviria.main.view.others.dialog.FontPickerDialog
import com.ralviria.main.view.others.dialog.ImageItem
import bus.EventBus
import drawable.SolidColorDrawable
import drawable.TransparencyBackground
import helper.ColorConverter
import helper.FontFileHelper
import helper.ImageDownloader

class UnreifiedTodoListEditor(
    context: FragmentActivity, lifecycleScope: LifecycleCoroutineScope,
) : ParentTodoListWidgetEditor(context = context, lifecycleScope = lifecycleScope) {

    private lateinit var binding: ViewTodolistEditorBinding

    /**
     * Built on first use from widgetStyle and widgetTypeHolder; the callback sends the selected
     * card index to onStyleSelected.
     */
    private val cardAdapter by lazy {
        CardTodoListAdapter(widgetStyle, widgetTypeHolder) { onStyleSelected(it) }
    }

    /**
     * Clears focus from whatever view holds it in the host activity, and does nothing when context
     * is not an Activity.
     */
    private fun clearFocus() {
        (context as? Activity)?.currentFocus?.clearFocus()
    }

    /**
     * The backing list is changed before notifyItemRemoved so the RecyclerView animates against
     * data that already matches; index must be valid in adapter.data.
     */
    private fun removeItemAt(adapter: BaseQuickAdapter<TodoItem, BaseViewHolder>, index: Int) {
        adapter.data.removeAt(index)
        adapter.notifyItemRemoved(index)
        clearFocus()
    }

    override val style: AppWidgetStyle
        get() = widgetStyle

    /**
     * A null hex leaves the preview as it was; Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse.
     */
    override fun setTextColorHex(textColorHex: String?) {
        super.setTextColorHex(textColorHex)
        textColorHex?.let {
            binding.textColorPreview.setImageDrawable(SolidColorDrawable(Color.parseColor(it)))
            binding.textColorPreview.background = TransparencyBackground(Color.WHITE)
            cardAdapter.refreshData()
        }
    }

    override fun setTitle(title: String) {
        super.setTitle(title)
        // The equality check stops a loop: the title watcher calls setTitle on each keystroke, and
        // an unconditional setText would fire the watcher again and move the cursor; when the text
        // does differ, the cursor goes to the end.
        if (binding.titleInput.text.toString() != title) {
            binding.titleInput.setText(title)
            binding.titleInput.setSelection(title.length)
        }
        cardAdapter.refreshData()
    }

    override fun setBackgroundImages(backgroundImages: List<ImageItem>?) {
        // Captured before super so that an empty list is treated exactly like null, which takes
        // the hide branch.
        val bgImages = backgroundImages.takeUnless { it.isNullOrEmpty() }
        super.setBackgroundImages(backgroundImages)

        bgImages?.let {
            updatePictureThumb(it)
            // Passing null here only hides the color preview, so the two setters don't call each
            // other back and forth.
            setBackgroundColorHex(null)
        } ?: run {
            hidePictureViews()
        }
        widgetTypeHolder.setBackgroundImages(backgroundImages)
        cardAdapter.refreshData()
    }

    private fun showColorPreview(colorHex: String) {
        binding.backgroundColorPreview.visibility = View.VISIBLE
        binding.backgroundColorPreview.setImageDrawable(SolidColorDrawable(Color.parseColor(colorHex)))
        binding.backgroundColorPreview.background = TransparencyBackground(Color.WHITE)
    }

    private fun hideColorPreview() {
        binding.backgroundColorPreview.visibility = View.INVISIBLE
    }

    /**
     * Only lists of exactly three or exactly one item change the thumbnails; two or four or more
     * leave both views as they were.
     */
    private fun updatePictureThumb(list: List<ImageItem>) {
        if (list.size == 3) {
            binding.multiPictureThumb.visibility = View.VISIBLE
            binding.pictureThumb.visibility = View.GONE
        } else if (list.size == 1) {
            val first = list.first()
            binding.multiPictureThumb.visibility = View.GONE
            binding.pictureThumb.visibility = View.VISIBLE
            ImageDownloader.load(binding.pictureThumb, first, centerCrop = false)
        }
    }

    private fun hidePictureViews() {
        binding.multiPictureThumb.visibility = View.GONE
        binding.pictureThumb.visibility = View.GONE
    }

    override fun setBackgroundColorHex(colorHex: String?) {
        super.setBackgroundColorHex(colorHex)
        // A non-null color clears the images through setBackgroundImages(null), whose null branch
        // only hides the picture views and never calls this method again.
        colorHex?.let {
            cardAdapter.refreshData()
            showColorPreview(it)
            setBackgroundImages(null)
        } ?: kotlin.run {
            hideColorPreview()
        }
    }

    override fun setContentImages(imagePathList: List<ImageItem>?) {
        super.setContentImages(imagePathList)
        widgetTypeHolder.setContentImages(imagePathList)
        cardAdapter.refreshData()
    }

    override fun onEditorShown() {
        super.onEditorShown()
        cardAdapter.refreshData()
    }

    override fun setFontPath(fontPath: String) {
        super.setFontPath(fontPath)
        cardAdapter.refreshData()
        binding.fontName.text = FontFileHelper.getFontName(fontPath)
    }

    /**
     * Hides optionalSection for any type other than 3; nothing here makes it visible again.
     */
    override fun setTodoItemType(value: Int) {
        super.setTodoItemType(value)
        if (value != 3) {
            binding.optionalSection.visibility = View.GONE
        }
    }

    /**
     * More than five items selects Full and anything else selects Idle, so Adding is never set
     * here; for example, 7 items gives Full, and the observer in onInitContent shows the toggle
     * with its collapse label.
     */
    override fun updateTodoItemViews(items: List<TodoItem>) {
        when {
            items.size > 5 -> {
                modeLiveData.value = EditorState.Full
            }

            else -> {
                modeLiveData.value = EditorState.Idle
            }
        }
        todoItemAdapter.submitItems(items)
    }

    override fun initContent(container: ViewGroup) {
        // Each check throws IllegalStateException if the editor was not given its recyclerView,
        // keyboardListener and radioGroup before this call.
        checkNotNull(recyclerView) { "before initContent, you must make sure the essential arguments has been injected" }
        checkNotNull(keyboardListener) { "before initContent, you must make sure the essential arguments has been injected" }
        checkNotNull(radioGroup) { "before initContent, you must make sure the essential arguments has been injected" }
        container.removeAllViews()
        container.setOnClickListener { clearFocus() }
        // Inflated with attachToRoot true, so the editor layout becomes the container's only child
        // after removeAllViews.
        binding = ViewTodolistEditorBinding.inflate(LayoutInflater.from(context), container, true)
        binding.contentLayout.setOnClickListener { clearFocus() }
    }

    override fun bindContainer(view: ViewGroup) {
        // Inflated with attachToRoot false, so the layout is not added to view here; previewView
        // exposes its root.
        val instance = ViewTodolistEditorBinding.inflate(LayoutInflater.from(context), view, false)
        binding = instance
        binding.contentLayout.setOnClickListener { clearFocus() }
    }

    override val previewView: View
        get() = binding.root

    override fun onInitContent() {
        applyEditableVisibility(binding)
        // The saved items load asynchronously once the lifecycle is at least created, so the list
        // may be empty briefly after setup.
        lifecycleScope.launchWhenCreated {
            updateTodoItemViews(getSharedTodoItemList(true))
        }
        modeLiveData.observe(context) { state ->
            when (state) {
                EditorState.Idle -> binding.expandToggle.visibility = View.GONE
                EditorState.Adding -> {
                    binding.expandToggle.visibility = View.VISIBLE
                    binding.expandToggle.text = "...展开    "
                }

                EditorState.Full -> {
                    binding.expandToggle.visibility = View.VISIBLE
                    binding.expandToggle.text = "收起    "
                }
                else -> {}
            }
        }

        binding.colorPicker.setOnClickListener {
            // The dialog opens with the current colors as hex; each non-null result goes through
            // its setter, so choosing a background color also clears background images.
            ColorPickerDialog.show(
                context.supportFragmentManager,
                { textColor, backgroundColor ->
                    textColor?.let { setTextColorHex(it) }
                    backgroundColor?.let { setBackgroundColorHex(it) }
                },
                keyboardListener,
                widgetStyle.textColor?.let { ColorConverter.toHexString(it) },
                widgetStyle.backgroundColor?.let { ColorConverter.toHexString(it) }
            )
        }

        binding.fontPicker.setOnClickListener {
            FontPickerDialog.show(
                context.supportFragmentManager,
                {
                    // Keeps the text before the first dot, e.g. "Roboto.ttf" becomes "Roboto", and
                    // "a.b.ttf" becomes "a".
                    it?.let { setFontPath(it.substring(0, it.indexOf("."))) }
                },
                keyboardListener,
                widgetStyle.fontName ?: "default-font"
            )
        }

        binding.pickPicture.setOnClickListener {
            // The gallery is limited to exactly one image; it is wrapped as ImageItem with id 0
            // and set as the background, which clears any background color.
            // commitAllowingStateLoss lets the transaction commit even after the activity state
            // was saved.
            context.supportFragmentManager.beginTransaction().apply {
                add(
                    IntentHelper.LaunchGallery.GalleryBuilder()
                        .setMinCount(1)
                        .setMaxCount(1)
                        .setSuccessCallback {
                            val imageItem = ImageItem(0, it.first())
                            setBackgroundImages(mutableListOf(imageItem))
                        }.setErrorCallback {
                        }.build(), "LaunchGalleryDialog"
                )
                commitAllowingStateLoss()
            }
        }

        binding.resetButton.setOnClickListener {
            lifecycleScope.launchWhenCreated {
                // Deletes every stored item, clears widgetStyle.items and, when the style is bound
                // to a widget id, redraws that home-screen widget and posts on widget_list_change
                // before resetToTemplate runs.
                WidgetRepository.deleteAllTodoListItems()

                // 更新旧的Widget数据
                widgetStyle.items = null
                widgetStyle.appWidgetId?.let {
                    AppWidgetHelper.updateWidgets(context, intArrayOf(it.toInt()))
                    EventBus.getChannel<Boolean>("widget_list_change").postValue(true)
                }

                resetToTemplate()
            }
        }

        // 展开时显示全部条目，收起时只保留前五条
        binding.expandToggle.setOnClickListener {
            clearFocus()
            // Idle does nothing, since no rows are hidden then.
            when (modeLiveData.value) {
                EditorState.Idle -> {

                }

                // Expanding appends the parked rows after the visible five and empties the buffer.
                EditorState.Adding -> {
                    modeLiveData.value = EditorState.Full
                    todoItemAdapter.addData(todoItems)
                    todoItems.clear()
                }

                EditorState.Full -> {
                    modeLiveData.value = EditorState.Adding
                    // toMutableList copies the subList view, which would no longer be valid once
                    // adapter.data is changed on the next line.
                    todoItems = todoItemAdapter.data.subList(
                        minOf(5, todoItemAdapter.data.size),
                        todoItemAdapter.data.size
                    ).toMutableList()
                    todoItemAdapter.data.removeAll(todoItems)
                    todoItemAdapter.notifyItemRangeRemoved(
                        5,
                        todoItems.size
                    )
                }
            }
        }

        // Every text change pushes the whole title into setTitle; setTitle's equality check keeps
        // it from writing back into this field.
        binding.titleInput.setInnerTextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                s?.let {
                    setTitle(it.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.addItem.setOnClickListener {
            val adapter = todoItemAdapter
            // firstOrNull keeps this working on an empty list; a null first item counts as empty
            // below.
            val firstItem = adapter.data.firstOrNull()

            // 处理第一个item为null的情况, 自动聚焦过去
            if (TextUtils.isEmpty(firstItem?.content)) {
                // An empty top row is focused instead of adding another one; if its view holder is
                // not bound, the code falls through and adds a row.
                binding.todoList.findViewHolderForAdapterPosition(0)?.let {
                    requestEditTextFocus(it.itemView)
                    return@setOnClickListener
                }
            }

            // 达到数量限制在提示
            if (adapter.data.size.plus(todoItems.size) >= 10) {
                context.showToast("最多添加十条数据")
                return@setOnClickListener
            }

            clearFocus()
            when (modeLiveData.value) {
                EditorState.Idle -> {
                    if (adapter.data.size == 5) {
                        val removedData =
                            adapter.data.removeAt(4)
                        todoItems.add(0, removedData)
                        adapter.notifyItemRemoved(4)
                        adapter.addData(0, TodoItem())
                        modeLiveData.value = EditorState.Adding
                    } else {
                        adapter.addData(0, TodoItem())
                    }
                }

                // Same as Idle but the state is already Adding; parking at index 0 keeps order,
                // e.g. parking E then D gives [D, E], which expanding appends after the visible
                // rows.
                EditorState.Adding -> {
                    if (adapter.data.size == 5) {
                        val removedData =
                            adapter.data.removeAt(4)
                        todoItems.add(0, removedData)
                        adapter.notifyItemRemoved(4)
                        adapter.addData(0, TodoItem())
                    } else {
                        adapter.addData(0, TodoItem())
                    }
                }

                EditorState.Full -> {
                    // When expanded, rows are added at the top without parking; only the ten-row
                    // check limits them.
                    adapter.addData(0, TodoItem())
                }
            }
            // The handler receives only the adapter's rows, not the parked ones.
            changeHandler.onItemsAdded(adapter.data)
        }

        binding.todoList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = todoItemAdapter
        }

        todoItemAdapter.let {
            it.setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as TodoItem
                when (view.id) {
                    R.id.right_close -> {
                        // The top row is blanked rather than removed, so the list keeps an entry
                        // field at position 0.
                        if (position == 0) {
                            item.content = ""
                            item.focused = false
                            clearFocus()
                            adapter.notifyItemChanged(0)
                            changeHandler.saveItems(it.data)
                        } else {
                            removeItemAt(adapter as TodoItemAdapter, position)
                            changeHandler.onItemsDeleted(it.data)
                        }
                    }
                    // The checkbox toggles Checked and Editing, and focused flips with it; an
                    // Empty row becomes Checked only once it has content.
                    R.id.left_check_box -> {
                        when {
                            item.status == TodoItemState.Checked -> {
                                item.status = TodoItemState.Editing
                                item.focused = false
                                clearFocus()
                                adapter.notifyItemChanged(position)
                            }
                            item.status == TodoItemState.Editing -> {
                                item.status = TodoItemState.Checked
                                item.focused = true
                                clearFocus()
                                adapter.notifyItemChanged(position)
                            }
                            item.status == TodoItemState.Empty -> {
                                // 内容有空，不能打勾
                                if (TextUtils.isEmpty(item.content)) return@setOnItemChildClickListener
                                item.status = TodoItemState.Checked
                                item.focused = true
                                clearFocus()
                                adapter.notifyItemChanged(position)
                            }
                        }
                        changeHandler.onItemsChecked(it.data)
                    }
                    // Moves the row up one place, and row 0 ignores the tap; if the row above is
                    // the top row and it is empty, that empty row is deleted instead, so the
                    // tapped row still ends at position 0.
                    R.id.right_menu -> {
                        clearFocus()
                        val swappedPosition = position - 1
                        if (swappedPosition >= 0) {
                            if (swappedPosition == 0 && TextUtils.isEmpty(todoItemAdapter.data[0].content)) {
                                // 处理第一个item为null的情况, 删除第一个
                                todoItemAdapter.data.removeAt(0)
                                adapter.notifyItemRemoved(0)
                                changeHandler.onItemsDeleted(it.data)
                            } else {
                                swapItems(
                                    todoItemAdapter.data,
                                    position,
                                    swappedPosition,
                                )
                                adapter.notifyItemChanged(position)
                                adapter.notifyItemChanged(swappedPosition)
                                changeHandler.onItemsSwapped(it.data)
                            }
                        }
                    }
                }
            }
        }

        // The card preview scrolls horizontally. In WidgetMode, scrolling is turned off, the radio
        // buttons are hidden, and the list scrolls to widgetSize, which throws if widgetSize is
        // null.
        recyclerView?.let { recyclerView ->
            recyclerView.adapter = cardAdapter
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            if (mode is EditMode.WidgetMode) {
                recyclerView.isScroll = false
                hideRadioButtons(radioGroup)
                recyclerView.smoothScrollToPosition(mode?.size?.widgetSize!!)
                recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so that the hiding runs only on the first layout after
                        // setup.
                        view.removeOnLayoutChangeListener(this)
                        recyclerView.hideNonSelectedChildren()
                    }
                })
            }
        }
    }

    /**
     * Only attached children are checked, and this never sets a child back to VISIBLE.
     */
    private fun RecyclerView.hideNonSelectedChildren() {
        val selectedPosition = mode?.size?.widgetSize
        (0 until childCount).forEach {
            val child = getChildAt(it)
            // Matches the child's adapter position against widgetSize. When widgetSize is null,
            // every child is hidden.
            if (selectedPosition == null || getChildAdapterPosition(child) != selectedPosition) {
                child.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Hides every child of the group with GONE; a null group is ignored.
     */
    private fun hideRadioButtons(radioGroup: RadioGroup?) {
        radioGroup?.let { group ->
            (0 until group.childCount).forEach {
                val child = group.getChildAt(it)
                child.visibility = View.GONE
            }
        }
    }

    /**
     * Expects the item view to contain R.id.tv_todo. The keyboard request is posted so that it
     * runs after the focus change has been handled, and SHOW_IMPLICIT lets the system decline it.
     */
    private fun requestEditTextFocus(view: View) {
        val editText = view.findViewById<EditText>(R.id.tv_todo)
        val manager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        editText.requestFocus()
        editText.post { manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT) }
    }

    /**
     * Maps card indexes 0 to 2 to the matching radio button and page, and any other index is
     * ignored.
     */
    private fun onStyleSelected(style: Int) {
        when (style) {
            0 -> {
                radioGroup?.check(R.id.rbStyle0)
                setPageIndex(0)
            }

            1 -> {
                radioGroup?.check(R.id.rbStyle1)
                setPageIndex(1)
            }

            2 -> {
                radioGroup?.check(R.id.rbStyle2)
                setPageIndex(2)
            }
        }
    }
}
