package com.ralviria.main.view.appwidget.editor

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewTodolistEditorBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.ext.backgroundType
import com.ralviria.main.model.entity.ext.getBgColorItem
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.getRealBackType
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetTitleAlign
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.hide
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.util.setVisible
import com.ralviria.main.util.show
import com.ralviria.main.util.swapItems
import com.ralviria.main.util.toast
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.dialog.FontPickerDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.FontRegistry
import drawable.CircleBackgroundDrawable
import drawable.ColorBackgroundDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The activity serves as the coroutine context, the lifecycle owner for `editorState` and the
 * source of the fragment manager for the pickers. `onUpdated` may be null, in which case change
 * notifications are dropped.
 */
class TodoEditor(val context: FragmentActivity, val lifecycleScope: LifecycleCoroutineScope, private val onUpdated: (() -> Unit)?) :
      BaseWidgetEditor()
{
      /**
       * Set only by `attachView`, so any method that touches views will throw if it runs before
       * `attachView`.
       */
      private lateinit var mBinding: ViewTodolistEditorBinding
      
      /**
       * Holds the size code from the template or saved style; 0 when that is null. Later used to
       * pick the effect image URL, to prepare and collect images, and as the saved style's `size`.
       */
      private var templateSize = 0
      
      override fun getRootView(): LinearLayout = mBinding.root
      
      /**
       * ReadyState means five or fewer rows with the header hidden. LoadingState means more than
       * five rows, all shown. ErrorState means the list is collapsed to five rows with the rest in
       * `removedItems`.
       */
      val editorState = MutableLiveData<EditorState>(EditorState.ReadyState)
      
      val itemChangeHandler = TodoItemChangeHandler(this)
      
      // items hidden while the list is collapsed
      var removedItems: MutableList<EditorSettings> = ArrayList()
            /**
             * Outside code can read the list, but only this class reassigns it, which it does each
             * time the list collapses.
             */
            private set
      
      /**
       * Created lazily so the adapter is first built when `detachView` attaches it to the
       * RecyclerView.
       */
      val todoItemAdapter by lazy { TodoItemAdapter(this) }
      
      private val styleProvider = ImageManager(AppWidget.Type.TodoList)
      
      override fun getBinding(): ImageManager = styleProvider
      
      /**
       * `setTodoList` replaces this object, and every later `currentStyle` write then lands on the
       * replacement.
       */
      private var todoList = AppWidgetTodoList()
      
      override val currentStyle: AppWidgetTodoList get() = todoList
      
      fun setTodoList(list: AppWidgetTodoList) { todoList = list }
      
      /**
       * Receives picks from the multi-background selector and routes each kind to the matching
       * apply method. Each of those apply methods also clears or replaces the other kinds of
       * background.
       */
      private val backgroundCallback: MultiBackgroundSelectorView.BackgroundSelectorCallback =
            object : MultiBackgroundSelectorView.BackgroundSelectorCallback {
                  override fun onColorSelected(v: View, colorItem: BgColorItem) = applyBgColor(colorItem)
                  
                  // applyDefault() returns the same BackRealType codes as getRealBackType.
                  override fun onDefaultSelected() {
                        // For the image case, a null `backgroundImg` still builds an `ImageItem`,
                        // only with a null uri, tagged Default so it is later stored as the
                        // default background.
                        todoList.apply {
                              when (applyDefault()) {
                                    BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> {
                                          getBgColorItem().also { bgColorItem -> applyBgColor(bgColorItem) }
                                    }
                                    BackRealType.TYPE_GRADIENT -> {
                                          getGradientItem().also { gradientItem -> applyGradient(gradientItem) }
                                    }
                                    BackRealType.TYPE_IMAGE -> {
                                          backgroundImg?.let { Uri.parse(it) }.let { uri ->
                                                ImageItem(
                                                      0,
                                                      uri,
                                                      imgTag = ImageTag.Default
                                                ).also { imageItem ->
                                                      applyImages(listOf(imageItem))
                                                }
                                          }
                                    }
                              }
                        }
                  }
                  
                  // A copy is taken so that `applyImages` stores a list that does not share
                  // identity with the selector's list.
                  override fun onImagesSelected(imageItems: List<ImageItem>) {
                        applyImages(imageItems.toMutableList())
                  }
                  
                  override fun onGradientSelected(v: View, graItem: GradientItem) = applyGradient(graItem)
            }
      
      /**
       * Sets up the whole panel: the pickers, the observer for the header row, title editing, the
       * add and expand clicks and the list adapter. The rows are loaded from the repository once
       * the lifecycle reaches CREATED, with one blank row at the top.
       */
      override fun detachView() {
            initFontColorSelector()
            initFontStyleSelector()
            initBackImageSelector()
            
            lifecycleScope.launchWhenCreated {
                  val list = getSharedTodoItemList(true)
                  setItems(list)
            }
            
            // The header acts as the expand/collapse toggle. It is hidden in ReadyState because
            // with five or fewer rows there is nothing to expand. In the other two states it shows
            // a different string resource.
            editorState.observe(context, { state ->
                  when {
                        state == EditorState.ReadyState -> {
                              mBinding.headerText.hide()
                        }
                        state == EditorState.ErrorState -> {
                              mBinding.headerText.show()
                              mBinding.headerText.text = context.getString(R.string.menu_edit_overload)
                        }
                        state == EditorState.LoadingState -> {
                              mBinding.headerText.show()
                              mBinding.headerText.text = context.getString(R.string.widget_item_loading)
                        }
                  }
            })
            
            mBinding.headerText.setOnClickListener {
                  onExpandClick(it)
            }
            
            mBinding.titleEdit.setInnerTextChangeListener(object : TextWatcher {
                  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                  
                  // Each keystroke goes into `currentStyle.title` through `setTitle`. The equality
                  // check inside `setTitle` stops this listener from calling itself again.
                  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s == null) return
                        setTitle(s.toString())
                  }
                  
                  override fun afterTextChanged(s: Editable?) {}
            })
            
            mBinding.footerText.setOnClickListener {
                  onAddItemClick(mBinding, it)
            }
            
            // Uses a vertical, non-reversed layout, so adapter index 0 is the top row where new
            // items are inserted.
            with(mBinding.itemList) {
                  layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                  adapter = todoItemAdapter
            }
            
            todoItemAdapter.setOnItemChildClickListener { adapter, view, position ->
                  onItemChildClick(adapter, view, position)
            }
      }
      
      override fun onReset() { resetToTemplate() }
      
      /**
       * Does nothing if there is no `viewModel` or `fetchTempModel` returns null. Otherwise it
       * reapplies the template, which clears the effect and the background selection first.
       */
      fun resetToTemplate() = lifecycleScope.launchWhenStarted{
            viewModel?.fetchTempModel()?.let { applyTemplate(it) }
      }
      
      /**
       * Toggles between the expanded and collapsed views. ErrorState expands by appending
       * `removedItems` back to the end of the adapter. LoadingState collapses to the first five
       * rows. ReadyState has nothing hidden, so clicks are ignored.
       */
      private fun onExpandClick(view: View) {
            clearFocus()
            when (editorState.value) {
                  EditorState.ReadyState -> {
                        // do nothing
                  }
                  // The restored rows go after the visible ones, so the original order is kept.
                  // Example: 5 visible plus 3 hidden gives 8 rows, in order.
                  EditorState.ErrorState -> {
                        editorState.value = EditorState.LoadingState
                        todoItemAdapter.addData(removedItems)
                        removedItems.clear()
                  }
                  EditorState.LoadingState -> {
                        editorState.value = EditorState.ErrorState
                        // Collapsing keeps rows 0..4. With 8 rows, rows 5..7 move to removedItems
                        // and 3 removals are notified from index 5. With fewer than 5 rows nothing moves.
                        val availables = todoItemAdapter.data
                        removedItems = availables.subList(minOf(5, availables.size), availables.size).toMutableList()
                        // `removeAll` matches by element equality against the items just copied
                        // into `removedItems`.
                        availables.removeAll(removedItems)
                        todoItemAdapter.notifyItemRangeRemoved(5, removedItems.size)
                  }
                  else -> {
                  
                  }
            }
      }
      
      /**
       * Inserts a blank row at the top. If the top row exists, is on screen and has an empty
       * title, that row gets the keyboard instead. Visible and hidden rows together are capped at
       * ten, and a toast is shown when the cap is reached.
       */
      private fun onAddItemClick(binding: ViewTodolistEditorBinding, view: View) {
            val adapter = todoItemAdapter
            val edits = adapter.data
            
            // an empty first item gets the focus instead of a new item
            val firstItem = edits.getOrNull(0)
            // When there are no rows, `firstItem` is null, so this check passes.
            // `findViewHolderForAdapterPosition(0)` then returns null and the method goes on to
            // add a row.
            if (TextUtils.isEmpty(firstItem?.title)) {
                  val firstItemView = binding.itemList
                  .findViewHolderForAdapterPosition(0)?.itemView
                  if (firstItemView != null) {
                        showKeyboard(firstItemView)
                        return
                  }
            }
            
            // Hidden rows count toward the limit. Example: 5 shown plus 5 in `removedItems` makes
            // 10, so the add is refused.
            val totalItemCount = adapter.data.size + removedItems.size
            if (totalItemCount >= 10) {
                  adapter.context.toast("最多添加十条数据")
                  return
            }
            
            clearFocus()
            when (editorState.value) {
                  EditorState.ReadyState -> {
                        // With five rows shown, row 4 moves to the front of `removedItems` and a
                        // new row goes in at 0. Five rows stay visible and the list becomes
                        // collapsed (ErrorState). Example: rows A–E become new, A, B, C, D, and E
                        // is hidden.
                        if (adapter.data.size == 5) {
                              val lastItem = adapter.data.removeAt(4)
                              removedItems.add(0, lastItem)
                              adapter.notifyItemRemoved(4)
                              adapter.addData(0, EditorSettings())
                              editorState.value = EditorState.ErrorState
                        } else {
                              adapter.addData(0, EditorSettings())
                        }
                  }
                  // The list is already collapsed, so the same push-down happens without a state
                  // change. The displaced row goes ahead of the rows already hidden, which keeps
                  // the overall order.
                  EditorState.ErrorState -> {
                        if (adapter.data.size == 5) {
                              val lastItem = adapter.data.removeAt(4)
                              removedItems.add(0, lastItem)
                              adapter.notifyItemRemoved(4)
                              adapter.addData(0, EditorSettings())
                        } else {
                              adapter.addData(0, EditorSettings())
                        }
                  }
                  // In the expanded state every row stays visible, so the new row is only
                  // inserted.
                  EditorState.LoadingState -> {
                        adapter.addData(0, EditorSettings())
                  }
                  else -> {
                  
                  }
            }
            // Passes the visible rows only. Rows held in `removedItems` are not included.
            itemChangeHandler.addItems(todoItemAdapter.data)
      }
      
      /**
       * Handles the three per-row buttons: the check icon, delete and move-up. `position` is an
       * index into the visible rows only.
       */
      private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val id = view.id
            val todoItem = adapter.getItem(position) as EditorSettings
            val adapter = adapter as TodoItemAdapter
            
            when (id) {
                  // Toggles the checked state. HiddenPanel with `enabled` true is how a checked
                  // stored item is loaded, and PinnedPanel with `enabled` false is how an
                  // unchecked one is loaded.
                  R.id.icon -> {
                        when {
                              todoItem.mode == PanelState.HiddenPanel -> {
                                    todoItem.mode = PanelState.PinnedPanel
                                    todoItem.enabled = false
                                    clearFocus()
                                    adapter.notifyItemChanged(position)
                              }
                              todoItem.mode == PanelState.PinnedPanel -> {
                                    todoItem.mode = PanelState.HiddenPanel
                                    todoItem.enabled = true
                                    clearFocus()
                                    adapter.notifyItemChanged(position)
                              }
                              // A row in ShownPanel with no title cannot be checked. The early
                              // return also skips the `onItemsChecked` call below.
                              todoItem.mode == PanelState.ShownPanel -> {
                                    if (TextUtils.isEmpty(todoItem.title)) return
                                    todoItem.mode = PanelState.HiddenPanel
                                    todoItem.enabled = true
                                    clearFocus()
                                    adapter.notifyItemChanged(position)
                              }
                        }
                        itemChangeHandler.onItemsChecked(adapter.data)
                  }
                  R.id.delete -> {
                        // The top row is the input row, so deleting it only clears its text and
                        // unchecks it. The row stays in place and the list is saved, not reported
                        // as a deletion.
                        if (position == 0) {
                              todoItem.title = ""
                              todoItem.enabled = false
                              clearFocus()
                              adapter.notifyItemChanged(0)
                              itemChangeHandler.saveItems(adapter.data)
                        } else {
                              removeItem(adapter, position)
                              itemChangeHandler.onItemsDeleted(adapter.data)
                        }
                  }
                  // Moves the row up one place. Clicking the top row does nothing because
                  // `swapIndex` would be -1.
                  R.id.move -> {
                        clearFocus()
                        val swapIndex = position - 1
                        if (swapIndex >= 0) {
                              
                              // Moving a row into a blank top row drops the blank row instead of
                              // swapping. Example: with rows ["", "Buy milk"], moving index 1
                              // leaves ["Buy milk"].
                              if (swapIndex == 0 && TextUtils.isEmpty(adapter.data[0].title)) {
                                    adapter.data.removeAt(0)
                                    adapter.notifyItemRemoved(0)
                                    itemChangeHandler.onItemsDeleted(adapter.data)
                              } else {
                                    // Both positions are redrawn with `notifyItemChanged` rather
                                    // than a move notification, so each row is rebound with its
                                    // new data.
                                    adapter.data.swapItems(position, swapIndex)
                                    adapter.notifyItemChanged(position)
                                    adapter.notifyItemChanged(swapIndex)
                                    itemChangeHandler.onItemsSwapped(adapter.data)
                              }
                        }
                  }
            }
      }
      
      /**
       * Public so the adapter can be passed in from outside. It removes one row from the adapter's
       * backing list and notifies, with no `itemChangeHandler` call.
       */
      fun removeItem(adapter: BaseQuickAdapter<*, BaseViewHolder>, position: Int) {
            adapter.data.removeAt(position)
            adapter.notifyItemRemoved(position)
            clearFocus()
      }
      
      /**
       * Clears focus from whatever view currently has it in the activity, which also ends any
       * title edit in progress.
       */
      fun clearFocus() { context.currentFocus?.clearFocus() }
      
      /**
       * Expects `view` to be a row layout that holds an EditText with id `et_title`.
       */
      fun showKeyboard(view: View) {
            val editable = view.findViewById<EditText>(R.id.et_title)
            val inputManager =
                  view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            
            editable.requestFocus()
            // The request to show the keyboard is posted so it runs after the focus change has
            // been handled on the view's message queue.
            editable.post { inputManager.showSoftInput(editable, InputMethodManager.SHOW_IMPLICIT) }
      }
      
      /**
       * Opens the colour picker, starting from the current text colour. The chosen colour goes to
       * `applyTextColor`.
       */
      fun initFontColorSelector() {
            val fragmentManager = context.supportFragmentManager
            mBinding.includeEditableItems.layerFontColor.setOnClickListener {
                  ColorPickerDialog.show(fragmentManager, ::applyTextColor, closeKeyboardListener, currentStyle.textColor)
            }
      }
      
      fun initFontStyleSelector() {
            val fragmentManager = context.supportFragmentManager
            mBinding.includeEditableItems.layerFontStyle.setOnClickListener {
                  FontPickerDialog.FontPickerDialogBuilder.apply {
                        setFragmentManager(fragmentManager)
                        // The font picker returns a file name, and its extension is dropped before
                        // storing. Example: "Roboto.ttf" becomes "Roboto" and "a.b.ttf" becomes
                        // "a.b". A null name is passed on as null.
                        setFontSizeCallback { fontName, _ ->
                              var name = fontName
                              if (fontName != null) { name = fontName.substringBeforeLast(".") }
                              applyFontName(name)
                        }
                        setListener(closeKeyboardListener)
                        setWidgetType(AppWidget.Type.TodoList)
                        // When no font is set, the picker is opened with "default-font" selected.
                        setDefaultFontName(currentStyle.fontName ?: "default-font")
                  }.show()
            }
      }
      
      fun initBackImageSelector() {
            val selector = mBinding.includeEditableItems.viewBackgroundSelector
            selector.setBackgroundCallback(backgroundCallback)
            // Effect picks go to `applyEffect`, separately from the colour, gradient and image
            // background picks.
            selector.setTransparentEffectCallback { _, item -> applyEffect(item) }
      }
      
      /**
       * Applies a server template. Version 0 reads `templateSettings`, and any other version reads
       * `newTemplateSettings` and marks the style with `newStyle = 1`. In both, the background is
       * picked in this order: image, then single colour, then gradient.
       */
      override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
            // Clears any effect key and the selector highlight first, so nothing from a previous
            // style stays selected.
            refreshBackground(true)
            val sizeCode = model.size ?: 0
            templateSize = sizeCode
            if (model.styleVersion == 0) {
                  model.templateSettings?.apply {
                        
                        // Only the first branch that matches is applied. Example: a template with
                        // both an image list and a colour uses the first image and ignores the
                        // colour.
                        when {
                              backgroundImage?.isNotEmpty() == true -> {
                                    ImageItem(
                                          1,
                                          url = backgroundImage?.getOrNull(0),
                                          imgTag = ImageTag.Default,
                                    ).also { imageItem ->
                                          applyImages(listOf(imageItem))
                                    }
                              }
                              backgroundColorHex?.isNotBlank() == true -> {
                                    val backColor = backgroundColorHex.parseColorOrNull()
                                    todoList.defaultBackgroundColor = backColor
                                    todoList.backgroundColor = backColor
                                    applyBgColor(todoList.getBgColorItem())
                              }
                              backgroundColorHexes?.isNotEmpty() == true -> {
                                    todoList.defaultBackgroundColors = backgroundColorHexes
                                    todoList.backgroundColors = backgroundColorHexes
                                    applyGradient(todoList.getGradientItem())
                              }
                        }
                        
                        // A colour string that cannot be parsed gives null, and `applyTextColor`
                        // then leaves the text colour unchanged.
                        applyTextColor(foregroundColorHex.parseColorOrNull())
                        applyFontName(fontName)
                        
                        todoItemType?.let { setItemType(it.toInt()) }
                        if (todoItemType?.toInt() == 3) {
                              todoTitleDefaultText?.let { setTitle(it) } ?: setTitle("Todo List")
                        }
                        
                        todoTitlePosition?.let { setTitleAlign(it) }
                        val imageList = todoDefaultImage?.map {
                              ImageItem(1, url = it)
                        }
                        // A null or empty list leaves the foreground images as they were.
                        setImages(imageList)
                        
                  }
            } else {
                  model.newTemplateSettings?.apply {
                        // A null `editEnable` shows every control group, as `setEditableItems`
                        // treats null as showing all.
                        setEditableItems(editEnable)
                        
                        // The same priority as the version 0 branch, except that `backgroundImage`
                        // here is one URL rather than a list.
                        if (backgroundImage.isNullOrEmpty()) {
                              if (backgroundColorHex.isNullOrBlank()) {
                                    if (backgroundColorHexes.isNullOrEmpty()) {
                                    } else {
                                          todoList.defaultBackgroundColors = backgroundColorHexes
                                          todoList.backgroundColors = backgroundColorHexes
                                          applyGradient(todoList.getGradientItem())
                                    }
                              } else {
                                    val backColor = backgroundColorHex.parseColorOrNull()
                                    todoList.defaultBackgroundColor = backColor
                                    todoList.backgroundColor = backColor
                                    applyBgColor(todoList.getBgColorItem())
                              }
                        } else {
                              val backgroundImgItem = ImageItem(
                                    1,
                                    url = backgroundImage,
                                    imgTag = ImageTag.Default,
                              )
                              val imgItems = listOf(backgroundImgItem)
                              applyImages(imgItems)
                        }
                        
                        applyTextColor(foregroundColorHex.parseColorOrNull())
                        applyFontName(fontName)
                        
                        todoItemType?.let { setItemType(it.toInt()) }
                        if (todoItemType?.toInt() == 3) {
                              todoTitleDefaultText?.let { setTitle(it) } ?: setTitle("Todo List")
                        }
                        
                        todoTitlePosition?.let { setTitleAlign(it) }
                        
                        // This template version supplies a single foreground image URL, which is
                        // wrapped in a one-item list.
                        todoDefaultImage?.let { imageUrl ->
                              ImageItem(1, url = imageUrl)
                              .also { imageItem ->
                                    setImages(listOf(imageItem))
                              }
                        }
                  }
                  currentStyle.newStyle = 1
            }
      }
      
      override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
            templateSize = style.size ?: 0
            (style as AppWidgetTodoList).apply {
                  setTodoList(this)
                  setEditableItems(editableList)
                  refreshBackground()
                  applyTextColor(textColor)
                  applyFontName(fontName)
                  // Fills in the style's own `items` from the repository and mirrors them into
                  // `currentStyle`. After `setTodoList` above, both names refer to the same
                  // object.
                  items = WidgetRepository.queryAllTodoListItems()
                  currentStyle.items = items
                  
                  // A null `contentImgPath` gives null, and `setImages` ignores it, so any
                  // foreground images already set are kept.
                  contentImgPath?.let { imagePath ->
                        ImageItem(0, Uri.parse(imagePath)) }.let { imageItem ->
                              setImages(imageItem?.let { listOf(it) })
                              }
                  setItemType(todoItemType)
                  if (todoItemType == 3) { title?.let { this@TodoEditor.setTitle(it) } ?: this@TodoEditor.setTitle("Todo List") }
                  
                  // Rows are built the same way as in `getSharedTodoItemList`, but without the
                  // blank top row.
                  val todoItems = mutableListOf<EditorSettings>()
                  items?.forEach { item ->
                        EditorSettings().apply {
                              visible = false
                              title = item.itemText ?: ""
                              if (item.checked == 1) {
                                    mode = PanelState.HiddenPanel
                                    enabled = true
                              } else {
                                    mode = PanelState.PinnedPanel
                                    enabled = false
                              }
                              todoItems.add(this)
                        }
                  }
                  this@TodoEditor.setItems(todoItems)
            }
      }
      
      /**
       * With `other` set, the stored effect is cleared and nothing is highlighted, which is used
       * for templates. Otherwise the selector highlights the saved effect and the saved background
       * by its real type, and the "default_back" type leaves nothing highlighted.
       */
      fun refreshBackground(other: Boolean = false) {
            val selector = mBinding.includeEditableItems.viewBackgroundSelector
            if (other) currentStyle.effectKey = null
            selector.selectEffect(currentStyle.effectKey)
            if (other || currentStyle.backgroundType == "default_back") {
                  selector.clearSelection()
                  return
            }
            when (getRealBackType(currentStyle)) {
                  BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> selector.selectColor(
                        currentStyle.getBgColorItem()
                  )
                  BackRealType.TYPE_GRADIENT -> {
                        // The gradient item shown in the selector carries the current text colour,
                        // or 0 when none is set.
                        selector.selectGradient(currentStyle.getGradientItem()?.apply {
                              textColor = currentStyle.textColor ?: 0 })
                  }
                  BackRealType.TYPE_IMAGE -> {
                        currentStyle.backgroundImg?.let { Uri.parse(it) }.let { uri ->
                              ImageItem(0, uri).also { image ->
                                    selector.selectImage(image)
                              }
                        }
                  }
                  else -> selector.clearSelection()
            }
      }
      
      /**
       * A null item is ignored. Otherwise any image background in the ImageManager is dropped so
       * the colour takes over.
       */
      private fun applyBgColor(item: BgColorItem?) {
            item ?: return
            
            getBinding().backgroundImages = null
            currentStyle.applyBackgroundColor(item.color)
            
            // Exactly one change notification is sent either way: here, or from inside
            // `applyTextColor` when the item carries its own text colour.
            if (item.textColor == null) {
                  notifyContentChanged()
            } else {
                  applyTextColor(item.textColor)
            }
      }
      
      private fun applyGradient(item: GradientItem?) {
            item ?: return
            
            getBinding().backgroundImages = null
            // A null item.textColor makes applyTextColor return early, so the notification is sent
            // from here instead.
            currentStyle.applyBackgroundGradient(item)
            if (item.textColor == null) notifyContentChanged() else applyTextColor(item.textColor)
      }
      
      /**
       * Keeps the whole list in the ImageManager, but writes only the first image into the style's
       * background.
       */
      private fun applyImages(list: List<ImageItem>?) {
            if (list.isNullOrEmpty()) return
            
            getBinding().backgroundImages = list
            currentStyle.applyBackgroundImage(list.first())
            notifyContentChanged()
      }
      
      /**
       * A null item or a null key clears both the effect key and the effect image. Otherwise it
       * stores the key and shows the effect image for the current `templateSize`.
       */
      private fun applyEffect(item: WidgetEffectItem?) {
            if (item?.key == null) {
                  currentStyle.effectKey = null
                  currentStyle.effectImg = null
                  getBinding().updateEffectImages(null)
            } else {
                  currentStyle.effectKey = item.key
                  val effectImgUrl = item.effectImgUrl(templateSize)
                  val imageItem = ImageItem(1, url = effectImgUrl)
                  getBinding().updateEffectImages(listOf(imageItem))
            }
            
            notifyContentChanged()
      }
      
      /**
       * Saves the edit. An unknown state reports failure at once. Otherwise it prepares the images
       * first and writes their URIs into the style. A template state then creates and inserts a
       * new style, and a stored state updates the existing one. `callback` gets true on success.
       */
      override fun dispatchEditState(callback: (Boolean) -> Unit) {
            val currentState = getState()
            if (currentState == null) {
                  context.toast("当前状态未知")
                  callback(false)
                  return
            }
            
            lifecycleScope.launchWhenCreated {
                  // If any image fails to prepare, the callback gets false and nothing is saved.
                  val images = downloadImageItemAndNext() ?: return@launchWhenCreated callback(false)
                  
                  // Each image's uri is written by its type. A Default tag also records it as the
                  // default background, in addition to any type-based field.
                  images.forEach { image ->
                        if (image.imgType == ImageType.Background) {
                              currentStyle.backgroundImg = image.uri.toString()
                        } else if (image.imgType == ImageType.Content) {
                              currentStyle.contentImgPath = image.uri.toString()
                        }
                        if (image.imgTag == ImageTag.Default) {
                              currentStyle.defaultBackgroundImg = image.uri.toString()
                        }
                  }
                  
                  when (currentState) {
                        is WidgetEditorSpec.TemplateEditorSpec -> fillStyleFields(
                              currentState.template,
                              { callback(true) },
                              { callback(false) }
                        )
                        is WidgetEditorSpec.StoredStyleEditorSpec -> updateWidget(
                              context,
                              lifecycleScope,
                              viewModel,
                              currentStyle,
                              { callback(true) },
                              { callback(false) }
                        )
                        else -> {}
                  }
            }
      }
      
      /**
       * Called after each style change so the host can redraw its preview. A null `onUpdated`
       * makes it do nothing.
       */
      fun notifyContentChanged() { onUpdated?.invoke() }
      
      /**
       * A null colour leaves everything unchanged. Otherwise the swatch next to the colour control
       * is drawn as a circle of that colour on white.
       */
      private fun applyTextColor(@ColorInt textColor: Int?) {
            textColor ?: return
            
            mBinding.includeEditableItems.arrowImage.apply {
                  setImageDrawable(CircleBackgroundDrawable(textColor))
                  background = ColorBackgroundDrawable(Color.WHITE)
            }
            
            currentStyle.textColor = textColor
            notifyContentChanged()
      }
      
      private fun applyFontName(fontName: String?) {
            // System font names are stored as FontRegistry.getDefaultFontKey(), while the label still
            // shows the name passed in.
            currentStyle.fontName = when {
                  FontRegistry.isSystemFontName(fontName) -> FontRegistry.getDefaultFontKey()
                  else -> fontName
            }
            notifyContentChanged()
            mBinding.includeEditableItems.nameText.text = FontRegistry.displayNameOf(fontName)
      }
      
      /**
       * Changes the field only when its text differs. This stops the loop where `setText` fires
       * the title watcher, which would call `setTitle` again. The cursor is then placed at the end
       * of the text.
       */
      fun setTitle(title: String) {
            currentStyle.title = title
            if (mBinding.titleEdit.text.toString() != title) {
                  mBinding.titleEdit.setText(title)
                  mBinding.titleEdit.setSelection(title.length)
            }
            notifyContentChanged()
      }
      
      fun setTitleAlign(align: WidgetTitleAlign) { currentStyle.titleAlign = align }
      
      /**
       * Replaces the visible rows. More than five rows starts in the expanded state, and five or
       * fewer hides the header. Example: 6 stored rows plus the blank row gives 7 rows and
       * LoadingState.
       */
      fun setItems(items: List<EditorSettings>) {
            if (items.size > 5) {
                  editorState.value = EditorState.LoadingState
            } else {
                  editorState.value = EditorState.ReadyState
            }
            todoItemAdapter.setList(items)
            notifyContentChanged()
      }
      
      /**
       * Only hides the title field. Nothing here shows it again for type 3.
       */
      fun setItemType(type: Int) {
            currentStyle.todoItemType = type
            if (type != 3) mBinding.titleEdit.hide()
      }
      
      /**
       * Null or empty input is ignored so existing foreground images are kept. A mutable copy is
       * stored.
       */
      fun setImages(list: List<ImageItem>?) {
            if (list.isNullOrEmpty()) return
            getBinding().foregroundImages = list.toMutableList()
            notifyContentChanged()
      }
      
      /**
       * Prepares each collected image in its own IO coroutine and waits for all of them. On the
       * first exception, every job is cancelled and null is returned. On success, it returns the
       * same `ImageItem` objects that were passed to `prepareImageItem`.
       */
      private suspend fun downloadImageItemAndNext() : List<ImageItem>? {
            val images = collectImageItems()
            
            // Each `async` runs in a new `CoroutineScope` on `Dispatchers.IO`, not in
            // `lifecycleScope`, so the jobs are cancelled only by the explicit loop below.
            val asyncImageList = images.map { item ->
                  CoroutineScope(Dispatchers.IO).async {
                        prepareImageItem(context, item, templateSize)
                  }
            }
            
            try {
                  asyncImageList.forEach { it.await() }
            } catch (e: Exception) {
                  asyncImageList.forEach { it.cancel() }
                  return null
            }
            
            return images
      }
      
      /**
       * Copies the template's id, name, description, size, VIP flag, first group and editable keys
       * into the style. It stamps the current time, then creates the style and inserts it into the
       * database.
       */
      private suspend fun fillStyleFields(
            model: TemplateWidgetStyleModel,
            success: (String) -> Unit,
            fail: (String) -> Unit,
      ) {
            currentStyle.apply {
                  styleId = model.id
                  styleName = model.name ?: ""
                  styleDesc = model.desc ?: ""
                  size = templateSize
                  createTime = System.currentTimeMillis()
                  // The VIP flag is read only from the version 0 settings. With no
                  // `templateSettings` the flag is 0.
                  vip = if (model.templateSettings?.vipAvailable == true) 1 else 0
                  groupId = model.groupInfo?.getOrNull(0)?.groupId
                  editableList = model.newTemplateSettings?.editEnable
            }
            // A null failure message is passed on as an empty string.
            createWidgetStyleAndInsertToDb(
                  context,
                  lifecycleScope,
                  viewModel,
                  currentStyle,
                  success,
                  { fail(it.orEmpty()) }
            )
      }
      
      /**
       * Must be called before anything that uses `mBinding`. With `boolean` true, a
       * `closeKeyboardListener` is required, the container is emptied and the layout is inflated
       * into it. With false, the layout is only inflated, and the caller must add `getRootView()`
       * itself.
       */
      override fun attachView(container: ViewGroup,boolean: Boolean) {
            if (boolean) {
                  if (closeKeyboardListener == null){
                        throw NullPointerException("before initContent, you must make sure the essential arguments has been injected")
                  }
                  container.removeAllViews()
                  mBinding = ViewTodolistEditorBinding.inflate(LayoutInflater.from(context), container, true)
            } else {
                  mBinding = ViewTodolistEditorBinding.inflate(LayoutInflater.from(context), container, false)
            }
      }
      
      fun setEditableItems(itemList: List<String>?) {
            val user = mBinding
            user.contentLayout.setVisible(itemList?.contains("todo_list") ?: true)
            
            val edcat = user.includeEditableItems
            edcat.layerFontColor.setVisible(itemList?.contains("color") ?: true)
            edcat.layerBackImage.setVisible(itemList?.contains("back_image") ?: true)
            edcat.layerFontStyle.setVisible(itemList?.contains("font") ?: true)
            
            // The inner layout is hidden only when all three style rows are hidden.
            val innerLayout = edcat.layerFontColor.visibility == View.VISIBLE ||
                              edcat.layerBackImage.visibility == View.VISIBLE ||
                              edcat.layerFontStyle.visibility == View.VISIBLE
            edcat.contentLayout.setVisible(innerLayout)
      }
      
      /**
       * Converts the stored to-do items into rows, checked ones as HiddenPanel with `enabled` true
       * and unchecked ones as PinnedPanel with `enabled` false. It also stores the raw items in
       * `currentStyle.items`.
       */
      suspend fun getSharedTodoItemList(needDefault: Boolean): MutableList<EditorSettings> {
            val items = mutableListOf<EditorSettings>()
            val storedItems = WidgetRepository.queryAllTodoListItems()
            currentStyle.items = storedItems
            storedItems?.forEach { item ->
                  EditorSettings().apply {
                        visible = false
                        title = item.itemText ?: ""
                        if (item.checked == 1) {
                              mode = PanelState.HiddenPanel
                              enabled = true
                        } else {
                              mode = PanelState.PinnedPanel
                              enabled = false
                        }
                        items.add(this)
                  }
            }
            
            // The blank input row is added only below ten stored items. Example: 10 stored items
            // give exactly 10 rows and no blank row.
            if (items.size < 10) {
                  if (needDefault) items.add(0, EditorSettings())
            }
            return items
      }
      
      /**
       * Gathers up to two images from the ImageManager for the current `templateSize`; a null
       * result from either lookup is skipped.
       */
      fun collectImageItems(): ArrayList<ImageItem> {
            val activeImages = arrayListOf<ImageItem>()
            
            getBinding().getImageAt(templateSize)?.let { activeImages.add(it) }
            getBinding().getDisplayImage(templateSize)?.let { activeImages.add(it) }
            
            return activeImages
      }
      
      companion object
      
}
