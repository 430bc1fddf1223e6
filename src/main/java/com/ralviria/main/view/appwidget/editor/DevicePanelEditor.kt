/*
 * Drives the device-panel widget editor. It inflates the editor layout and fills an
 * AppWidgetDevicePanel either from a server template (applyTemplate) or from a saved style
 * (applyWidgetStyle). It then keeps the views and the ImageManager in step with that panel as the
 * user picks backgrounds, effects, fonts, text color and health-code options. Every apply helper
 * writes into currentStyle, which simply returns the panel field, so setPanel must run before
 * anything reads the style. Saving goes through dispatchEditState, which checks the health code
 * and prepares slot images on the IO dispatcher; it then either updates a stored style or inserts
 * a new one built from the template.
 */
package com.ralviria.main.view.appwidget.editor

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.belvotro.dwarf.utils.DToast
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewDevicePanelEditorBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.backgroundType
import com.ralviria.main.model.entity.ext.getBgColorItem
import com.ralviria.main.model.entity.ext.getGradientItem
import com.ralviria.main.model.entity.ext.getRealBackType
import com.ralviria.main.model.entity.ext.hasHealthCode
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.JumpApp
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.lazyPublished
import com.ralviria.main.util.logFailure
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.util.setVisible
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.dialog.FontPickerDialog
import com.ralviria.main.view.appwidget.dialog.HealthCodePickerDialog
import com.ralviria.main.view.appwidget.dialog.SheetJumpAppDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.FontRegistry
import drawable.ColorBackgroundDrawable
import drawable.CircleBackgroundDrawable
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 设备设置的控件层
 */
