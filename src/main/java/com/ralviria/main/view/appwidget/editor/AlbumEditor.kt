/*
 * Drives the album widget editor panel: it inflates the album edit layout and fills it either from
 * a template's JSON settings (applyTemplate) or from a saved AppWidgetAlbum (applyWidgetStyle).
 * All picture edits go through one ImageManager, which holds the background, default and content
 * lists. The album object is the style being edited, and duration picks and final image paths are
 * written straight into it. attachView must run before anything touches mBinding, and detachView
 * is where the two row click handlers are bound. On confirmation, dispatchEditState prepares every
 * collected image on background coroutines, copies the results into album, then either creates a
 * style from the template or updates the stored widget, reporting through the Boolean callback.
 */
package com.ralviria.main.view.appwidget.editor

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.bigkoo.pickerview.builder.SinglePickerBuilder
import com.ralviria.main.databinding.ViewAlbumEditBinding
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.hide
import com.ralviria.main.util.logError
import com.ralviria.main.util.setVisible
import com.ralviria.main.util.show
import com.ralviria.main.util.toast
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.others.dialog.ImagePickerDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * 相册编辑器类,负责相册部件的屏幕布局,绑定事件,相关数据的申请
 */
class AlbumEditor(val context: FragmentActivity, val lifecycleScope: LifecycleCoroutineScope,private val changeCallback: (()->Unit)?) : BaseWidgetEditor()
{

    /**
     * The style being edited; setAlbum swaps it, so currentStyle and every later write (duration,
     * border path, images) go to the swapped-in instance.
     */
    private lateinit var album: AppWidgetAlbum
    private lateinit var mBinding: ViewAlbumEditBinding
    /**
     * Widget size from the template or stored style, 0 when absent; passed to
     * imageManager.getImageAt and prepareImageItem, and saved into the style.
     */
    private var size = 0
    private val imageManager= ImageManager(AppWidget.Type.Album)

    init
    {
        album=AppWidgetAlbum()
    }

    override fun onReset()
    {
       // Waits for the STARTED state, then does nothing if there is no viewModel or no template
       // model to re-apply.
       lifecycleScope.launchWhenStarted {
           val model=viewModel?:return@launchWhenStarted
           val tempModel=model.fetchTempModel()?:return@launchWhenStarted
           applyTemplate(tempModel)
       }
    }

    override fun attachView(container: ViewGroup, isTemplate: Boolean)
    {
        // Template mode replaces the container's children and attaches the layout; otherwise the
        // layout is inflated with the container's params but not added, so the caller must place
        // getRootView() itself.
        if (isTemplate)
        {
            // Template mode needs both injected collaborators up front; missing either throws
            // NotImplementedError here rather than failing later.
            if(closeKeyboardListener==null||viewModel==null)
                throw NotImplementedError("Illegal state: " +
                        "before initContent, you must make sure the essential arguments has been injected")
            container.removeAllViews()
            mBinding= ViewAlbumEditBinding.inflate(LayoutInflater.from(container.context),container,true)
        }else
        {
            mBinding= ViewAlbumEditBinding.inflate(LayoutInflater.from(container.context),container,false)
        }
    }

    /**
     * Binds the duration and album rows to their click handlers; mBinding must already exist, so
     * attachView has to run first.
     */
    override fun detachView()
    {
        mBinding.layerDuration.setOnClickListener { onDurationClick(it) }
        mBinding.layerAlbum.setOnClickListener { onImagesClick(it) }
    }

    override fun getRootView(): FrameLayout
    {
        return mBinding.root
    }

    override fun getBinding(): ImageManager
    {
        return imageManager
    }
    override val currentStyle: AppWidgetAlbum
        get() = album

