/*
 * Edits a weather app-widget style. It binds the editor layout and shows the current settings in
 * the font, text colour, background and icon-group selectors. Each user choice is written back
 * into the settings of currentStyle, and a numbered message then goes to the widget's
 * LifecycleHandler. Loading a template or a saved style runs refreshEditorState and then
 * fetchWeatherData, which fills the icon adapter and a weather cache shared through the companion
 * object and StaticWeatherInfo. doCreate and doUpdate run under a loading dialog: they copy images
 * into a per-widget resource directory in parallel on the IO dispatcher, point the settings at the
 * saved copies, and then create or update the stored widget.
 */
package com.ralviria.main.view.appwidget.editor

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.ralviria.main.R
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.appwidget.service.LocationCompat
import com.ralviria.main.base.BaseQuickViewBindingAdapter
import com.ralviria.main.base.BaseViewBindingHolder
import com.ralviria.main.databinding.ItemWeatherIconGroupBinding
import com.ralviria.main.databinding.ViewWeatherEditorBinding
import com.ralviria.main.model.card.BgColorItem
import com.ralviria.main.model.card.CheckableItem
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.ext.copyFromModel
import com.ralviria.main.model.net.WeatherDailyModel
import com.ralviria.main.model.net.WeatherHourlyModel
import com.ralviria.main.model.net.WeatherIconsModel
import com.ralviria.main.model.net.WeatherNowModel
import com.ralviria.main.model.net.WidgetEffectItem
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.settings.WeatherSettings
import com.ralviria.main.model.settings.WeatherStyle2
import com.ralviria.main.model.card.StaticWeatherInfo
import com.ralviria.main.model.settings.getBackgroundType
import com.ralviria.main.model.settings.getBgColorItem
import com.ralviria.main.model.settings.getGradientItem
import com.ralviria.main.model.settings.getTextColor
import com.ralviria.main.model.settings.realBackType
import com.ralviria.main.model.settings.setTextColor
import com.ralviria.main.model.typedef.BackRealType
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.WeatherRepo
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.JsonUtils
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.util.getElementAt
import com.ralviria.main.util.logE
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView
import com.ralviria.main.view.appwidget.dialog.ColorPickerDialog
import com.ralviria.main.view.appwidget.dialog.FontPickerDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageTag
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.FontRegistry
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.main.view.binding.ViewBindUtils
import drawable.CircleBackgroundDrawable
import drawable.ColorBackgroundDrawable
import android.graphics.drawable.GradientDrawable
import com.chad.library.adapter.base.listener.OnItemClickListener
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ralviria.main.util.logWarn

/**
 * Editor for Weather widgets. Work is launched in scope, which belongs to the host activity.
 * onFinished runs through finishEditing after each load, and also as the failure callback of a
 * save.
 */
