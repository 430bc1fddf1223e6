/*
 * Edits a calendar widget's look by keeping one mutable AppWidgetCalendar record and writing every
 * setting into it, along with background images, a content image, alignment and a size index held
 * beside it. The record is filled either from a saved AppWidgetCalendar or from a template model,
 * and the template's styleVersion picks between the old and new settings formats. When the add
 * button is pressed, collectImageItems chooses the images for the current size.
 * downloadImageItemAndNext then resolves or downloads them one at a time on the IO dispatcher and
 * writes the resulting URIs into the record. Back on the main thread, the record is either saved
 * as a new style or used to update the widget. A comma-separated editEnable list stored in the
 * record decides which edit sections hideDisabledEditViews hides.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralviria.main.business.widget.edit.ForWidget
import com.ralviria.main.databinding.ViewCalendarEditBinding
import com.ralviria.main.model.database.AppWidgetCalendar
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.net.TemplateWidgetStyleModel
import com.ralviria.main.util.logError
import com.ralviria.main.util.showToast
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.winston.FileDownloadListener
import helper.ColorConverter
import helper.FontManager
import helper.ImageDownloader
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * the editor class for calendar widget
 */
abstract class ParentCalendarWidgetEditor(
    val context: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope
) : BaseWidgetEditor() {

    /**
     * Holds either one background image used for every size, or three images indexed by size;
     * collectImageItems ignores any other count.
     */
    private var imageItems: List<ImageItem>? = null
    /**
     * Only collected when size is not 0, and for templates only set when the calendar detail view
     * is off.
     */
    private var contentImage: ImageItem? = null
    /**
     * Size index 0, 1 or 2, set by setPageIndex; it selects the background image and is passed to
     * ImageDownloader.resolve.
     */
    var size = 0
        private set
    /**
     * Both fields mirror the last setTextAlign call of their own type; the defaults are horizontal
     * 0 and vertical 2.
     */
    private var horizontalAlign = 0
    private var verticalAlign = 2
    /**
     * The single record that every setter writes into; setCalendarStyle replaces it whole, so
     * edits made to the previous record are not carried over.
     */
    private var mCalendarStyle: AppWidgetCalendar = AppWidgetCalendar()
    
    /**
     * return current calendar style
     */
    val calendarStyle: AppWidgetCalendar
        get() = mCalendarStyle

    var mWidgetImageWrapper: WidgetImageWrapper =
        WidgetImageWrapper(ForWidget.Type.Calendar)
        private set
    override val editorState: WidgetImageWrapper
        get() = mWidgetImageWrapper

    /**
     * Each key names one section that hideDisabledEditViews hides when the key is absent from the
     * record's editEnable list.
     */
    val editKeys = listOf("back_image", "color", "font", "layout")

    /**
     * applies a saved calendar style to the editor
     */
    open suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        // Styles of any other type are ignored.
        if(style is AppWidgetCalendar) {
            // Installed first so that the setters below write into the loaded record rather than
            // into the default one.
            setCalendarStyle(style)
            // setPageIndex only forwards the size to the mode in TemplateMode, so here it just
            // sets the size field.
            calendarStyle.size?.let { setPageIndex(it) }

            // The stored Int is turned into hex and then parsed back by setTextColor2, which gives
            // the same value.
            style.textColor?.let { textColor -> setTextColor2(ColorConverter.Default.toHex(textColor)) }
            style.fontName?.let { fontName -> setFontName(fontName) }
            val imageItems = ArrayList<ImageItem>()
            // A saved background is a local URI (type 0), so one item serves every size; when
            // there is no path, imageItems is left as it was.
            style.backgroundImgPath?.let { backgroundImgPath ->
                imageItems += ImageItem(type = 0, uri = Uri.parse(backgroundImgPath))
                setImageItems(imageItems)
            }
            style.backgroundColor?.let { backgroundColor ->
                setBackgroundColor2(ColorConverter.Default.toHex(backgroundColor)) }


            val showDetail = style.showCalendarDetail
            setShowDetail(showDetail == 1)
            // The content image is only restored when the detail view is off.
            if(style.contentImgPath.isNullOrBlank().not() && showDetail != 1){
                setContentImage(
                    ImageItem(type = 0, uri = Uri.parse(style.contentImgPath))
                )
            }

            val textAlign = style.textAlign
            // The record keeps a single align value: 0 and 1 are horizontal, while 2 and 3 are
            // vertical. For example, 3 sets verticalAlign to 3 and leaves horizontalAlign as it
            // was.
            when(textAlign) {
                0 -> setTextAlign(0, 1)
                1 -> setTextAlign(1, 1)
                2 -> setTextAlign(2, 2)
                3 -> setTextAlign(3, 2)
                else -> {}
            }
        }
    }

    /**
     * apply the template or the saved widget style depending on the mode, finishing the page on failure
     */
    override suspend fun applyTemplateOrWidget(){
        try {
            // The mode is copied into a local val so that the when branches can smart-cast it.
            when (val mode = mode) {
                is EditMode.TemplateMode -> {
                    applyTemplate(mode.model)
                }

                is EditMode.WidgetMode -> {
                    // If style is null, the NPE is caught below like any other failure.
                    applyWidgetStyle(mode.style!!)
                }

                else -> {}
            }
        }catch (e: Exception){
            // Any failure while applying closes the hosting activity.
            context.finish()
        }
    }

    /**
     * 应用模版中的设置
     */
    override suspend fun applyTemplate(model: TemplateWidgetStyleModel){
        // Version 0 reads the old templateSettings; any other version reads newTemplateSettings.
        if(model.styleVersion == 0){
            model.templateSettings?.let { settings ->
                settings.foregroundColorHex?.let { colorHex->
                    setTextColor2(colorHex)
                }
                settings.fontName?.let { fontName ->
                    setFontName(fontName)
                }
                settings.backgroundColorHex?.let { colorHex ->
                    setBackgroundColor2(colorHex)
                }

                val imageItems = ArrayList<ImageItem>()
                // Each non-blank URL becomes a remote item (type 1). Blank URLs are skipped, so
                // the list can end up with a count other than 1 or 3, which leaves no background.
                settings.backgroundImage?.let { images ->
                    for (image in images) {
                        if (image.isNotBlank()) {
                            imageItems += ImageItem(type = 1, url = image)
                        }
                    }
                }
                // This is called even when the list is empty, and then it clears
                // backgroundImgPath.
                setImageItems(imageItems)

                // The flag is a nullable Boolean, and only true turns the detail view on.
                if (settings.calendarNeedDetail == true) {
                    setShowDetail(settings.calendarNeedDetail)
                } else {
                    setShowDetail(false)
                }

                settings.calendarDefaultImage?.let { image ->
                    if (settings.calendarNeedDetail != true && image.isNotBlank()) {
                        setContentImage(ImageItem(type = 1, url = image))
                    }
                }

                // Missing flags default to left (0) horizontally and top (2) vertically. Both
                // calls always run, so textAlign ends up with the vertical value: with
                // calendarMediumLeft=false and calendarLargeTop=true, horizontalAlign is 1,
                // verticalAlign is 2 and textAlign is 2.
                if(settings.calendarMediumLeft == null) {
                    setTextAlign(0, 1)
                }
                else {
                    setTextAlign(if(settings.calendarMediumLeft) 0 else 1, 1)
                }
                if(settings.calendarLargeTop == null) {
                    setTextAlign(2, 2)
                }
                else {
                    setTextAlign(if(settings.calendarLargeTop) 2 else 3, 2)
                }
            }
        }else{
            model.newTemplateSettings?.let { settings ->
                settings.foregroundColorHex?.let { colorHex->
                    setTextColor2(colorHex)
                }
                settings.fontName?.let { fontName ->
                    setFontName(fontName)
                }
                settings.backgroundColorHex?.let { colorHex ->
                    setBackgroundColor2(colorHex)
                }

                val imageItems = ArrayList<ImageItem>()
                // The new format carries at most one background URL.
                if (!settings.backgroundImage.isNullOrBlank()) {
                    imageItems += ImageItem(type = 1, url = settings.backgroundImage)
                }
                setImageItems(imageItems)

                if (settings.calendarNeedDetail == true) {
                    setShowDetail(settings.calendarNeedDetail)
                } else {
                    setShowDetail(false)
                }

                settings.calendarDefaultImage?.let { image ->
                    if (settings.calendarNeedDetail != true && image.isNotBlank()) {
                        setContentImage(ImageItem(type = 1, url = image))
                    }
                }

                // Unlike the old format, a null flag here leaves the current alignment unchanged.
                if(settings.calendarMediumLeft != null) {
                    setTextAlign(if(settings.calendarMediumLeft) 0 else 1, 1)
                }

                if(settings.calendarLargeTop != null) {
                    setTextAlign(if(settings.calendarLargeTop) 2 else 3, 2)

                }
                settings.editEnable?.let {
                    // A text form such as "[color, font]" becomes "color, font", which
                    // hideDisabledEditViews later splits on commas and trims. Text shorter than
                    // two characters is skipped.
                    val string = it.toString()
                    // strip the surrounding brackets of the list's text form
                    if (string.length - 1 >= 1) {
                        calendarStyle.editEnable = string.substring(1, string.length - 1)
                    }
                }
                calendarStyle.newStyle = 1

            }
        }
    }

    /**
     * 收集所有设置好的图片
     */
    fun collectImageItems(): ArrayList<ImageItem> {
        val collected = ArrayList<ImageItem>()
        imageItems?.let { images ->
            if(images.size == 3){
                // With three images, size picks the index, so size 1 takes the second item.
                val item = when (size) {
                    0 -> {
                        images.getOrNull(0)
                    }
                    1 -> {
                        images.getOrNull(1)
                    }
                    2 -> {
                        images.getOrNull(2)
                    }
                    else -> {
                        null
                    }
                }
                item?.let {
                    // The tag tells downloadImageItemAndNext which path to fill. It is set on the
                    // shared item itself.
                    it.tag = "background"
                    collected += it
                }
            }
            else if(images.size == 1){
                images.getOrNull(0)?.let {
                    it.tag = "background"
                    collected += it
                }
            }

        }
        contentImage?.let {
            // The small size (0) never includes the content image.
            if (size != 0){
                it.tag = "content"
                collected += it
            }
        }
        return collected
    }

    /**
     * 为下一步保存桌面做准备
     */
    fun downloadImageItemAndNext(nextCallback: (Boolean) -> Unit) {
        val imageTobeDownload = collectImageItems()
        val imageDownloaded = ArrayList<ImageItem>()
        // Downloads run one after another, and each suspends until its callback resumes it.
        lifecycleScope.launch(Dispatchers.IO) {
            for (item in imageTobeDownload) {
                try {
                    val downloadedItem = downloadImageItem(item)
                    imageDownloaded += downloadedItem
                }catch (e: Throwable){
                    logError("Error occured in downloadImageItemAndNext", throwable = e)
                    withContext(Dispatchers.Main) { nextCallback(false) }
                    return@launch
                }
            }

            // Each item's URI now points to a local file or a resolved URI, and the tag chooses
            // the field it goes into.
            for (item in imageDownloaded) {
                if (item.tag == "background") {
                    mCalendarStyle.backgroundImgPath = item.uri.toString()
                }
                else if (item.tag == "content"){
                    mCalendarStyle.contentImgPath = item.uri.toString()
                }
            }

            // The callback is always delivered on the main thread.
            withContext(Dispatchers.Main) { nextCallback(true) }
        }
    }

    /**
     * 保存模版到数据库 从而可以添加到桌面上
     */
    fun saveTemplateStyle(model: TemplateWidgetStyleModel, onSuccess: (String) -> Unit, onFailure: (String) -> Unit){

        // Metadata comes from the template, and size comes from the current page index.
        mCalendarStyle.styleId = model.id
        mCalendarStyle.styleName = model.name.orEmpty()
        mCalendarStyle.styleDesc = model.desc.orEmpty()
        mCalendarStyle.size = size
        // The vip flag is read only from templateSettings; when that is null, it is 0.
        mCalendarStyle.vip = if(model.templateSettings?.vipAvailable == true) 1 else 0

        mCalendarStyle.createTime = System.currentTimeMillis()
        mCalendarStyle.groupId = model.groupInfo?.getOrNull(0)?.groupId
        createWidgetStyleAndTryPinIt(
            context,
            lifecycleScope,
            viewModel,
            calendarStyle,
            onSuccess,
            onFailure
        )
    }

    /**
     * 根据模版规定 隐藏一些设置按钮
     */
    fun hideDisabledEditViews(mBinding: ViewCalendarEditBinding){
        // When editEnable is null, nothing is hidden. When it is empty, splitting gives [""], so
        // all four sections are hidden.
        val editEnable = mCalendarStyle.editEnable
        if(editEnable != null){
            val editableList = editEnable.split(",").map { it.trim() }
            for(item in editKeys){
                if(item !in editableList){
                    when(item){
                        "color" -> {
                            mBinding.colorSetting.visibility = View.GONE
                        }
                        "layout" -> {
                            mBinding.layoutSetting.visibility = View.GONE
                        }
                        "back_image" -> {
                            mBinding.backImageSetting.visibility = View.GONE
                        }
                        "font"->{
                            mBinding.fontSetting.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }


    /**
     * download the images, then save or update the widget and report the result
     */
    override fun onAddButtonClick(callback: (Boolean) -> Unit) {
        val mode = mode
        // With no mode, the user sees a toast and the caller gets false straight away.
        if(mode == null){
            showToast(context, "当前状态未知")
            callback(false)
            return
        }
        if(mode is EditMode.TemplateMode) {
            // Template mode saves a new style, and widget mode updates the existing widget. Both
            // do so only after every image has been prepared.
            downloadImageItemAndNext { success ->
                if (success) {
                    saveTemplateStyle(mode.model, { callback(true) }, { callback(false) })
                }
                else {
                    callback(false)
                }
            }
        }
        else if(mode is EditMode.WidgetMode){
            downloadImageItemAndNext { success->
                if(success){
                    updateWidget(context, lifecycleScope, viewModel, calendarStyle, {callback(true)}, {callback(false)})
                }
                else{
                    callback(false)
                }
            }
        }
    }

    /**
     * 模版重置
     */
    fun resetToTemplate() = lifecycleScope.launchWhenStarted {
        // launchWhenStarted holds back until the lifecycle is at least STARTED. If there is no
        // viewModel or no template, it returns without changing anything.
        val template = viewModel?.fetchTemplateWidgetById() ?: return@launchWhenStarted
        applyTemplate(template)
    }

    /**
     * download target image and resume the coroutine
     */
    private suspend fun downloadImageItem(item: ImageItem): ImageItem {
        // Turns the callback-based download into a suspend call. The continuation must be resumed
        // exactly once on every path.
        return suspendCoroutine { continuation ->
            val type = item.type
            val imageStr = item.url
            val imageUri = item.uri
            // Type 1 with a URL is downloaded. Type 0 with a URI is resolved right away using the
            // current size. Anything else fails with IllegalArgumentException, which
            // downloadImageItemAndNext treats as a failed save.
            if (type == 1 && !imageStr.isNullOrBlank()) {
                ImageDownloader.download(
                    imageStr,
                    ImageDownloadCallback(item, continuation, this@ParentCalendarWidgetEditor)
                )
            } else if (type == 0 && imageUri != null) {
                item.uri = ImageDownloader.resolve(imageUri, size, context)
                continuation.resume(item)
            } else {
                continuation.resumeWithException(IllegalArgumentException())
            }
        }
    }
    /**
     * Resumes the waiting coroutine either with the item pointing at the downloaded file, or with
     * the error after posting a toast on the UI thread.
     */
    internal class ImageDownloadCallback(
        private val item: ImageItem,
        private val continuation: Continuation<ImageItem>,
        private val editor: ParentCalendarWidgetEditor
    ) : FileDownloadListener() {

        override fun onImageDownloaded(file: File) {
            item.uri = file.toUri()
            continuation.resume(item)
        }

        override fun onError(throwable: Throwable) {
            editor.context.runOnUiThread(ErrorToastRunnable(editor))
            continuation.resumeWithException(throwable)
        }

        internal class ErrorToastRunnable(
            private val editor: ParentCalendarWidgetEditor
        ) : Runnable {

            override fun run() {
                showToast(editor.context, "保存素材时出现错误")
            }
        }
    }

    /**
     * A null color clears the background color. Otherwise, Color.parseColor throws
     * IllegalArgumentException on a malformed hex string.
     */
    open fun setBackgroundColor2(color: String?) {
        if(color == null){
            calendarStyle.backgroundColor = null
        }
        else {
            mCalendarStyle.backgroundColor = Color.parseColor(color)
        }
    }

    /**
     * Only a null or empty list clears backgroundImgPath; otherwise the old path stays until a
     * download overwrites it.
     */
    open fun setImageItems(images: List<ImageItem>?){
        imageItems = images
        if(images.isNullOrEmpty()){
            calendarStyle.backgroundImgPath = null
        }
    }
    open fun setContentImage(imageItem: ImageItem){
        contentImage = imageItem
    }

    fun getContentImage(): ImageItem? = contentImage

    @CallSuper
    open fun setFontName(ttfPath: String) {
        // A .ttf path is replaced with FontManager's default name, and other values are stored as
        // given.
        if(FontManager.isTtfFile(ttfPath)){
            mCalendarStyle.fontName = FontManager.defaultFontName()
        }
        else{
            mCalendarStyle.fontName = ttfPath
        }

    }

    /**
     * Stored as 1 or 0, which is how applyWidgetStyle reads it back.
     */
    open fun setShowDetail(show: Boolean) {
        mCalendarStyle.showCalendarDetail = if(show) 1 else 0
    }

    /**
     * Type 1: horizontal align
     * Type 2: vertical align
     */
    open fun setTextAlign(value: Int, type: Int){
        // Any type other than 1 or 2 updates neither field, but it still overwrites textAlign
        // below.
        when(type){
            1 -> { this.horizontalAlign = value }
            2 -> { this.verticalAlign = value }
            else -> {}
        }
        // The record's textAlign always holds the value from the most recent call, whichever axis
        // it was for.
        mCalendarStyle.textAlign = value
    }

    open fun setTextColor2(color: String?) {
        // A null color leaves the text color unchanged, unlike setBackgroundColor2, which clears
        // the background color.
        color?.let { mCalendarStyle.textColor = Color.parseColor(it) }
    }

    fun getVerticalAlign(): Int = verticalAlign

    /**
     * This setter and setHorizontalAlign change only the local field, not the record's textAlign.
     */
    fun setVerticalAlign(align: Int) {
        verticalAlign = align
    }

    fun getHorizontalAlign(): Int = horizontalAlign

    fun setHorizontalAlign(align: Int) {
        horizontalAlign = align
    }

    /**
     * The setters write into whichever record is current, so this must come before them, as it
     * does in applyWidgetStyle.
     */
    fun setCalendarStyle(calendarStyle: AppWidgetCalendar) {
        mCalendarStyle = calendarStyle
    }

    @CallSuper
    override fun setPageIndex(index: Int){
        // Indices outside 0 to 2 are ignored and the size stays as it was. Only TemplateMode also
        // forwards the matching size to the mode.
        when(index){
            0 -> {
                size = 0
                if(mode is EditMode.TemplateMode){
                    mode?.setSize(ForWidget.Size.Small)
                }
            }
            1 -> {
                size = 1
                if(mode is EditMode.TemplateMode){
                    mode?.setSize(ForWidget.Size.Middle)
                }
            }
            2 -> {
                size = 2
                if(mode is EditMode.TemplateMode){
                    mode?.setSize(ForWidget.Size.Large)
                }
            }
            else -> {

            }
        }
    }
}