    override suspend fun applyTemplate(template: TemplateWidgetStyleModel)
    {
        // Size falls back to 0, and when settingsJsonStr is null the method returns here, leaving
        // visibility, duration and images as they were.
        size = template.size ?: 0
        val settingsJsonStr = template.settingsJsonStr ?: return
        val settingJson = JSONObject(settingsJsonStr)
        val defImage = settingJson.optString("photo_default_image")
        val imgBgList = mutableListOf<ImageItem>()
        val imgContentList = mutableListOf<ImageItem>()
        // Version 2 stores one background URL string, skipped when empty; any other version stores
        // an array, and each entry is added without an emptiness check.
        if (template.styleVersion == 2)
        {
            val bgImg = settingJson.optString("background_image")
            if (!TextUtils.isEmpty(bgImg)) imgBgList.add(ImageItem(1, null, bgImg, ImageType.Background))
        } else
        {
            val array = settingJson.optJSONArray("background_image")
            if (array != null)
            {
                for (index in 0 until array.length())
                {
                    imgBgList.add(ImageItem(1, null, array.optString(index), ImageType.Background))
                }
            }
        }
        if (!TextUtils.isEmpty(defImage))
        {
            imgContentList.add(ImageItem(1, null, defImage, ImageType.Content))
        }
        // A parse failure is logged and uploaded, and editableList stays null, which
        // setEditableVisibility treats as everything editable.
        val editJsonStr = settingJson.optJSONArray("edit_enable")?.toString()
        var editableList: List<String>? = null
        try
        {
            editableList = JsonUtils.gson.fromJson(editJsonStr, List::class.java) as List<String>?
        } catch (e: Exception)
        {
            JsonUtils.logError("Error occured when safe parse json. String:$editJsonStr", upload = true, throwable = e)
            e.printStackTrace()
        }
        setEditableVisibility(editableList)

        // Version 2 templates get newStyle 1, all others 0; the duration is then reset to 15000
        // ms.
        currentStyle.newStyle=if(template.styleVersion==2) 1 else 0
        updateIntervalDuration(15000L)
        refreshImageViews(imgContentList)
        // The default list also becomes imageManager.images, the list refreshImageViews falls back
        // to when given no content images.
        setImageItems(imgContentList)
        setBackgroundImages(imgBgList)
    }

    override suspend fun applyWidgetStyle(style: AppWidgetStyle)
    {
        size = style.size ?: 0
        // Throws ClassCastException if the style is not an AppWidgetAlbum; setAlbum then makes it
        // the object later edits write to.
        val albumStyle = style as AppWidgetAlbum
        setAlbum(albumStyle)
        setEditableVisibility(style.editableList)

        val backgrounds=mutableListOf<ImageItem>()
        val contents=mutableListOf<ImageItem>()

        // The stored border path becomes the single background item, parsed as a Uri instead of
        // kept as a URL string.
        backgrounds.add(ImageItem(0,Uri.parse(albumStyle.borderPath),null,ImageType.Background))
        setBackgroundImages(backgrounds)

        albumStyle.images?.forEach { image->
            contents.add(ImageItem(0,Uri.parse(image?.imagePath),null,ImageType.Content))
        }
        refreshImageViews(contents)
        // A null stored duration leaves the current album value and footer text unchanged.
        albumStyle.intervalDuration?.let { updateIntervalDuration(it) }
    }

    fun setAlbum(value: AppWidgetAlbum)
    {
        album = value
    }


    private fun setEditableVisibility(list: List<String>?)
    {
        // A null list shows both rows; otherwise a row shows only when its key is listed, e.g.
        // ["photo_duration"] hides the album row but keeps the duration row, and with it
        // contentLayout, which hides only when both rows are hidden.
        mBinding.layerAlbum.setVisible(list?.contains("photo_images") ?: true)
        mBinding.layerDuration.setVisible(list?.contains("photo_duration") ?: true)
        mBinding.contentLayout.setVisible(mBinding.layerAlbum.isVisible || mBinding.layerDuration.isVisible)
    }


    /**
     * 设置背景图片
     */
    private fun setBackgroundImages(data: List<ImageItem>)
    {
       imageManager.backgroundImages = data
       notifyChanged()
    }

    fun setImageItems(data: List<ImageItem>)
    {
        imageManager.images = data.toMutableList()
    }
    
    private fun collectImageItems(): List<ImageItem>
    {
        val items= mutableListOf<ImageItem>()
        // The item imageManager returns for the current size, if any, comes first, followed by the
        // content images; prepared results keep this order.
        imageManager.getImageAt(size)?.let { items.add(it) }
        imageManager.contentImages?.forEach { items.add(it) }
        return items
    }