open class WeatherEditor(
    val context: FragmentActivity,
    val scope: LifecycleCoroutineScope,
    val onFinished: (() -> Unit)?,
) : BaseWidgetEditor() {

    init {
        // Hands the activity lifecycle to the base editor as soon as the instance is built.
        setLifecycle(context.lifecycle)
    }

    /**
     * Set only by attachView, so detachView, getRootView and every method that touches views throw
     * if they run before it.
     */
    lateinit var binding: ViewWeatherEditorBinding
    /**
     * A deep copy of the style given to applyWidgetStyle, and the baseline for tryDeleteResource.
     * After each successful update it is replaced by a new copy of currentStyle.
     */
    var editingEntity: AppWidgetEntity? = null
    /**
     * The parent folder of the loaded style's foreFrame file. performUpdate reuses its name as the
     * resource directory, so an update saves into the same directory name instead of a new
     * UUID-based one. It stays null when the style has no foreFrame.
     */
    var frameDirectory: File? = null

    /**
     * applyWidgetStyle replaces this entity and applyTemplate modifies it in place. settingsOrNull
     * and widgetHandle read it again on every access.
     */
    override var currentStyle = AppWidgetEntity(AppWidget.Type.Weather)

    /**
     * Holds the picked background and effect images. performUpdate and performCreate save every
     * image it collects.
     */
    private val imageManager = ImageManager(AppWidget.Type.Weather)

    override fun getBinding(): ImageManager = imageManager

    val repo = WeatherRepo.getInstance()

    /**
     * Clicking a row or calling selectIndex reports the chosen position through applyIconIndex.
     */
    val icAdapter by lazy {
        IconsGroupAdapter(::applyIconIndex)
    }

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Each branch first sets imageManager.backgroundImages to match the choice. Colour and
     * gradient set it to null, so no background image is saved later.
     */
    val backgroundCallback =
        object : MultiBackgroundSelectorView.BackgroundSelectorCallback {
            override fun onColorSelected(v: View, colorItem: BgColorItem) {
                imageManager.backgroundImages = null
                applyBackgroundColor(colorItem)
            }

            override fun onDefaultSelected() {
                settingsOrNull?.applyDefault()
                // A remote default background is kept as one URL item so that saving downloads it.
                // Otherwise the manager holds no background image.
                if (settingsOrNull?.backgroundImage?.startsWith("http") == true) {
                    imageManager.backgroundImages =
                        mutableListOf(ImageItem(1, url = settingsOrNull?.backgroundImage))
                } else {
                    imageManager.backgroundImages = null
                }
                applyDefaultBackground()
            }

            override fun onImagesSelected(imageItems: List<ImageItem>) {
                // An empty list is ignored. The whole list is kept for saving, but only the first
                // item becomes the background.
                val bgImg = imageItems.getOrNull(0) ?: return
                imageManager.backgroundImages = imageItems.toMutableList()
                updateBackgroundImage(bgImg)
            }

            override fun onGradientSelected(v: View, graItem: GradientItem) {
                imageManager.backgroundImages = null
                applyBackgroundGradient(item = graItem)
            }
        }

    val widgetHandle: LifecycleHandler?
        get() = currentStyle.h

    /**
     * Null when the settings are not WeatherSettings. In that case the apply methods still update
     * views and send messages but store nothing.
     */
    val settingsOrNull: WeatherSettings?
        get() = currentStyle.settings as? WeatherSettings

    /**
     * The settings of the saved copy, not of the style being edited.
     */
    fun editingSettings(): WeatherSettings? =
        editingEntity?.settings as? WeatherSettings

    /**
     * Also clears the shared weather cache, so the next fetchWeatherData finds it incomplete and
     * loads it again.
     */
    override fun clearPendingMessages() {
        super.clearPendingMessages()
        currentNow = null
        dailyForecasts = null
        weeklyForecasts = null
        hourlyForecasts = null
        cityName = null
    }

    override fun getRootView(): LinearLayout {
        return binding.root
    }

    override fun onReset() {
        // launchWhenCreated waits until the lifecycle is at least CREATED. Nothing happens without
        // a viewModel or a temp model. Locking makes fetchWeatherData download icon groups again
        // and makes performUpdate save images again.
        scope.launchWhenCreated {
            val vm = viewModel ?: return@launchWhenCreated
            val t = vm.getTempModel()
            if (t != null) {
                isEditLocked = true
                applyTemplate(t)
            }
        }
    }

    override fun attachView(container: ViewGroup, immediately: Boolean) {
        // With immediately false the layout is only inflated, and the caller must add binding.root
        // to a parent itself. The check below throws NullPointerException when
        // closeKeyboardListener is missing.
        binding = if (immediately) {
            // Attaching immediately requires closeKeyboardListener to be injected first, because
            // the pickers pass it on.
            if (closeKeyboardListener == null) {
                throw NullPointerException("before initContent, you must make sure the essential arguments has been injected")
            }
            ViewWeatherEditorBinding.inflate(
                LayoutInflater.from(context),
                container,
                true
            )
        } else {
            ViewWeatherEditorBinding.inflate(
                LayoutInflater.from(context),
                container,
                false
            )
        }
    }

    /**
     * Wires the icon adapter, the font and colour pickers and the background selector. It must run
     * after attachView because binding is lateinit.
     */
    override fun detachView() {
        binding.recyclerView.adapter = icAdapter
        initFontStyleSelector()
        initTextColorSelector()
        initBackgroundSelector()
    }

    suspend fun collectWeatherData(currentCity: String) {
        // The shared city cache is written on the IO dispatcher. Empty cache entries are filled
        // from the stored weather, and the stored weather takes the cached data otherwise.
        withContext(dispatcher) {
            // cityName is always overwritten. For the other fields, after a fresh fetch the
            // companion values are copied into StaticWeatherInfo. After clearPendingMessages they
            // are null and take what StaticWeatherInfo already holds.
            cityName = currentCity
            StaticWeatherInfo.run {
                locality = currentCity
                if (currentNow == null) currentNow = now else now = currentNow
                if (dailyForecasts.isNullOrEmpty()) dailyForecasts = daily else daily = dailyForecasts
                if (weeklyForecasts.isNullOrEmpty()) weeklyForecasts = historicalDaily else historicalDaily = weeklyForecasts
                if (hourlyForecasts.isNullOrEmpty()) hourlyForecasts = hourly else hourly = hourlyForecasts
            }
        }
    }

    /**
     * Applies a template. The parsed settings JSON is deserialized after copyFromModel, so JSON
     * values replace the fields copied from the model. Views, icons and weather are then refreshed
     * in that order before editing finishes.
     */
    override suspend fun applyTemplate(model: TemplateWidgetStyleModel) {
        val settingsJsonStr = model.settingsJsonStr
        val json = (try {
            JsonUtils.gson.fromJson(settingsJsonStr, JsonObject::class.java)
        } catch (e: Exception) {
            JsonUtils.logE("Error occured when safe parse json. String:$settingsJsonStr", report = true, throwable = e)
            e.printStackTrace()
            null
        })!!
        currentStyle.copyFromModel(model)
        currentStyle.deserializeApi(json)
        refreshEditorState()
        fetchWeatherData()

        finishEditing()
        // Posted so that the handler callback is registered after the view's current layout pass.
        getRootView().post { notifyEditorChanged() }
        widgetHandle?.sendMessageWithArgs(100)
    }

    /**
     * style must be an AppWidgetEntity, otherwise the cast throws ClassCastException. The deep
     * copy taken here is what tryDeleteResource later compares against.
     */
    override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        val entity = style as AppWidgetEntity
        currentStyle = entity
        editingEntity = entity.deepCopy()
        frameDirectory = entity.foreFrame?.toUri()?.toFile()?.parentFile
        (settingsOrNull as? WeatherStyle2)?.createResource()
        refreshEditorState()
        fetchWeatherData()

        finishEditing()
        getRootView().post { notifyEditorChanged() }
        widgetHandle?.sendMessageWithArgs(100)
    }

    /**
     * Order: row visibility, font, selectors, then text colour. isHorizontal is true here, so a
     * loaded horTextColor is not replaced by textColor.
     */
    fun refreshEditorState() {
        checkUpdateLayoutVisibilityState(settingsOrNull?.editable)
        applyFontName(settingsOrNull?.fontName)
        refreshViews()
        val settings = settingsOrNull
        if (settings is WeatherStyle2) {
            applyTextColor(settings.textColor, true)
        } else {
            applyTextColor(settingsOrNull?.getTextColor(), true)
        }
    }

    suspend fun fetchWeatherData() {
        // Used only when the cache is complete. If it is incomplete, the city is resolved from the
        // location before fetching.
        var currentCity: String = cityName ?: "上海市"
        // While editing an unlocked saved style, the icon groups stored in the settings are shown.
        // Templates and locked edits fetch the groups from the repo and write them back into the
        // settings.
        if (!isTemplateState() && !isEditLocked) {
            icAdapter.setList(settingsOrNull?.weatherIconsGroup)
        } else {
            repo.fetchIconsGroup(settingsOrNull?.weatherIconIds).collect {
                icAdapter.setList(it)
                settingsOrNull?.weatherIconsGroup = it
            }
        }
        // selectIndex calls applyIconIndex, so this also stores the index and sends a message. An
        // out-of-range index selects nothing.
        icAdapter.selectIndex(settingsOrNull?.weatherIconsIndex ?: 0)

        // All five cache entries must be present to skip the network. A missing city alone causes
        // a full refetch.
        val existKits = (currentNow != null)
                && !dailyForecasts.isNullOrEmpty()
                && !weeklyForecasts.isNullOrEmpty()
                && !hourlyForecasts.isNullOrEmpty()
                && !cityName.isNullOrBlank()

        if (!existKits) {
            // Each emitted result fills the shared cache together with the city it belongs to. A
            // flow error goes to onCatch and the cache keeps what it had.
            currentCity = LocationCompat.resolveLocality(context)
            repo.fetchWeatherData(currentCity)
                .catch { onCatch(it) }
                .collect { weather ->
                    currentNow = weather.first
                    dailyForecasts = weather.second
                    // The weekly list always holds one element, built from the third result.
                    weeklyForecasts = listOf(weather.third.buildDaily())
                    hourlyForecasts = weather.forth
                    cityName = currentCity
                }
        }

        collectWeatherData(currentCity)
    }

    // Posted after the editor content is ready so the handler can call back into this editor
    fun notifyEditorChanged() {
        widgetHandle?.addCallback(this)
    }

    fun initBackgroundSelector() {
        // Registers the background callbacks and the transparent-effect callback on the same
        // selector view.
        binding.includeEditableItems.viewBackgroundSelector.run {
            setBackgroundCallback(backgroundCallback)
            setTransparentEffectCallback { _, item -> applyEffect(item) }
        }
    }

    /**
     * A null item or a null key clears the effect from both the settings and imageManager.
     * Otherwise the image URL is built for currentStyle.size. For WeatherStyle2, any drawable
     * cached in res.background is dropped in both cases.
     */
    fun applyEffect(item: WidgetEffectItem?) {
        if (item?.key == null) {
            settingsOrNull?.effectKey = null
            settingsOrNull?.effectImage = null
            imageManager.effectImages = null
        } else {
            settingsOrNull?.effectKey = item.key
            settingsOrNull?.effectImage = item.effectImgUrl(currentStyle.size)
            imageManager.effectImages = listOf(
                ImageItem(1, url = settingsOrNull?.effectImage)
            )
        }
        val settings = settingsOrNull
        if (settings is WeatherStyle2) {
            settings.res?.background = null
        }
        widgetHandle?.sendMessageWithArgs(115)
    }

    /**
     * view is unused. The parameter only lets this method serve as a click-listener reference. The
     * dialog opens on the stored font name, or on "default-font" when none is set.
     */
    fun onFontStyleClick(view: View) {
        FontPickerDialog.FontPickerDialogBuilder
            .setFragmentManager(context.supportFragmentManager)
            .setFontSizeCallback { fontName, _ -> applyFontName(fontName) }
            .setListener(closeKeyboardListener)
            .setWidgetType(AppWidget.Type.Weather)
            .setDefaultFontName(settingsOrNull?.fontName ?: "default-font")
            .show()
    }

    fun applyFontName(fontName: String?) {
        val isSystemFont = FontRegistry.isSystemFontName(fontName)
        // Any system font name is stored as FontRegistry.getDefaultFontKey(), while the label is
        // built from the name that was passed in.
        settingsOrNull?.fontName = if (isSystemFont) FontRegistry.getDefaultFontKey() else fontName
        binding.includeEditableItems.nameText.text = FontRegistry.displayNameOf(fontName)
        // Sent on every call, including the one from refreshEditorState.
        widgetHandle?.sendMessageWithArgs(110)
    }

    fun initFontStyleSelector() {
        binding.includeEditableItems.layerFontStyle.setOnClickListener(::onFontStyleClick)
    }

    fun initTextColorSelector() {
        // The picker opens on the current text colour. A null result is ignored by applyTextColor.
        val fm = context.supportFragmentManager
        binding.includeEditableItems.layerFontColor.setOnClickListener {
            ColorPickerDialog.show(
                fm,
                { colorInt: Int? -> applyTextColor(colorInt) },
                closeKeyboardListener,
                settingsOrNull?.getTextColor(),
            )
        }
    }

    /**
     * Returns with nothing changed when color is null. Otherwise it draws the swatch, stores the
     * colour and sends it with the message. Example: a picker choice sets both textColor and
     * horTextColor on WeatherStyle2, while the call from refreshEditorState (isHorizontal true)
     * sets only textColor.
     */
    fun applyTextColor(color: Int?, isHorizontal: Boolean = false) {
        color ?: return
        binding.includeEditableItems.arrowImage.run {
            setImageDrawable(CircleBackgroundDrawable(color))
            background = ColorBackgroundDrawable(-1)
        }
        val settings = settingsOrNull
        settings?.setTextColor(color)
        // 有的模版不一定有`horTextColor`字段
        if (settings is WeatherStyle2) {
            settings.textColor = color
            if (!isHorizontal) {
                settings.horTextColor = color
            }
        }
        widgetHandle?.sendMessageWithArgs(109, color)
    }

    fun applyBackgroundColor(item: BgColorItem) {
        val settings = settingsOrNull
        // The colour item also carries a text colour. applyTextColor therefore sends its own
        // message before this method's message.
        settings?.applyBackgroundColor(item.color)
        if (settings is WeatherStyle2) {
            settings.res?.background = ColorDrawable(item.color)
        }
        applyTextColor(item.textColor)
        widgetHandle?.sendMessageWithArgs(112)
    }

    fun applyDefaultBackground() {
        (settingsOrNull as? WeatherStyle2)?.createResource()
        widgetHandle?.sendMessageWithArgs(111)
    }

    fun applyBackgroundGradient(item: GradientItem) {
        val settings = settingsOrNull
        settings?.applyBackgroundGradient(item)
        if (settings is WeatherStyle2) {
            // The gradient runs from startColor at the bottom-right to endColor at the top-left,
            // matching what applyBackgroundGradient stored.
            settings.res?.background = GradientDrawable(GradientDrawable.Orientation.BR_TL, intArrayOf(item.startColor, item.endColor))
        }
        applyTextColor(item.textColor)
        widgetHandle?.sendMessageWithArgs(113)
    }

    fun refreshViews() {
        val selector = binding.includeEditableItems.viewBackgroundSelector
        // The effect is selected first and is independent of the background branch below.
        selector.selectEffect(settingsOrNull?.effectKey)
        val backType = settingsOrNull?.realBackType
        // Transparent and colour are both shown as a colour. Any other value clears the selector.
        if (backType == BackRealType.TYPE_COLOR || backType == BackRealType.TYPE_TRANSPARENT) {
            selector.selectColor(settingsOrNull?.getBgColorItem())
        } else if (backType == BackRealType.TYPE_GRADIENT) {
            selector.selectGradient(settingsOrNull?.getGradientItem())
        } else if (backType == BackRealType.TYPE_IMAGE) {
            // A blank image path shows the default choice and returns, skipping the check below.
            if (settingsOrNull?.backgroundImage.isNullOrBlank()) {
                selector.selectDefault()
                return
            }
            // An unlocked saved style stores a local path, so it is passed as a uri item of kind
            // 0. Templates and locked edits hold URLs, which are passed as kind 1.
            val targetUrl = if (!isEditLocked && !isTemplateState()) {
                ImageItem(0, settingsOrNull?.backgroundImage?.toUri())
            } else {
                ImageItem(1, url = settingsOrNull?.backgroundImage)
            }
            selector.selectImage(targetUrl)
        } else {
            selector.selectDefault()
        }
        // A "default_back" type overrides whatever the branches above selected.
        if (settingsOrNull?.getBackgroundType() == "default_back") {
            selector.selectDefault()
        }
    }

    fun updateBackgroundImage(item: ImageItem) {
        val settings = settingsOrNull
        // For WeatherStyle2, the cached res.background is cleared so the stored image takes its
        // place.
        settings?.applyBackgroundImage(item)
        if (settings is WeatherStyle2) {
            settings.res?.background = null
        }
        widgetHandle?.sendMessageWithArgs(114)
    }

    /**
     * A null list shows every row. contentLayout is hidden only when all three rows are hidden.
     * Example: ["font"] shows only the font row and hides the icon block, colour and background
     * rows.
     */
    open fun checkUpdateLayoutVisibilityState(editable: List<String>?) {
        binding.apply {
            blockOne.isVisible = editable?.contains("weather_icon") ?: true
            includeEditableItems.apply {
                layerFontStyle.isVisible = editable?.contains("font") ?: true
                layerFontColor.isVisible = editable?.contains("color") ?: true
                layerBackImage.isVisible = editable?.contains("back_image") ?: true
                contentLayout.isVisible = layerFontStyle.isVisible || layerFontColor.isVisible || layerBackImage.isVisible
            }
        }
    }

    /**
     * Only the position is stored. item is not used.
     */
    fun applyIconIndex(item: WeatherIconsModel, pos: Int) {
        settingsOrNull?.weatherIconsIndex = pos
        widgetHandle?.sendMessageWithArgs(116)
    }

    /**
     * selectedIndex is the single checked row. Null means nothing has been selected yet.
     */
    class IconsGroupAdapter(
        val callback: (WeatherIconsModel, Int) -> Unit,
        var selectedIndex: Int? = null
    ) : BaseQuickViewBindingAdapter<WeatherIconsModel, ItemWeatherIconGroupBinding>(),
        OnItemClickListener {

        /**
         * Loaded once on first bind and shared by every checked row.
         */
        var backgroundDrawable: Drawable? = null

        init {
            setOnItemClickListener(this)
        }

        override fun convert(
            holder: BaseViewBindingHolder<ItemWeatherIconGroupBinding>,
            item: WeatherIconsModel
        ) {
            val binding = holder.binding
            backgroundDrawable = backgroundDrawable ?: context.getDrawableCompat(R.drawable.shr_bg_weather_icon_group_selected)
            // With no selection yet, whichever item is bound first is checked and selectedIndex
            // becomes 0, whatever its position.
            if (selectedIndex == null) {
                item.check = true
                selectedIndex = 0
            }
            if (item.check == true) {
                binding.root.background = backgroundDrawable
            } else {
                binding.root.background = null
            }

            // The first three items of the group give the main icon URLs shown in the row.
            val leftColor = item.items?.getElementAt(0)?.mainIconUrl
            val middleColor = item.items?.getElementAt(1)?.mainIconUrl
            val rightColor = item.items?.getElementAt(2)?.mainIconUrl

            ViewBindUtils.bindImageUrl(binding.icZero, leftColor, null, null, null, null, null, 2131099815)
            ViewBindUtils.bindImageUrl(binding.icOne, middleColor, null, null, null, null, null, 2131099815)
            ViewBindUtils.bindImageUrl(binding.icTwo, rightColor, null, null, null, null, null, 2131099815)
        }

        override fun createBinding(parent: ViewGroup): ItemWeatherIconGroupBinding =
            ItemWeatherIconGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        /**
         * Unchecks and redraws the previous row, then checks the new row, redraws it, reports it
         * and records it. Example: with 3 items and row 2 selected, selectIndex(5) unchecks row 2
         * while selectedIndex stays 2, so no row is shown as checked.
         */
        fun selectIndex(index: Int) {
            selectedIndex?.let {
                val prev: CheckableItem? = getItemOrNull(it)
                if (prev != null) {
                    prev.check = false
                }
                notifyItemChanged(it)
            }

            val item = getItemOrNull(index)
            if (item != null) {
                item.check = true
                notifyItemChanged(index)
                callback(item, index)
                selectedIndex = index
            }
        }

        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val selected = selectedIndex
            // A repeated click on the selected row only logs.
            if (selected == null || position != selected) {
                selectIndex(position)
                return
            }
            logWarn("WeatherEditor") { "重复点击，current position = $position" }
        }
    }

    suspend fun performUpdate(scope: CoroutineScope) {
        // Example name for a Weather style without a frame: "weather_" followed by a random UUID.
        val currentName = frameDirectory?.name
            ?: "${currentStyle.type.name.lowercase()}_${UUID.randomUUID()}"
        // Locked edits hold remote icons and a remote default background, which are saved locally
        // first.
        if (isEditLocked) {
            saveImages(scope, settingsOrNull, currentName)
        }
        // Every image save starts at once on the IO dispatcher. Results are awaited in order, and
        // the first failure throws, which ends the update before updateWidget.
        val imgListResultD = imageManager.collectImages().map {
            scope.async(dispatcher) { trySave(it, currentName) }
        }
        imgListResultD.forEach {
            val item = it.await().getOrThrow()
            applyImageToSettings(item, settingsOrNull)
        }
        updateWidget(
            context,
            this.scope,
            viewModel,
            currentStyle,
            { onUpdateOk(scope) },
            { finishEditing() }
        )
    }

    /**
     * Works on a deep copy, so currentStyle and its settings keep their URLs. It always uses a new
     * UUID directory, always saves icons and the default background, and renders the frame.
     */
    suspend fun performCreate(scope: CoroutineScope) {
        val currentName = "${currentStyle.type.name.lowercase()}_${UUID.randomUUID()}"
        val editingWidget = currentStyle.deepCopy()
        val editingSettings = editingWidget.settings as? WeatherSettings

        saveImages(scope, editingSettings, currentName)

        val imgListResultD = imageManager.collectImages().map {
            scope.async(dispatcher) { trySave(it, currentName) }
        }
        imgListResultD.forEach {
            val item = it.await().getOrThrow()
            applyImageToSettings(item, editingSettings)
        }

        // A failed save throws. A saved item without a uri leaves foreFrame null.
        editingWidget.foreFrame = saveFrame(currentName, editingWidget).getOrThrow().uri?.toString()
        createWidgetStyleAndInsertToDb(
            context,
            this.scope,
            viewModel,
            editingWidget,
            { callback?.invoke(true) },
            { finishEditing() }
        )
    }

    fun onUpdateOk(scope: CoroutineScope) {
        // Success is reported first. Removal of old files then runs in the background, and its
        // failure goes to onCatch.
        callback?.invoke(true)
        scope.launch(dispatcher) {
            tryDeleteResource().onFailure { onCatch(it) }
        }
    }

    fun applyImageToSettings(
        item: ImageItem,
        editingSettings: WeatherSettings?,
    ) {
        val relativePath = item.uri?.toString()
        // Throws IllegalStateException when the item has no uri, so a path is never stored empty.
        check(!relativePath.isNullOrBlank())
        when (item.imgType) {
            ImageType.Background -> {
                // A background tagged Default goes to the default settings. Other backgrounds and
                // effects go to the top level, and all other image types are ignored.
                if (item.imgTag == ImageTag.Default) {
                    editingSettings?.default?.backgroundImage = relativePath
                } else {
                    editingSettings?.backgroundImage = relativePath
                }
            }
            ImageType.Effect -> editingSettings?.effectImage = relativePath
            else -> {}
        }
    }

    /**
     * Saves the default background and every icon of every group into resDirName, then points the
     * settings at the saved copies.
     */
    suspend fun saveImages(scope: CoroutineScope, editingSettings: WeatherSettings?, resDirName: String) {
        val bgImg = editingSettings?.default?.backgroundImage
        if (!bgImg.isNullOrBlank()) {
            val bgItem = ImageItem(
                1,
                url = bgImg,
                imgType = ImageType.Background,
                imgTag = ImageTag.Default
            )
            // The default background is kept at index 1 of the manager's list. With an empty or
            // null list (size -1) it becomes the only item. With one item it is appended. With
            // more it replaces element 1, leaving the first picked image at 0.
            val size = imageManager.backgroundImages?.size ?: -1
            if (size <= 0) {
                imageManager.backgroundImages = mutableListOf(bgItem)
            } else if (size == 1) {
                imageManager.backgroundImages = imageManager.backgroundImages?.plus(bgItem)
            } else {
                imageManager.backgroundImages = imageManager.backgroundImages?.toMutableList()?.also { it[1] = bgItem }
            }
        }

        // 打卡图标转为本地路径
        val icListResultD = editingSettings?.weatherIconsGroup?.map { group ->
            group.items?.map { item ->
                scope.async(dispatcher) { trySave(ImageItem(1, url = item.mainIconUrl), resDirName) } to
                        scope.async(dispatcher) { trySave(ImageItem(1, url = item.smallIconUrl), resDirName) }
            }
        }

        // Reads weatherIconsGroup again in the same order as the map above, so every group and
        // item index finds its pair. Any failed save throws.
        editingSettings?.weatherIconsGroup?.forEachIndexed { groupIndex, group ->
            group.items?.forEachIndexed { itemIndex, item ->
                val pair = icListResultD?.getOrNull(groupIndex)?.getOrNull(itemIndex)!!
                val bigIconLocalImgPath = pair.first.await().getOrThrow().uri
                val smallIconLocalImgPath = pair.second.await().getOrThrow().uri
                item.mainIconUrl = bigIconLocalImgPath?.toString()
                item.smallIconUrl = smallIconLocalImgPath?.toString()
            }
        }
    }

    open fun finishEditing() {
        onFinished?.invoke()
    }

    /**
     * Any exception thrown while saving becomes Result.failure and does not reach the caller.
     */
    suspend fun trySave(
        item: ImageItem,
        resDirName: String
    ): Result<ImageItem> = kotlin.runCatching {
        saveImageItemInnerFileDir(item, resDirName)
    }

    /**
     * Deletes each image of the saved copy that the current settings no longer use. Example: old
     * background a.png and new b.png means a.png is deleted. Afterwards the baseline is moved to
     * the current style and editing is unlocked.
     */
    suspend fun tryDeleteResource(): Result<Unit> = kotlin.runCatching {
        val collectImagesResult = editingSettings()?.getImageList()
        val weatherBackImgList = settingsOrNull?.getImageList()
        collectImagesResult?.forEach {
            if (weatherBackImgList == null || !weatherBackImgList.contains(it)) {
                ImageUtil.deleteLocalFile(it)
            }
        }
        imageManager.collectImages()
        editingEntity = currentStyle.deepCopy()
        isEditLocked = false
    }

    suspend fun saveFrame(currentName: String, editingWidget: AppWidgetEntity): Result<ImageItem> {
        // If rendering the layout fails, the bitmap is null instead of an exception.
        val bitmap = kotlin.runCatching {
            editingWidget.bindLayout(context, false)?.viewBitmap
        }.getOrNull()

        return withContext(dispatcher) {
            // Saved as kind 2 with the "fore_frame" extra, on the IO dispatcher.
            trySave(ImageItem(2, bitmap = bitmap, extra = "fore_frame"), currentName)
        }
    }

    override fun doCreate() {
        super.doCreate()
        scope.launch {
            // The launched coroutine is passed on, so the async image saves run as its children. A
            // failure reported by the loading dialog goes to onCatch.
            val coroutineScope = this
            Dialog.onLoading(context, "保存中") {
                performCreate(coroutineScope)
            }.onFailure { onCatch(it) }
        }
    }

    override fun doUpdate() {
        super.doUpdate()
        scope.launch {
            val coroutineScope = this
            Dialog.onLoading(context, "更新中") {
                performUpdate(coroutineScope)
            }.onFailure { onCatch(it) }
        }
    }

    /**
     * Only message 109 is handled: the swatch is redrawn from the stored text colour, or 0 when
     * none is set. Every message returns true.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 109) {
            binding.includeEditableItems.arrowImage.run {
                setImageDrawable(CircleBackgroundDrawable(settingsOrNull?.getTextColor() ?: 0))
                background = ColorBackgroundDrawable(-1)
            }
        }
        return true
    }

    /**
     * Weather cache shared by every WeatherEditor instance. fetchWeatherData fills it,
     * clearPendingMessages empties it, and collectWeatherData keeps it in step with
     * StaticWeatherInfo.
     */
    companion object {
        var currentNow: WeatherNowModel.Now? = null
        var dailyForecasts: List<WeatherDailyModel.Daily>? = null
        var weeklyForecasts: List<WeatherDailyModel.Daily>? = null
        var hourlyForecasts: List<WeatherHourlyModel.Hourly>? = null
        var cityName: String? = null
    }

}
