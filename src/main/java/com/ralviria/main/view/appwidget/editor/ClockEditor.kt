/*
 * Drives an editor screen for clock widget styles, writing every choice from the font, text
 * colour, background and effect controls into the ClockSettings of currentStyle and sending a
 * numbered message through the style's handler so the preview redraws. A style comes in through
 * applyTemplate or applyWidgetStyle, after which updateEditableUi brings the controls in line with
 * the settings. attachView must run first, because every other method reads the lateinit binding.
 * On create or update, remote and picked images are saved concurrently into a per-widget directory
 * on the IO dispatcher, their local URIs are written back into the settings, and the entity is
 * then stored through the base class helpers.
 */
package com.ralviria.main.view.appwidget.editor

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.JsonObject
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.databinding.ViewClockEditorBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.copyFromModel
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.settings.ClockSettings
import com.ralviria.main.model.settings.getBackgroundType
import com.ralviria.main.model.settings.getBgColorItem
import com.ralviria.main.model.settings.getClockTextColorD
import com.ralviria.main.model.settings.getGradientItem
import com.ralviria.main.model.settings.realBackType
import com.ralviria.main.model.settings.getTextColor
import com.ralviria.main.model.settings.setTextColor
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.logE
import com.ralviria.main.util.toJson
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.dialog.FontPickerDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.FontRegistry
import com.ralviria.main.view.appwidget.util.ImageUtil
import drawable.ColorBackgroundDrawable
import drawable.CircleBackgroundDrawable
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ralviria.main.util.logD

/**
 * Holds the style being edited in currentStyle and, after applyWidgetStyle, a deep copy of it in
 * savedEntity as the baseline for cleaning up files after an update.
 */