    /**
     * 设置时长并更新时长文字
     */
    fun updateIntervalDuration(duration: Long)
    {
        // currentStyle is album, so the value is saved with the style.
        currentStyle.intervalDuration = duration
        mBinding.footerText.text = CalendarUtils.formatDuration(duration)
    }

    override fun notifyChanged()
    {
        changeCallback?.invoke()
    }

    fun refreshImageViews(images: List<ImageItem>?)
    {
        // Every item is retyped as Content before becoming imageManager.contentImages; null input
        // changes nothing and sends no notification.
        images?.forEach { it.imgType = ImageType.Content }
        images?.let {
            imageManager.contentImages = it
            notifyChanged()
            when (it.size)
            {
                // With no pictures both previews are hidden, and the default images, when set,
                // become the content list again, so dispatchEditState still finds content to save.
                0 ->
                {
                    mBinding.run {
                        subtitleText.text = ""
                        pictureFirst.hide()
                        pictureSecond.hide()
                    }
                    // 没有内容图片时改用默认图片
                    imageManager.images?.let { ig-> imageManager.contentImages = ig ; notifyChanged()}
                }
                1 ->
                {
                    mBinding.run {
                        subtitleText.text = ""
                        pictureFirst.show()
                        pictureSecond.hide()
                    }
                    ImageUtil.displayImage(mBinding.pictureFirst, it[0])
                }
                2 ->
                {
                    mBinding.run {
                        subtitleText.text = ""
                        pictureFirst.show()
                        pictureSecond.show()
                    }
                    ImageUtil.displayImage(mBinding.pictureFirst, it[0])
                    ImageUtil.displayImage(mBinding.pictureSecond, it[1])
                }
                else ->
                {
                    // Always true here, since sizes 0 to 2 are handled above; e.g. five images
                    // show the first two previews and the subtitle 等5张.
                    if(it.size>2){
                        mBinding.run {
                            subtitleText.show()
                            pictureFirst.show()
                            pictureSecond.show()
                            subtitleText.text = "等${it.size}张"
                        }
                        ImageUtil.displayImage(mBinding.pictureFirst, it[0])
                        ImageUtil.displayImage(mBinding.pictureSecond, it[1])
                    }
                }
            }
        }
    }

    private suspend fun downloadImageItemAndNext(): List<ImageItem>?
    {
        val items=collectImageItems()
        // 每张图片各自在后台协程中准备，任一失败则返回 null
        val deferredList = items.map { item->
            CoroutineScope(Dispatchers.Default).async { prepareImageItem(context,item,size) }
        }
        // Awaiting in list order keeps each result at its item's position; the first failing await
        // cancels every job and the whole batch is reported as null.
        val result = mutableListOf<ImageItem>()
        try
        {
            deferredList.forEach { result.add(it.await()) }
        } catch (e: Exception)
        {
            deferredList.forEach { it.cancel() }
            return null
        }
        return result
    }

    override fun dispatchEditState(callback: (Boolean) -> Unit)
    {
        // An unknown edit state or an empty content list reports false at once, without starting
        // any preparation.
        val mode = getState()
            ?:return run {
                context.toast("当前状态未知")
                callback(false)
            }
        if (imageManager.contentImages.isNullOrEmpty())
        {
            context.toast("请选择相册图片")
            callback(false)
            return
        }
        // Runs once the lifecycle is at least CREATED; a null batch reports false and leaves album
        // untouched.
        lifecycleScope.launchWhenCreated {
            val items = downloadImageItemAndNext()
            if (items != null)
            {
                // Each background item overwrites borderPath, so with several the last one wins.
                items.forEach { ig->
                    if(ig.imgType==ImageType.Background) album.borderPath="${ig.uri}"
                }
                // Each content item becomes an AlbumAppWidgetImage tied to album.id and stamped
                // with the current time, replacing the previous image list.
                val images=mutableListOf<AlbumAppWidgetImage>()
                items.filter { ig->ig.imgType==ImageType.Content }.forEach { ig->
                    images.add(AlbumAppWidgetImage(album.id,"${ig.uri}",System.currentTimeMillis()))
                }
                album.images=images
                // A template spec creates and stores a new style, a stored-style spec updates the
                // existing widget; both map success and failure onto the Boolean callback.
                when (mode)
                {
                    is WidgetEditorSpec.TemplateEditorSpec ->
                        applyTemplateStyle(mode.template,{callback(true)},{callback(false)})
                    is WidgetEditorSpec.StoredStyleEditorSpec ->
                        updateWidget(context, lifecycleScope, viewModel, album,{callback(true)},{callback(false)})
                }
            } else
            {
                callback(false)
            }
        }
    }

