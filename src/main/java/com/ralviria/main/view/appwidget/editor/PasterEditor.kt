/*
 * Edits a paster-type app widget whose only picture is one background image. Images come from a
 * stored style (applyWidgetStyle), from a template (applyTemplate, also reached through onReset)
 * or from the gallery dialog. setImageItems stores them in the ImageManager, refreshes the
 * thumbnail and fires callback2. On save, dispatchEditState prepares the background item on the IO
 * dispatcher and copies its uri into currentStyle. It then either inserts a new style built from
 * the template or updates the stored widget. attachView must run first, because mBinding is
 * lateinit and the thumbnail and click code read it.
 */
package com.ralviria.main.view.appwidget.editor

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralviria.main.databinding.ViewPasterEditBinding
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.toast
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.ImageUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * callback2 is optional and is invoked after every setImageItems call through notifyCallback.
 */
class PasterEditor(
    val context: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope,
    private val callback2: (() -> Unit)?
) : BaseWidgetEditor() {
    override fun getRootView(): ConstraintLayout {
        return mBinding.root
    }

    private val imageManager = ImageManager(AppWidget.Type.Paster)
    override fun getBinding(): ImageManager {
        return imageManager
    }

    /**
     * Widget size from the last style or template, 0 when absent. It is also the index passed to
     * getImageAt and is written back into the style on a template save.
     */
    private var size: Int = 0

    private lateinit var mBinding: ViewPasterEditBinding
    override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        size = style.size ?: 0
        // Any other AppWidgetStyle subtype makes this cast throw. size has already been taken
        // before the cast.
        val paster = style as AppWidgetPaster
        currentStyle = paster
        setImageItems(
            ArrayList<ImageItem>().apply {
                // A null backgroundImgPath still yields one item, with a null uri, so the one-item
                // thumbnail branch runs.
                add(
                    ImageItem(
                        resTpe = 0,
                        imgType = ImageType.Background,
                        uri = paster.backgroundImgPath?.let { Uri.parse(it) }
                    )
                )
            }
        )
    }


    override fun onReset() {
        resetToTemplate()
    }

    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        size = model.size ?: 0
        // styleVersion 0 reads a list of urls, one Content item each. Any other version reads a
        // single url and skips it when it is null or blank. If the matching settings object is
        // null, setImageItems is not called and the previous images stay.
        if (model.styleVersion == 0) {
            model.templateSettings?.let {
                setImageItems(
                    ArrayList<ImageItem>().apply {
                        it.backgroundImage?.forEach { url ->
                            add(ImageItem(resTpe = 1, url = url, imgType = ImageType.Content))
                        }
                    }
                )
            }
        } else {
            model.newTemplateSettings?.let {
                setImageItems(
                    ArrayList<ImageItem>().apply {
                        if (!it.backgroundImage.isNullOrBlank()) {
                            add(
                                ImageItem(
                                    resTpe = 1,
                                    url = it.backgroundImage,
                                    imgType = ImageType.Content
                                )
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Prepares every background item in parallel; returns null if any of them fails.
     */
    private suspend fun downloadImageItemAndNext(): List<ImageItem>? =
        getBackgroundItems().let { items ->
            val downloads = items.map { item ->
                CoroutineScope(Dispatchers.IO).async {
                    // Each item gets its own new scope, so these jobs are not children of the
                    // lifecycle scope.
                    prepareImageItem(
                        context,
                        item,
                        size
                    )
                }
            }
            // Awaiting the deferreds in order rethrows the first failure. All jobs are then
            // cancelled and null signals failure. On success the same item objects are returned.
            try {
                downloads.forEach { it.await() }
                items
            } catch (t: Exception) {
                downloads.forEach { it.cancel() }
                null
            }
        }


    /**
     * Builds a list of at most one item, whatever getImageAt returns for the current size. Its
     * imgType is overwritten to Background, which lets dispatchEditState pick it up even when a
     * template set it to Content.
     */
    fun getBackgroundItems(): ArrayList<ImageItem> {
        val items = arrayListOf<ImageItem>()
        val putIfNonNull = { item: ImageItem? ->
            if (item != null) {
                item.imgType = ImageType.Background
                items.add(item)
            }
        }
        putIfNonNull(getBinding().getImageAt(size))
        return items
    }

    override fun dispatchEditState(callback: (Boolean) -> Unit) {
        val modeNotNull = getState()
        // Without an editor spec nothing can be saved, so a toast is shown and the callback
        // reports false.
        if (modeNotNull == null) {
            context.toast("当前状态未知")
            callback(false)
            return
        }
        lifecycleScope.launchWhenCreated {
            // A null result ends with callback(false). An empty list passes through and keeps the
            // existing backgroundImgPath. forEach returns Unit, so the elvis branch runs only on
            // null.
            downloadImageItemAndNext()?.let { items ->
                items.forEach {
                    if (it.imgType == ImageType.Background) {
                        currentStyle.backgroundImgPath = it.uri.toString()
                    }
                }
            } ?: run {
                callback(false)
                return@launchWhenCreated
            }
            // Template specs create and store a new style, while stored specs update the existing
            // widget with currentStyle.
            when (modeNotNull) {
                is WidgetEditorSpec.TemplateEditorSpec -> {
                    applyTemplateModel(
                        model = modeNotNull.template,
                        success = {
                            callback(true)
                        },
                        error = {
                            callback(false)
                        }
                    )
                }
                is WidgetEditorSpec.StoredStyleEditorSpec -> {
                    updateWidget(
                        context = context,
                        lifecycleCoroutineScope = lifecycleScope,
                        widgetEditFullSizeViewModel = viewModel,
                        widget = currentStyle,
                        success = {
                            callback(true)
                        },
                        error = {
                            callback(false)
                        }
                    )
                }
            }
        }
    }


    private suspend fun applyTemplateModel(
        model: TemplateWidgetStyleModel,
        success: (String) -> Unit,
        error: (String) -> Unit
    ) {
        // Fills currentStyle from the template before inserting it. Name and description default
        // to empty and createTime is now. vip maps vipAvailable true to 1 and false to 0. groupId
        // comes from the first group, or is null when that list is null or empty.
        currentStyle.apply {
            styleId = model.id
            styleName = model.name ?: ""
            styleDesc = model.desc ?: ""
            // The label is needed because inside apply a bare size would refer to the style's own
            // field.
            size = this@PasterEditor.size
            createTime = System.currentTimeMillis()
            vip = model.run {
                if (vipAvailable) {
                    1
                } else {
                    0
                }
            }
            groupId = model.groupInfo?.getOrNull(0)?.groupId
            editableList = model.newTemplateSettings?.editEnable
        }
        // A null error message reaches error as an empty string.
        createWidgetStyleAndInsertToDb(
            context,
            lifecycleScope,
            viewModel,
            currentStyle,
            success,
            { error(it.orEmpty()) }
        )
    }

    /**
     * Replaced by applyWidgetStyle. For template saves, this default instance is filled by
     * applyTemplateModel.
     */
    override var currentStyle: AppWidgetPaster = AppWidgetPaster()

    override fun attachView(parent: ViewGroup, attachToParent: Boolean) {
        if (attachToParent) {
            // Attaching requires closeKeyboardListener and viewModel to be injected beforehand;
            // otherwise NotImplementedError is thrown. The parent is emptied so only this editor's
            // layout remains in it.
            if (closeKeyboardListener == null || viewModel == null) {
                throw NotImplementedError("Illegal state: before initContent, you must make sure the essential arguments has been injected")
            }
            parent.removeAllViews()
            mBinding = ViewPasterEditBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        } else {
            mBinding = ViewPasterEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }

    override fun detachView() {
        val fm = context.supportFragmentManager
        // Tapping the background row opens a gallery dialog limited to exactly one image. It is
        // added by tag with commitAllowingStateLoss, so the commit does not throw after state has
        // been saved.
        mBinding.clItemBackground.setOnClickListener {
            fm.beginTransaction().apply {
                val launchDialog = LaunchGallery.Builder()
                    .setMaxCount(1)
                    .setMinCount(1)
                    .onSelected(::handleImages)
                    .onError {
                    }.build()
                add(launchDialog, "LaunchGalleryDialog")
                commitAllowingStateLoss()
            }
        }
    }

    private fun handleImages(uris: List<Uri>) {
        // Only the first uri is used. It becomes a resTpe 0 item that replaces any previous
        // images.
        val item = ImageItem(resTpe = 0, uri = uris.first())
        setImageItems(ArrayList<ImageItem>().apply { add(item) })
    }

    /**
     * The list is always stored and callback2 notified, even when it is empty. Thumbnail views are
     * touched first, so mBinding must already be inflated.
     */
    fun setImageItems(items: List<ImageItem>) {
        if (items.isNotEmpty()) {
            updateThumbnails(items)
        } else {
            hideThumbnails()
        }
        getBinding().backgroundImages = items
        notifyCallback()
    }

    private fun hideThumbnails() {
        mBinding.nameText.visibility = View.GONE
        mBinding.pictureThumb.visibility = View.GONE
    }

    private fun updateThumbnails(items: List<ImageItem>) {
        val showIcon = { item: ImageItem ->
            mBinding.nameText.visibility = View.GONE
            mBinding.pictureThumb.visibility = View.VISIBLE
            ImageUtil.displayImage(
                imageView = mBinding.pictureThumb,
                item = item,
                needRoundCorner = false
            )
        }
        // One item shows its picture and three items show the name text instead. Other counts,
        // such as 2, leave both views as they were.
        when (items.size) {
            1 -> {
                showIcon(items.first())
            }
            3 -> {
                mBinding.nameText.visibility = View.VISIBLE
                mBinding.pictureThumb.visibility = View.GONE
            }
        }
    }

    fun notifyCallback() {
        callback2?.invoke()
    }

    /**
     * Runs once the lifecycle is started. With no viewModel or no fetched template, nothing
     * changes.
     */
    fun resetToTemplate() = lifecycleScope.launchWhenStarted {
        val viewModel = viewModel ?: return@launchWhenStarted
        viewModel.fetchTempModel()?.let { model ->
            applyTemplate(model)
        }
    }
}