class ClockEditor(
  private val context: FragmentActivity,
  private val scope: LifecycleCoroutineScope,
  private val onFinished: (() -> Unit)?
) : BaseWidgetEditor() {
  /**
   * Used for every image download, image save and frame save, so disk and network work stays off
   * the main thread.
   */
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
  /**
   * Collects the background and effect images chosen in this session; performCreate and
   * performUpdate save whatever collectImages returns.
   */
  private val imageManager = ImageManager(AppWidget.Type.Clock)

  override fun getBinding(): ImageManager = imageManager
  override var currentStyle: AppWidgetEntity = AppWidgetEntity(AppWidget.Type.Clock)
  /**
   * Deep copy of the loaded style; tryDeleteResource deletes files it references that currentStyle
   * no longer uses, then replaces it with a fresh copy.
   */
  private var savedEntity: AppWidgetEntity? = null
  /**
   * Parent directory of the stored fore frame file; performUpdate reuses its name so updated
   * images go into the same directory.
   */
  private var frameDir: File? = null
  /**
   * Every selection edits clockSettings, adjusts imageManager.backgroundImages so the right images
   * get saved, and sends message 111 to refresh the preview.
   */
  private val backgroundCallback = object : MultiBackgroundSelectorView.BackgroundSelectorCallback {
    override fun onColorSelected(v: View, colorItem: BgColorItem) {
      // Dropping the picked images stops an earlier image choice from being saved over the colour.
      imageManager.backgroundImages = null
      clockSettings?.applyBackgroundColor(colorItem.color)
      widgetHandle?.sendMessageWithArgs(111)
      applyTextColor(colorItem.textColor)
    }

    override fun onImagesSelected(imageItems: List<ImageItem>) {
      // An empty list returns before anything changes; only the first item goes into the settings,
      // but the whole list is kept for saving.
      val imageItem = imageItems.getOrNull(0) ?: return
      imageManager.backgroundImages = imageItems.toMutableList()
      clockSettings?.applyBackgroundImage(imageItem)

      widgetHandle?.sendMessageWithArgs(111)
    }

    override fun onGradientSelected(v: View, graItem: GradientItem) {
      imageManager.backgroundImages = null
      clockSettings?.applyBackgroundGradient(graItem)
      applyTextColor(graItem.textColor)
      widgetHandle?.sendMessageWithArgs(111)
    }

    override fun onDefaultSelected() {
      // The text colour is reapplied only when applyDefault returns 2.
      val isApplied = clockSettings?.applyDefault(true)
      if (isApplied == 2) {
        applyTextColor(clockSettings?.getTextColor())
      }
      // When a separate clock text colour exists it is passed as withFont, so the text colour can
      // be applied a second time here with a different clock colour.
      clockSettings?.getClockTextColorD()?.let {
        applyTextColor(clockSettings?.getTextColor(), it)
      }
      // An http background is stored as a remote item of kind 1 so it is downloaded at save time;
      // any other value leaves nothing to save.
      if (clockSettings?.backgroundImage?.startsWith("http") == true) {
        val imageItem = ImageItem(
          1,
          url = clockSettings?.backgroundImage
        )
        imageManager.backgroundImages = mutableListOf(imageItem)
      } else {
        imageManager.backgroundImages = null
      }

      widgetHandle?.sendMessageWithArgs(111)
    }
  }
  /**
   * Set only by attachView; any access before that throws UninitializedPropertyAccessException.
   */
  private lateinit var binding: ViewClockEditorBinding
  override fun getRootView(): LinearLayout = binding.root

  /**
   * Null when the entity's settings are not ClockSettings, and then every write made through it
   * does nothing.
   */
  internal val clockSettings: ClockSettings?
    get() = currentStyle.settings as? ClockSettings

  private val savedClockSettings: ClockSettings?
    get() = savedEntity?.settings as? ClockSettings

  /**
   * Read from currentStyle each time, so assigning a new currentStyle also changes where the
   * messages go.
   */
  private val widgetHandle: LifecycleHandler?
    get() = currentStyle.h

  companion object {}

  /**
   * Wires the click listeners for the font, colour and background controls, which needs binding to
   * be inflated already.
   */
  override fun detachView() {
    initFontStyleSelector()
    initTextColorSelector()
    initBackgroundSelector()
  }

  /**
   * Waits for the STARTED state; with no template model nothing happens, otherwise isTemplateReset
   * is set before applying so updateBackgroundSelector treats the background as a URL.
   */
  override fun onReset() {
    scope.launchWhenStarted {
      val templateModel = viewModel?.getTempModel() ?: return@launchWhenStarted
      isTemplateReset = true
      applyTemplate(templateModel)
    }
  }

  private fun forwardEffectSelected(widgetEffectItem: WidgetEffectItem?) {
    // A null item or a null key clears both the effect key and the effect image.
    if (widgetEffectItem?.key != null) {
      clockSettings?.apply {
        effectKey = widgetEffectItem.key
        // The effect image URL depends on the current widget size.
        effectImage = widgetEffectItem.effectImgUrl(currentStyle.size)
      }

      val resImage = ImageItem(
        1,
        url = clockSettings?.effectImage
      )
      imageManager.effectImages = listOf(resImage)
    } else {
      clockSettings?.apply {
        effectKey = null
        effectImage = null
      }
      imageManager.effectImages = null
    }

    // Sent in both branches, so the preview also redraws when the effect is removed.
    widgetHandle?.sendMessageWithArgs(115)
  }

  private fun initBackgroundSelector() {
    val bgSelector = binding.includeEditableItems.viewBackgroundSelector
    bgSelector.setBackgroundCallback(backgroundCallback)
    bgSelector.setTransparentEffectCallback { _, effectItem ->
      forwardEffectSelected(effectItem)
    }
  }

  /**
   * Each step writes back into the settings and sends its own preview message, so calling this
   * redraws font, colour and background.
   */
  fun updateEditableUi() {
    updateEditableItems(clockSettings?.editable)
    val textColor = clockSettings?.getTextColor()
    // Does nothing when getTextColor returns null, since applyTextColor ignores a null colour.
    applyTextColor(textColor, clockSettings?.clockTextColor)
    forwardFontSelected(clockSettings?.fontName)
    updateBackgroundSelector()
  }

  private fun updateBackgroundSelector() {
    val backgroundSelector = binding.includeEditableItems.viewBackgroundSelector
    backgroundSelector.selectEffect(clockSettings?.effectKey)
    // When editing is locked, any existing selection is cleared before the selection for the
    // background type is made.
    if (isEditLocked) {
      backgroundSelector.clearSelection()
    }
    when (clockSettings?.realBackType) {
      BackRealType.TYPE_COLOR, BackRealType.TYPE_TRANSPARENT -> {
        val colorItem = clockSettings?.getBgColorItem()
        backgroundSelector.selectColor(colorItem)
      }
      BackRealType.TYPE_GRADIENT -> {
        val graItem = clockSettings?.getGradientItem()
        backgroundSelector.selectGradient(graItem)
      }
      BackRealType.TYPE_IMAGE -> {
        val value = clockSettings?.backgroundImage
        // A blank image falls back to the default choice and returns early, which skips the
        // default_back check below.
        if (value.isNullOrBlank()) {
          backgroundSelector.selectDefault()
          return
        } else {
          // When locked or after a template reset the value is a remote URL (kind 1); otherwise it
          // is parsed as a local Uri (kind 0).
          if (isEditLocked || isTemplateReset) {
            val imgItem = ImageItem(
              1,
              url = value
            )
            backgroundSelector.selectImage(imgItem)
          } else {
            val imgItem = ImageItem(
              0,
              uri = Uri.parse(value)
            )
            backgroundSelector.selectImage(imgItem)
          }
        }
      }
      else -> {
        backgroundSelector.selectDefault()
      }
    }

    // A default_back background type overrides whatever selection was made above.
    if (clockSettings?.getBackgroundType() == "default_back") {
      backgroundSelector.selectDefault()
    }
  }

  /**
   * With attach true, closeKeyboardListener must already be set or a NullPointerException is
   * thrown; only then is the inflated view added to the container.
   */
  override fun attachView(container: ViewGroup, attach: Boolean) {
    binding = if (attach) {
      closeKeyboardListener
        ?: throw NullPointerException(
          "before initContent, you must make sure the essential arguments has been injected"
        )
      ViewClockEditorBinding.inflate(LayoutInflater.from(context), container, true)
    } else {
      ViewClockEditorBinding.inflate(LayoutInflater.from(context), container, false)
    }
  }

  /**
   * A null list shows all three rows because `!= false` is true for null; for example,
   * listOf("font") shows only the font row.
   */
  override fun updateEditableItems(editableList: List<String>?) {
    binding.includeEditableItems.apply {
      layerFontStyle.visibility = if (editableList?.contains("font") != false) {
        View.VISIBLE
      } else {
        View.GONE
      }
      layerFontColor.visibility = if (editableList?.contains("color") != false) {
        View.VISIBLE
      } else {
        View.GONE
      }
      layerBackImage.visibility = if (editableList?.contains("back_image") != false) {
        View.VISIBLE
      } else {
        View.GONE
      }

      // The whole content area is hidden when all three rows are gone.
      contentLayout.visibility =
        if (layerFontStyle.isVisible || layerFontColor.isVisible || layerBackImage.isVisible) {
          View.VISIBLE
        } else {
          View.GONE
        }
      // Background image shown without the font color row: no top margin for the gone anchor
      if (layerBackImage.isVisible && !layerFontColor.isVisible) {
        labelBackImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
          goneTopMargin = 0
        }
      }
    }
  }

  /**
   * The stored name becomes the default key for system fonts, but the displayed label is derived
   * from the font name passed in.
   */
  internal fun forwardFontSelected(font: String?) {
    val isDefaultFont = FontRegistry.isSystemFontName(font)
    clockSettings?.apply {
      fontName = if (isDefaultFont) FontRegistry.getDefaultFontKey() else font
    }
    binding.includeEditableItems.nameText.text = FontRegistry.displayNameOf(font)
    // Message 110 redraws the preview with the new font.
    widgetHandle?.sendMessageWithArgs(110)
  }

  private fun initFontStyleSelector() {
    val layerFontStyle = binding.includeEditableItems.layerFontStyle
    layerFontStyle.setOnClickListener {
      // Falls back to "default-font" as the preselected name when the settings have no font.
      val font = clockSettings?.fontName ?: "default-font"
      FontPickerDialog.FontPickerDialogBuilder
        .setFragmentManager(context.supportFragmentManager)
        .setFontSizeCallback { selectedFont: String?, _ -> forwardFontSelected(selectedFont) }
        .setListener(closeKeyboardListener)
        .setWidgetType(AppWidget.Type.Clock)
        .setDefaultFontName(font)
        .show()
    }
  }

  private fun initTextColorSelector() {
    val layerFontColor = binding.includeEditableItems.layerFontColor
    val fragmentManager = context.supportFragmentManager
    layerFontColor.setOnClickListener {
      // The picker callback goes through applyTextColor, so a null colour from the dialog changes
      // nothing.
      ColorPickerDialog.show(
        fragmentManager,
        { intColor: Int? -> applyTextColor(intColor) },
        closeKeyboardListener,
        clockSettings?.getTextColor()
      )
    }
  }

  /**
   * A null txtColor is ignored entirely; withFont sets a clock colour that differs from the text
   * colour, so applyTextColor(a, b) stores a as the text colour and b as clockTextColor, while
   * without it both get a.
   */
  internal fun applyTextColor(txtColor: Int?, withFont: Int? = null) {
    txtColor?.let {
      binding.includeEditableItems.arrowImage.apply {
        setImageDrawable(CircleBackgroundDrawable(it))
        background = ColorBackgroundDrawable(Color.WHITE)
      }
      clockSettings?.setTextColor(it)
      clockSettings?.clockTextColor = withFont ?: it
      // Message 109 carries the chosen text colour as its argument.
      widgetHandle?.sendMessageWithArgs(109, it)
    }
  }

  override suspend fun applyTemplate(template: TemplateWidgetStyleModel) {
    val settingsJsonStr = template.settingsJsonStr
    // A parse failure is logged and reported, and the `!!` below then throws a
    // NullPointerException out of this method.
    val rawJsonObject = try {
      JsonUtils.gson.fromJson(settingsJsonStr, JsonObject::class.java)
    } catch (err: Exception) {
      JsonUtils.logE(
        "Error occured when safe parse json. String:$settingsJsonStr",
        report = true,
        throwable = err
      )
      err.printStackTrace()
      null
    }!!

    // Fields are copied from the model first, then the settings JSON is deserialized onto the same
    // entity, and only then is the UI synced.
    currentStyle.copyFromModel(template)
    currentStyle.deserializeApi(rawJsonObject)
    updateEditableUi()
    logD("ClockEditor") {
      "parse... settings...\n ${clockSettings?.toJson()}"
    }
    notifyChanged()
    widgetHandle?.sendMessageWithArgs(100)
  }

  override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
    // Throws ClassCastException if the style is not an AppWidgetEntity.
    val widgetEntity = style as AppWidgetEntity
    this.currentStyle = widgetEntity
    this.savedEntity = widgetEntity.deepCopy()
    // toFile accepts only file-scheme URIs and throws IllegalArgumentException for any other
    // scheme.
    this.frameDir = widgetEntity.foreFrame?.toUri()?.toFile()?.parentFile

    updateEditableUi()

    logD("ClockEditor") {
      "parse... settings...\n ${clockSettings?.toJson()}"
    }
    notifyChanged()
    this.widgetHandle?.sendMessageWithArgs(100)
  }

  /**
   * A failure in performCreate comes back as the exception of the loading call's result and is
   * handed to onCatch.
   */
  override fun doCreate() {
    super.doCreate()
    scope.launch {
      Dialog.onLoading(context, "保存中") {
        performCreate(this@launch)
      }.exceptionOrNull()?.let {
        onCatch(it)
      }
    }
  }

  override fun doUpdate() {
    super.doUpdate()
    scope.launch {
      Dialog.onLoading(context, "更新中") {
        performUpdate(this@launch)
      }.exceptionOrNull()?.let {
        onCatch(it)
      }
    }
  }

  /**
   * Reports success first, then deletes unused files in the given scope on the IO dispatcher; a
   * deletion failure goes to onCatch.
   */
  internal fun onUpdateOk(scope: CoroutineScope) {
    callback?.invoke(true)
    scope.launch(dispatcher) {
      tryDeleteResource().exceptionOrNull()?.let {
        onCatch(it)
      }
    }
  }

  private suspend fun performCreate(scope: CoroutineScope) {
    // For example "clock_" followed by a random UUID, so each created widget gets its own
    // directory.
    val dirName = "${currentStyle.type.name.lowercase()}_${UUID.randomUUID()}"
    // All changes go into a deep copy, so currentStyle keeps its remote URLs if saving fails.
    val (newEntity, settings) = currentStyle.deepCopy().let { copyEntity ->
      copyEntity to copyEntity.settings as? ClockSettings
    }
    saveImages(scope, settings, dirName)
    imageManager.collectImages().map { imageItem ->
      scope.async(dispatcher) {
        trySave(imageItem, dirName)
      }
    }.forEach {
      // Results are awaited in the order of collectImages, and the first failed save throws out of
      // performCreate.
      applyImageToSettings(it.await().getOrThrow(), settings)
    }

    // The frame is rendered from the copy after its settings point to local files.
    val frameItem = saveFrame(dirName, newEntity).getOrThrow()
    newEntity.foreFrame = frameItem.uri?.toString()
    createWidgetStyleAndInsertToDb(
      context,
      this.scope, viewModel, newEntity,
      { callback?.invoke(true) },
      { callback?.invoke(false) }
    )
  }

  private suspend fun performUpdate(scope: CoroutineScope) {
    // Uses a new random directory when no fore frame directory is known.
    val dirName = frameDir?.name
      ?: "${currentStyle.type.name.lowercase()}_${UUID.randomUUID()}"
    // Remote settings images are downloaded only when editing is locked; otherwise the paths
    // already in the settings are kept.
    if (isEditLocked) {
      saveImages(scope, clockSettings, dirName)
    }
    imageManager.collectImages().map {
      scope.async(dispatcher) {
        trySave(it, dirName)
      }
    }.forEach {
      // Writes straight into the live settings of currentStyle, which are then passed to
      // updateWidget.
      applyImageToSettings(it.await().getOrThrow(), clockSettings)
    }
    updateWidget(
      context,
      this.scope, viewModel, currentStyle,
      { onUpdateOk(scope) },
      { callback?.invoke(false) }
    )
  }

  override fun notifyChanged() {
    onFinished?.invoke()
  }

  private suspend fun saveFrame(resDirName: String, entity: AppWidgetEntity): Result<ImageItem> {
    // A rendering failure becomes a null bitmap; checkNotNull then fails inside runCatching, so
    // the failure comes back in the Result.
    val bitmap: Bitmap? = runCatching {
      entity.bindLayout(context, false)?.viewBitmap
    }.getOrNull()
    return withContext(dispatcher) {
      runCatching {
        // Saved as kind 2 with extra "fore_frame".
        saveImageItemInnerFileDir(ImageItem(2, bitmap = checkNotNull(bitmap), extra = "fore_frame"), resDirName)
      }
    }
  }

  private suspend fun saveImages(scope: CoroutineScope, settings: ClockSettings?, resDirName: String) {
    // The template's default background goes to the second slot of the background images
    val defaultBackImage = settings?.default?.backgroundImage
    if (!defaultBackImage.isNullOrBlank()) {
      val defaultItem = ImageItem(
        1,
        url = defaultBackImage,
        imgType = ImageType.Background,
        imgTag = ImageTag.Default
      )
      // Null counts as -1: no images gives [default], one gives [picked, default], three or more
      // has index 1 replaced by the default.
      val size = imageManager.backgroundImages?.size ?: -1
      when {
        size <= 0 -> imageManager.backgroundImages = mutableListOf(defaultItem)
        size == 1 -> imageManager.backgroundImages = imageManager.backgroundImages?.plus(defaultItem)
        else -> imageManager.backgroundImages = imageManager.backgroundImages?.toMutableList()?.also { it[1] = defaultItem }
      }
    }

    // Each non-blank URL starts downloading at once; ifEmpty turns an empty or all-blank list into
    // null, which the assignment below writes back as null.
    val clockBackImgsD = settings?.clockBackgroundImages
      ?.filterNot { it.isBlank() }
      ?.map { image ->
        scope.async(dispatcher) {
          trySave(ImageItem(1, url = image), resDirName)
        }
      }
      ?.ifEmpty { null }
    val clockPtrImgsD = settings?.pointerImages
      ?.filterNot { it.isBlank() }
      ?.map { image ->
        scope.async(dispatcher) {
          trySave(ImageItem(1, url = image), resDirName)
        }
      }
      ?.ifEmpty { null }
    val clockDotImgD = settings?.dotImage?.takeIf { it.isNotBlank() }?.let { image ->
      scope.async(dispatcher) {
        trySave(ImageItem(1, url = image), resDirName)
      }
    }
    val clockTickImgD = settings?.tickShapeImage?.takeIf { it.isNotBlank() }?.let { image ->
      scope.async(dispatcher) {
        trySave(ImageItem(1, url = image), resDirName)
      }
    }

    // Awaited in list order, so paths keep their positions; a failed download or a missing local
    // URI throws and aborts the save.
    settings?.clockBackgroundImages = clockBackImgsD?.map { deferred ->
      val imgItem = deferred.await().getOrThrow()
      checkNotNull(imgItem.uri?.toString()) {
        "Download fail! from '${imgItem.url}'"
      }
    }?.toMutableList()
    settings?.pointerImages = clockPtrImgsD?.map { deferred ->
      val imgItem = deferred.await().getOrThrow()
      checkNotNull(imgItem.uri?.toString()) {
        "Download fail! from '${imgItem.url}'"
      }
    }?.toMutableList()
    // Stays null when there was no dot or tick image to download.
    settings?.dotImage = clockDotImgD?.await()?.getOrThrow()?.uri?.toString()
    settings?.tickShapeImage = clockTickImgD?.await()?.getOrThrow()?.uri?.toString()
  }

  private fun applyImageToSettings(imageItem: ImageItem, settings: ClockSettings?) {
    val uriStr = imageItem.uri?.toString()
    // Throws IllegalStateException when the save produced no URI, which aborts the create or
    // update.
    check(!uriStr.isNullOrBlank())
    when (imageItem.imgType) {
      ImageType.Background -> {
        // A Default tag marks the template's own background from saveImages, which belongs in the
        // default settings.
        if (imageItem.imgTag == ImageTag.Default) {
          settings?.default?.backgroundImage = uriStr
        } else {
          settings?.backgroundImage = uriStr
        }
      }
      // Images of any other type are ignored.
      ImageType.Effect -> settings?.effectImage = uriStr
      else -> {}
    }
  }

  // Deletes stored images that the saved widget used and the current one no longer does
  private suspend fun tryDeleteResource(): Result<Unit> = runCatching {
    // Paths are compared by exact string; nothing is deleted when the saved settings are null.
    val oldImages = savedClockSettings?.getImageList()
    val newImages = clockSettings?.getImageList()
    oldImages?.forEach { path ->
      if (newImages?.contains(path) != true) {
        ImageUtil.deleteLocalFile(path)
      }
    }
    // The images are reset and the baseline is refreshed only when every deletion succeeds, since
    // an exception skips the rest of the block.
    imageManager.resetImages()
    savedEntity = currentStyle.deepCopy()
    isTemplateReset = false
  }

  /**
   * Turns any save exception into a failed Result; callers rethrow it with getOrThrow.
   */
  internal suspend fun trySave(imageItem: ImageItem, resDirName: String): Result<ImageItem> = runCatching {
    saveImageItemInnerFileDir(imageItem, resDirName)
  }
}