    private suspend fun applyTemplateStyle(template:TemplateWidgetStyleModel,onSuccess: ((String)->Unit)?=null,onFailure: ((String)->Unit)?=null)
    {
        // Copies the template's identity and metadata into album, stamps the creation time, and
        // takes groupId from the first group entry, or null when there is none.
        val style = currentStyle
        style.styleId = template.id
        style.styleName= template.name ?: ""
        style.styleDesc = template.desc?:""
        style.size=size
        style.createTime=System.currentTimeMillis()
        style.vip = if (template.vipAvailable) 1 else 0
        style.groupId= template.groupInfo?.getOrNull(0)?.groupId
        style.editableList=template.newTemplateSettings?.editEnable
        // A null failure message is passed on as an empty string.
        createWidgetStyleAndInsertToDb(context, lifecycleScope, viewModel, currentStyle,{ onSuccess?.invoke(it) },{ onFailure?.invoke(it.orEmpty()) })
    }

    /**
     * 相册图片点击事件，打开图片选择框
     */
    private fun onImagesClick(v: View)
    {
        // Opens with the current content images preselected, at most 9, in one column; the list
        // handed to the cancel callback refreshes the previews and content images, while the
        // selection callback does nothing.
        ImagePickerDialog.Builder()
            .setFragmentManager(context.supportFragmentManager)
            .setSelectedItems(imageManager.contentImages)
            .setOnCancel {
                refreshImageViews(it)
            }
            .setOnSelected {  }
            .setMaxCount(9)
            .setColumnCount(1)
            .setOnCloseListener(closeKeyboardListener)
            .show()
    }

    /**
     * 时长点击事件
     */
    private fun onDurationClick(v: View)
    {
        // Stores the picked duration in album and the footer, then signals the keyboard listener.
        showIntervalPicker {
            updateIntervalDuration(it)
            closeKeyboardListener?.onConfirm()
        }
    }

    /**
     * Cancelling ends the picker flow with the same onConfirm signal as a selection.
     */
    private fun onPickerCancel(v: View?)
    {
        closeKeyboardListener?.onConfirm()
    }

    /**
     * 时长选取器
     */
    private fun showIntervalPicker(onSelected: ((Long)->Unit)?)
    {
        // Preselects a preset from the current duration, null counting as 0: e.g. 90000 ms is
        // above 60000 but not 120000, giving index 4, while exactly 15000 ms gives 0.
        val index: Int = when
        {// 按当前时长确定默认选项
            album.intervalDuration ?: 0L > 3600000L -> 6
            album.intervalDuration ?: 0L > 120000L -> 5
            album.intervalDuration ?: 0L > 60000L -> 4
            album.intervalDuration ?: 0L > 45000L -> 3
            album.intervalDuration ?: 0L > 30000L -> 2
            album.intervalDuration ?: 0L > 15000L -> 1
            else -> 0
        }
        // The keyboard listener is told to close before the picker opens, and outside taps cannot
        // dismiss the picker.
        closeKeyboardListener?.onClose()
        SinglePickerBuilder(context)
            .addOnCancelClickListener { onPickerCancel(it) }
            .setDefaultIndex(index)
            .setOutSideCancelable(false)
            .addOnIntervalSelectListener { duration ->
                onSelected?.invoke(duration)
                closeKeyboardListener?.onConfirm()
            }
            .build().show()
    }


}