class DevicePanelEditor(
    val context: FragmentActivity,
    val lifecycleScope: LifecycleCoroutineScope,
    private val onClose: (() -> Unit)?
) : BaseWidgetEditor() {
    /**
     * Assigned only in attachView; touching any view through it before attachView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ViewDevicePanelEditorBinding

    /**
     * Starts as an empty panel and is replaced by setPanel. The editor does not copy it, so every
     * edit mutates the object that was passed in.
     */
    private var panel: AppWidgetDevicePanel = AppWidgetDevicePanel()

    /**
     * Holds the background, effect and device-item images that getBinding hands out;
     * dispatchEditState later collects slot images from it.
     */
    private val imageListManager = ImageManager(AppWidget.Type.DevicePanel)
    /**
     * Starts at 1, but applyTemplate and applyWidgetStyle overwrite it and use 0 when their source
     * has no size. It picks the image layout built in applyDeviceItemImages and is passed to
     * effectImgUrl and to image preparation.
     */
    private var size = 1

    /**
     * 微信健康码二维码弹窗
     */
    private val healthCodePickerDialog by lazyPublished {
        // Built on first use. Its callback stores the chosen code's target, user name and display
        // name in currentStyle, together with the editor's current jump-app key.
        HealthCodePickerDialog(context, closeKeyboardListener) {
            logInfo("healthCode selected, $it", "DevicePanelEditor")
            currentStyle.apply {
                healthCodeTarget = it.getQrcodeTarget()
                wechatQrcodeUsername = it.userName
                qrcodeName = it.name
                // The qualifier is needed because inside apply an unqualified jumpAppKey would
                // resolve to the style's own property.
                jumpAppKey = this@DevicePanelEditor.jumpAppKey
            }
            mBinding.tvQrcodeName.text = it.name
        }
    }

    /**
     * 健康码跳转应用弹窗
     */
    private var jumpAppKey: String? = "ALIPAY"
    /**
     * Picking another app stores its key, passes it to the health-code dialog and clears the
     * chosen QR target and its label. checkHealthCodeValid then blocks saving until a new code is
     * picked.
     */
    private val sheetJumpAppDialog by lazyPublished {
        SheetJumpAppDialog(context, closeKeyboardListener) {
            jumpAppKey = it.key
            healthCodePickerDialog.jumpToAppKey(it.key)
            mBinding.tvJumpAppName.text = it.name
            currentStyle.healthCodeTarget = null
            mBinding.tvQrcodeName.text = null
        }
    }

    /**
     * Registered on the background selector in initBackImageSelector, and routes each kind of
     * choice into the matching apply helper.
     */
    private val multiBackgroundSelectorCallback = object : MultiBackgroundSelectorView.BackgroundSelectorCallback {
        override fun onDefaultSelected() {
            // 0, 1: 纯色; 2: 渐变; 3: 图片
            when (currentStyle.applyDefault()) {
                BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> {
                    applyBgColorItem(currentStyle.getBgColorItem())
                }
                BackRealType.TYPE_GRADIENT -> {
                    applyGradientItem(currentStyle.getGradientItem())
                }
                BackRealType.TYPE_IMAGE -> {
                    applyImageItems(
                        mutableListOf(
                            ImageItem(
                                resTpe = 0,
                                uri = currentStyle.backgroundImg?.let {
                                    // A null backgroundImg gives a null uri, so the single default
                                    // image item then carries no source.
                                    Uri.parse(it)
                                },
                                imgTag = ImageTag.Default
                            )
                        )
                    )
                }
            }
        }

        override fun onColorSelected(clicked: View, item: BgColorItem) {
            applyBgColorItem(item)
        }

        override fun onGradientSelected(clicked: View, item: GradientItem) {
            applyGradientItem(item)
        }

        // The selector's read-only list is copied because applyImageItems is declared with a
        // mutable list at its call sites.
        override fun onImagesSelected(images: List<ImageItem>) {
            applyImageItems(images.toMutableList())
        }
    }

    /**
     * Called after each style change; it does nothing when no close callback was supplied.
     */
    fun invokeOnClose() {
        onClose?.invoke()
    }

    /**
     * The Job returned by resetToTemplate is not awaited, so the reset finishes asynchronously.
     */
    override fun onReset() {
        resetToTemplate()
    }

    /**
     * 选择效果
     */
    private fun applyEffectItem(item: WidgetEffectItem?) {
        // A null item or a null key clears the effect key, the effect image and the manager's
        // effect images. Otherwise one remote effect image is stored, and its URL depends on the
        // current size.
        if (item?.key == null) {
            currentStyle.apply {
                effectKey = null
                effectImg = null
            }
            getBinding().effectImages = null
        } else {
            currentStyle.effectKey = item.key
            getBinding().effectImages = listOf(
                ImageItem(
                    resTpe = 1,
                    url = item.effectImgUrl(size)
                )
            )
        }
        invokeOnClose()
    }

    private fun applyFontName(fontName: String?) {
        // A system font name is stored as the registry's default key, while the label below still
        // shows the display name of the name that was passed in.
        if (FontRegistry.isSystemFontName(fontName)) {
            currentStyle.fontName = FontRegistry.getDefaultFontKey()
        } else {
            currentStyle.fontName = fontName
        }
        invokeOnClose()
        mBinding.includeEditableItems.nameText.text = FontRegistry.displayNameOf(fontName)
    }

    /**
     * 获取[TemplateWidgetStyleModel], 用[applyTemplate]应用最新的设置默认值, 对有关的[View]进行更新
     */
    fun resetToTemplate(): Job = lifecycleScope.launchWhenStarted {
        val viewModel = this@DevicePanelEditor.viewModel ?: return@launchWhenStarted
        val template = viewModel.fetchTempModel() ?: return@launchWhenStarted
        isEditLocked = true
        applyTemplate(template)
    }

    /**
     * 依据模版[TemplateWidgetStyleModel]初始化[AppWidgetDevicePanel]
     */
    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        // Without devicePanelSettings nothing changes, not even size. Otherwise size takes the
        // model's value, or 0 when it has none.
        val settings = model.devicePanelSettings ?: return
        size = model.size ?: 0
        updateEditableItems(settings.editEnable)
        // The true flag clears the effect key and selects the default tab before any template
        // background is applied.
        updateBackgroundView(true)
        // Only the first non-empty source applies: image URL, then single color hex, then gradient
        // list. A template with both an image and a color hex therefore gets only the image.
        if (!settings.backgroundImage.isNullOrEmpty()) {
            applyImageItems(
                mutableListOf(
                    ImageItem(
                        resTpe = 1,
                        url = settings.backgroundImage,
                        imgTag = ImageTag.Default
                    )
                )
            )
        } else if (!settings.backgroundColorHex.isNullOrBlank()) {
            // A hex that does not parse stores null as both the default and the current background
            // color.
            val color = settings.backgroundColorHex.parseColorOrNull()
            currentStyle.apply {
                defaultBackgroundColor = color
                backgroundColor = color
            }
            applyBgColorItem(currentStyle.getBgColorItem())
        } else if (!settings.backgroundColorHexes.isNullOrEmpty()) {
            currentStyle.apply {
                defaultBackgroundColors = settings.backgroundColorHexes
                backgroundColors = settings.backgroundColorHexes
            }
            applyGradientItem(currentStyle.getGradientItem())
        }
        // An unparsable foreground hex makes applyTextColor return early, leaving the previous
        // text color in place.
        applyTextColor(settings.foregroundColorHex.parseColorOrNull())
        // The health-code rows are wired only when the template names a jump app. applyJumpApp
        // gets no key here, so the app label is resolved from null.
        if (settings.jumpApp != null) {
            applyJumpApp()
            updateHealthCode()
        }
        applyFontName(settings.fontName)
        currentStyle.devicePanelType = settings.devicePanelType
        // A styleVersion of 2 maps to newStyle 1; any other value, including null, maps to 0.
        currentStyle.newStyle = if (model.styleVersion == 2) 1 else 0
        currentStyle.size = size
        currentStyle.devicePanelItemColor = settings.devicePanelItemColor
        // This runs last so that it reads the size set at the top of this method.
        applyDeviceItemImages(settings.devicePanelItemImages)
    }

    /**
     * 应用已保存的样式
     */
    override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        // The cast throws ClassCastException for any other style type.
        style as AppWidgetDevicePanel

        // This must run first, because every later call reads the panel through currentStyle.
        setPanel(style)
        // Size is read back from the panel that was just set, and is 0 when the saved style has
        // none.
        size = currentStyle.size ?: 0
        updateEditableItems(style.editableList)
        // Without the default flag the stored effect key is kept, and the tab follows the saved
        // background type.
        updateBackgroundView()
        applyTextColor(style.textColor)
        applyFontName(style.fontName)
        // Health-code state is restored only for panels that have one. The key is also copied to
        // the editor so that later QR picks store it again.
        if (currentStyle.hasHealthCode) {
            jumpAppKey = style.jumpAppKey
            applyJumpApp(style.jumpAppKey)
            updateHealthCode(style.qrcodeName)
        }
    }

    fun setPanel(panel: AppWidgetDevicePanel) {
        this.panel = panel
    }

    /**
     * 设置控件是否可以编辑
     */
    override fun updateEditableItems(editList: List<String>?) {
        // A null list makes every section visible. The keys checked are "health_code", "font",
        // "color" and "back_image".
        val panelBinding = mBinding.includeEditableItems
        mBinding.layerHealthCode.setVisible(editList?.contains("health_code") ?: true)
        panelBinding.layerFontStyle.setVisible(editList?.contains("font") ?: true)
        panelBinding.layerFontColor.setVisible(editList?.contains("color") ?: true)
        panelBinding.layerBackImage.setVisible(editList?.contains("back_image") ?: true)
        // The content area follows the visibility just set on the three layers. For example,
        // editList ["health_code"] hides it entirely.
        panelBinding.contentLayout.setVisible(
            panelBinding.layerFontStyle.isVisible
                    || panelBinding.layerFontColor.isVisible
                    || panelBinding.layerBackImage.isVisible
        )
    }

    override fun attachView(container: ViewGroup, firstEnter: Boolean) {
        // On first entry the keyboard listener must already be injected. The container is then
        // cleared and the layout is inflated into it.
        if (firstEnter) {
            if (closeKeyboardListener == null) {
                throw IllegalStateException("before initContent, you must make sure the essential arguments has been injected")
            }
            container.removeAllViews()
            mBinding = ViewDevicePanelEditorBinding.inflate(
                LayoutInflater.from(context),
                container,
                true
            )
        } else {
            // Later entries inflate without attaching, so this new root is not added to the
            // container here.
            mBinding = ViewDevicePanelEditorBinding.inflate(
                LayoutInflater.from(context),
                container,
                false
            )
        }
    }

    /**
     * 更新背景, 选中底部选项栏
     */
    private fun updateBackgroundView(defaultApply: Boolean = false) {
        // With defaultApply the effect key is cleared first, so the selector shows no effect and
        // goes straight to the default tab.
        val selector = mBinding.includeEditableItems.viewBackgroundSelector
        if (defaultApply) {
            currentStyle.effectKey = null
        }
        selector.selectEffect(currentStyle.effectKey)
        // A stored background type of "default_back" also shows the default tab, whatever colors
        // or images the style holds.
        if (defaultApply || currentStyle.backgroundType == "default_back") {
            selector.selectDefault()
            return
        }
        // 0, 1: 纯色; 2: 渐变; 3: 图片
        when (currentStyle.getRealBackType()) {
            BackRealType.TYPE_TRANSPARENT, BackRealType.TYPE_COLOR -> {
                selector.selectColor(currentStyle.getBgColorItem())
            }
            BackRealType.TYPE_GRADIENT -> {
                val item = currentStyle.getGradientItem()?.apply {
                    // The gradient preview takes the current text color, or 0 when none is set.
                    textColor = currentStyle.textColor ?: 0
                }
                selector.selectGradient(item)
            }
            BackRealType.TYPE_IMAGE -> {
                selector.selectImage(
                    ImageItem(
                        resTpe = 0,
                        uri = currentStyle.backgroundImg?.let {
                            Uri.parse(it)
                        }
                    )
                )
            }
            else -> {
                selector.selectDefault()
            }
        }
    }

    /**
     * 初始化字体颜色选择
     */
    private fun initFontColorSelector() {
        val panelBinding = mBinding.includeEditableItems
        // The picker opens on the current text color, and its result goes through applyTextColor.
        panelBinding.layerFontColor.setOnClickListener {
            ColorPickerDialog.show(
                context.supportFragmentManager,
                this@DevicePanelEditor::applyTextColor,
                closeKeyboardListener,
                currentStyle.textColor
            )
        }
    }

    /**
     * 初始化字体样式选择
     */
    private fun initFontStyleSelector() {
        val panelBinding = mBinding.includeEditableItems
        panelBinding.layerFontStyle.setOnClickListener {
            // The builder is configured through static setters on every click, so each open uses
            // the current style's values.
            FontPickerDialog.FontPickerDialogBuilder.setFragmentManager(context.supportFragmentManager)
            FontPickerDialog.FontPickerDialogBuilder.setFontSizeCallback { fontName, _ ->
                fontName?.substring(0, fontName.indexOf("."))?.let { applyFontName(it) }
            }
            FontPickerDialog.FontPickerDialogBuilder.setListener(closeKeyboardListener)
            FontPickerDialog.FontPickerDialogBuilder.setWidgetType(AppWidget.Type.DevicePanel)
            // When the style has no font yet, "default-font" is sent as the preselected name.
            FontPickerDialog.FontPickerDialogBuilder.setDefaultFontName(currentStyle.fontName ?: "default-font")
            FontPickerDialog.FontPickerDialogBuilder.show()
        }
    }

    private fun initBackImageSelector() {
        val panelBinding = mBinding.includeEditableItems
        val selector = panelBinding.viewBackgroundSelector
        selector.setBackgroundCallback(multiBackgroundSelectorCallback)
        selector.setTransparentEffectCallback { _, item ->
            applyEffectItem(item)
        }
    }

    override fun detachView() {
        // These install the click listeners and selector callbacks for font color, font style and
        // background, so they need mBinding to be inflated.
        initFontColorSelector()
        initFontStyleSelector()
        initBackImageSelector()
    }

    override fun dispatchEditState(callback: (Boolean) -> Unit) {
        // The checks run in order: health code, then editor state (a null state shows a toast),
        // and each failure reports false immediately.
        if (!checkHealthCodeValid()) {
            callback.invoke(false)
            return
        }
        val state = getState()
        if (state == null) {
            context.toastRes(R.string.ds_error_invalid_args)
            callback.invoke(false)
            return
        }
        lifecycleScope.launchWhenCreated {
            // Image preparation runs on the IO dispatcher behind the loading dialog. getOrThrow
            // rethrows a failed result into the catch, where it is logged and turned into null.
            val imageList = withContext(Dispatchers.IO) {
                return@withContext try {
                    Dialog.onLoading(context) {
                        getBinding().collectSlotImages(size).map {
                            prepareImageItem(context, it, size)
                        }
                    }.getOrThrow()
                } catch (e: Exception) {
                    logFailure("Fail to download the image: ${e.message}", "DevicePanelEditor")
                    null
                }
            }
            // A failed preparation reports false and skips saving.
            if (imageList == null) {
                return@launchWhenCreated callback.invoke(false)
            }
            // A stored style is updated in place, and a template produces a new style. Both map
            // success to true and failure to false, and the messages are dropped.
            when (state) {
                is WidgetEditorSpec.StoredStyleEditorSpec -> {
                    updateWidget(
                        context,
                        lifecycleScope,
                        viewModel,
                        currentStyle,
                        { callback.invoke(true) },
                        { callback.invoke(false) }
                    )
                }
                is WidgetEditorSpec.TemplateEditorSpec -> {
                    applyTemplateStyle(
                        state.template,
                        { callback.invoke(true) },
                        { callback.invoke(false) }
                    )
                }
            }
        }
    }

    /**
     * 用模版信息填充当前样式后保存
     */
    private suspend fun applyTemplateStyle(
        model: TemplateWidgetStyleModel,
        hasChanged: (String) -> Unit,
        hasNotChanged: (String) -> Unit
    ) {
        // Metadata is filled from the template before insertion. A null name or description
        // becomes an empty string, vip becomes 1 or 0, groupId comes from the first group or is
        // null, and createTime is the current time.
        currentStyle.apply {
            styleId = model.id
            styleName = model.name ?: ""
            styleDesc = model.desc ?: ""
            size = this@DevicePanelEditor.size
            createTime = System.currentTimeMillis()
            vip = if (model.vipAvailable) 1 else 0
            groupId = model.groupInfo?.getOrNull(0)?.groupId
            editableList = model.devicePanelSettings?.editEnable
        }
        // A null failure message is passed on as an empty string.
        createWidgetStyleAndInsertToDb(context, lifecycleScope, viewModel, currentStyle, hasChanged, { hasNotChanged(it.orEmpty()) })
    }

    /**
     * The getter reads panel on every access, so after setPanel all readers see the new object.
     */
    override val currentStyle: AppWidgetDevicePanel
        get() = panel

    override fun getRootView(): LinearLayout {
        return mBinding.root
    }

    override fun getBinding(): ImageManager {
        return imageListManager
    }

    private fun applyBgColorItem(item: BgColorItem?) {
        item ?: return
        // Clearing the background images stops the manager from still carrying an image background
        // once a color is chosen.
        getBinding().backgroundImages = null
        currentStyle.applyBackgroundColor(item.color)
        // A color item that has its own text color applies it, and applyTextColor then notifies;
        // otherwise the change is only announced.
        if (item.textColor == null) {
            invokeOnClose()
        } else {
            applyTextColor(item.textColor)
        }
    }

    private fun applyGradientItem(item: GradientItem?) {
        item ?: return
        // Clears the image background for the same reason as the color path. The gradient's text
        // color is then applied, and applyTextColor ignores a null value.
        getBinding().backgroundImages = null
        currentStyle.applyBackgroundGradient(item)
        applyTextColor(item.textColor)
    }

    private fun applyImageItems(list: List<ImageItem>?) {
        // A null or empty list is ignored. The whole list goes to the manager, but only its first
        // item is written into the style.
        if (list.isNullOrEmpty()) return
        getBinding().backgroundImages = list
        currentStyle.applyBackgroundImage(list.first())
        invokeOnClose()
    }

    /**
     * 设置字体颜色
     */
    private fun applyTextColor(color: Int?) {
        // A null color leaves both the preview and the style unchanged. The preview draws a circle
        // in the color on a white background.
        val textColor = color ?: return
        val colorView = mBinding.includeEditableItems.arrowImage
        colorView.setImageDrawable(CircleBackgroundDrawable(textColor))
        colorView.background = ColorBackgroundDrawable(Color.WHITE)
        currentStyle.textColor = textColor
        invokeOnClose()
    }

    /**
     * 二维码显示文案
     */
    fun updateHealthCode(qrcodeName: String? = null) {
        // Sets the label and wires the QR row; the health-code dialog is created on the first
        // click.
        mBinding.tvQrcodeName.text = qrcodeName
        mBinding.layerQrcodeSelect.setOnClickListener {
            healthCodePickerDialog.showDialog()
        }
    }

    /**
     * 更新电池, 天气等图标
     */
    fun applyDeviceItemImages(devicePanelItemImages: List<String>?) {
        // The first three entries are always date, weather and battery. Size 0 needs at least 7
        // entries (wifi, bluetooth, hotspot, flower), and size 1 needs at least 9 (device info,
        // wifi, bluetooth, hotspot, QR code, flower). Any other size keeps only the first three.
        if (devicePanelItemImages == null) return
        val temp = mutableListOf<ImageItem>(
            ImageItem(
                resTpe = 1,
                url = devicePanelItemImages[0],
                imgType = ImageType.DateBg
            ),
            ImageItem(
                resTpe = 1,
                url = devicePanelItemImages[1],
                imgType = ImageType.WeatherBg
            ),
            ImageItem(
                resTpe = 1,
                url = devicePanelItemImages[2],
                imgType = ImageType.BatteryBg
            ),
        )
        when (size) {
            0 -> {
                temp.apply {
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[3],
                            imgType = ImageType.WifiBg
                        )
                    )
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[4],
                            imgType = ImageType.BluetoothBg
                        )
                    )
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[5],
                            imgType = ImageType.WifiApBg
                        )
                    )
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[6],
                            imgType = ImageType.FlowerBg
                        )
                    )
                }
            }
            1 -> {
                temp.apply {
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[3],
                            imgType = ImageType.DeviceInfoBg
                        )
                    )
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[4],
                            imgType = ImageType.WifiBg
                        )
                    )
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[5],
                            imgType = ImageType.BluetoothBg
                        )
                    )
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[6],
                            imgType = ImageType.WifiApBg
                        )
                    )
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[7],
                            imgType = ImageType.QRCodeBg
                        )
                    )
                    add(
                        ImageItem(
                            resTpe = 1,
                            url = devicePanelItemImages[8],
                            imgType = ImageType.FlowerBg
                        )
                    )
                }
            }
        }
        // Replaces the manager's device-item images in one assignment.
        getBinding().images = temp
    }

    /**
     * 原始[AppWidgetDevicePanel]中保存了跳转应用的[AppWidgetDevicePanel.jumpAppKey], Key值与[JumpApp]中的key相对应
     */
    fun applyJumpApp(name: String? = null) {
        // The label is looked up from the key and the key is forwarded to the QR dialog. The
        // editor's own jumpAppKey field is not changed here.
        mBinding.tvJumpAppName.text = JumpApp.getNameByKey(name)
        mBinding.layerJumpAppSelect.setOnClickListener {
            sheetJumpAppDialog.show()
        }
        healthCodePickerDialog.jumpToAppKey(name)
    }

    /**
     * 预保存前的数据检查
     */
    fun checkHealthCodeValid(): Boolean {
        // Saving is blocked, with a toast, only when the panel has a health code and no target has
        // been chosen.
        if (currentStyle.hasHealthCode && currentStyle.healthCodeTarget.isNullOrBlank()) {
            DToast.showShort(context, R.string.health_code_not_chosen)
            return false
        }
        return true
    }

}
