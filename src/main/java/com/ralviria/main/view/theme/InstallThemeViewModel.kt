/*
 * Turns a downloaded theme into widget entities ready for insertion, plus wallpaper and app-icon
 * data. downloadThemeImages first records app icons in pkgAndUris. It then collects each widget's
 * background, photo and calendar image URLs (kept in widgetImages) and the wallpaper URLs, and
 * hands them as one batch to the inherited startSavingBatchMediums. Its startBatch callback calls
 * handleDownloadedResources, which links each local file back to the widgets that use that image.
 * It then builds one AppWidgetStyle per supported widget, applying template settings and then the
 * widget's default settings, and appends it to widgetStyles. installBatchAppWidget later passes
 * widgetStyles to a package-level insert routine, and insertWidgetStyleIntoDbOrReturn writes a
 * single style unless its id already exists.
 */
package com.ralviria.main.view.theme

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.download.BatchDownloadCallback
import com.ralviria.main.download.DownloadViewModel
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntityDep
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiBackgroundStyle
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.Resource
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.model.net.ThemeWidgetModel
import com.ralviria.main.model.net.widget.DevicePanelSettingsModel
import com.ralviria.main.model.net.widget.IWidgetSettings
import com.ralviria.main.model.net.widget.NewWidgetSettingModel
import com.ralviria.main.model.net.widget.SpiritIslandSettingsModel
import com.ralviria.main.model.net.widget.SuperWidgetSettingModel
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetSettingModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.logInfo
import com.ralviria.main.util.logWarn
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one ThemeModel for its whole life and reports progress through uiState. uiState moves to
 * UriSelected for each saved wallpaper, to ResourcesLoaded once entities are built, to
 * LoadingState(false) for each failed resource, and to IdleState from the completion lambda given
 * to the batch saver.
 */
class InstallThemeViewModel(
    val theme: ThemeModel
) : DownloadViewModel() {

    /**
     * Starts at EmptyState so an observer attached before any download still receives a defined
     * value.
     */
    private val _uiState = MutableLiveData<ThemeState>(ThemeState.EmptyState)
    val uiState: MutableLiveData<ThemeState>
        get() = _uiState
    /**
     * Per widget model, the image strings chosen by buildWidgetImages. handleDownloadedResources
     * later fills the URI fields of these same ThemeItem objects, and widget building reads the
     * URIs back from here, so both steps must use the instance stored under the model.
     */
    private var widgetImages = mutableMapOf<ThemeWidgetModel, ThemeItem>()
    /**
     * One entry per theme app, appended by collectAppIconUris with uri left null. It is never
     * cleared, so calling downloadThemeImages twice on one instance duplicates the entries.
     */
    val pkgAndUris = mutableListOf<PkgAndUri>()
    private val themeItems = mutableListOf<AppItem>()
    /**
     * Entities built by handleDownloadedResources in theme.widgets order, with unsupported types
     * skipped. Each call appends and nothing clears the list, so installBatchAppWidget passes on
     * everything collected so far.
     */
    val widgetStyles = mutableListOf<AppWidgetStyle>()

    /**
     * Picks up to three image URLs for one widget and stores them in the ThemeItem fields as they
     * stand: name holds the background, title the photo or to-do content and author the calendar
     * content. Values from the widget's default settings come first. The template style only fills
     * gaps, except that several types clear the photo and Island replaces it.
     */
    private fun buildWidgetImages(theme: ThemeWidgetModel): ThemeItem {
        val themeItem = ThemeItem()
        val widgetSize = theme.size
        var photoDefaultImage: String?
        var backgroundImage: String?
        var calendarDefaultImage: String?
        var todoDefaultImages: List<String?>?
        when (val defaultSettings = theme.getDefaultSettings()) {
            is WidgetSettingModel -> {
                photoDefaultImage = defaultSettings.photoDefaultImage
                // For WidgetSettingModel, backgroundImage is a list indexed by widget size.
                // getOrNull gives null when the size is past its end, e.g. size 2 against two
                // entries, and unlike the style fallback below there is no retry at index 0.
                backgroundImage = defaultSettings.backgroundImage?.getOrNull(widgetSize)
                calendarDefaultImage = defaultSettings.calendarDefaultImage
                todoDefaultImages = defaultSettings.todoDefaultImage
            }
            is NewWidgetSettingModel -> {
                photoDefaultImage = defaultSettings.photoDefaultImage
                backgroundImage = defaultSettings.backgroundImage
                calendarDefaultImage = defaultSettings.calendarDefaultImage
                // A single to-do image is wrapped in a one-element list so both settings types
                // share the size lookup. listOf(null) is not empty, so it blocks the style
                // fallback and leaves the to-do photo null.
                todoDefaultImages = listOf(defaultSettings.todoDefaultImage)
            }
            else -> {
                // Any other settings type, or none, leaves all three images for the style to
                // supply.
                photoDefaultImage = null
                backgroundImage = null
                calendarDefaultImage = null
                todoDefaultImages = null
            }
        }
        // Without a style only the default-settings values are used, and no image is cleared.
        theme.style?.let { style ->
            val widgetType = style.widgetType
            when (widgetType) {
                AppWidget.Type.Album -> {
                    // Album keeps its default photo and asks the style only when that photo is
                    // null or blank.
                    if (photoDefaultImage.isNullOrBlank()) {
                        photoDefaultImage = when (val settings = style.widgetSettings) {
                            is WidgetSettingModel -> settings.photoDefaultImage
                            is NewWidgetSettingModel -> settings.photoDefaultImage
                            else -> null
                        }
                    }
                }
                // These types draw no photo layer, so any default photo is dropped and
                // buildWidgetResources queues no download for it.
                AppWidget.Type.Note, AppWidget.Type.Chronometer, AppWidget.Type.Paster, AppWidget.Type.DevicePanel, AppWidget.Type.SuperWidget -> {
                    photoDefaultImage = null
                }
                AppWidget.Type.Calendar -> {
                    // Calendar also has no photo. Its content comes from calendarDefaultImage,
                    // which besides the background is the only image this branch lets the style
                    // supply.
                    photoDefaultImage = null
                    if (calendarDefaultImage.isNullOrBlank()) {
                        calendarDefaultImage = when (val settings = style.widgetSettings) {
                            is WidgetSettingModel -> settings.calendarDefaultImage
                            is NewWidgetSettingModel -> settings.calendarDefaultImage
                            else -> null
                        }
                    }
                }
                AppWidget.Type.TodoList -> {
                    // Example: NewWidgetSettingModel with image "x" and size 2 gives listOf("x").
                    // getOrNull(2) is null, so the first entry "x" becomes the photo.
                    if (todoDefaultImages.isNullOrEmpty()) {
                        todoDefaultImages = when (val settings = style.widgetSettings) {
                            is WidgetSettingModel -> settings.todoDefaultImage
                            is NewWidgetSettingModel -> listOf(settings.todoDefaultImage)
                            else -> null
                        }
                    }
                    // The to-do image for this size, falling back to the first one
                    photoDefaultImage = todoDefaultImages?.let { it.getOrNull(widgetSize) ?: it.getOrNull(0) }
                }
                // Island ignores any default photo and always takes it from the style. The photo
                // is null when the style's settings are not SpiritIslandSettingsModel.
                AppWidget.Type.Island -> photoDefaultImage =
                    style.widgetSettings.castOrNull<SpiritIslandSettingsModel>()?.photoDefaultImage
                else -> {
                }
            }
            // This background fallback runs for every type that has a style. WidgetSettingModel
            // tries the size index and then index 0, e.g. size 3 against two entries gives the
            // first one. SuperWidgetSettingModel reads the background from commonProps.
            if (backgroundImage.isNullOrBlank()) {
                backgroundImage = when (val settings = style.widgetSettings) {
                    is WidgetSettingModel -> settings.backgroundImage?.getOrNull(widgetSize) ?: settings.backgroundImage?.getOrNull(0)
                    is NewWidgetSettingModel -> settings.backgroundImage
                    is SuperWidgetSettingModel -> settings.commonProps?.backgroundImage
                    is SpiritIslandSettingsModel -> settings.backgroundImage
                    is DevicePanelSettingsModel -> settings.backgroundImage
                    else -> null
                }
            }
        }

        // These three fields are the strings handleDownloadedResources compares downloaded URLs
        // against, and buildWidgetResources queues a download for each one that is non-null.
        themeItem.name = backgroundImage
        themeItem.title = photoDefaultImage
        themeItem.author = calendarDefaultImage
        return themeItem
    }

    /**
     * Widget pictures are fetched only as local files for the entities, so needSave is false.
     * Wallpapers are the only resources built with needSave true.
     */
    private fun buildThumbResource(url: String, scale: Int): Resource {
        return Resource().apply {
            this.url = ImageUtils.getDuitangThumbImgUrl(url, scale)
            needSave = false
        }
    }

    /**
     * Calls buildWidgetImages once per widget and queues one Resource per non-null image, in the
     * order background, photo, calendar, so each widget adds zero to three downloads. Each
     * ThemeItem is remembered in widgetImages for matching when the files arrive.
     */
    private fun buildWidgetResources(): MutableList<Resource> {
        val list = mutableListOf<Resource>()
        theme.widgets?.forEach { widget ->
            val themeItem = buildWidgetImages(widget)
            themeItem.name?.let {
                list += buildThumbResource(it, 1000).apply {
                    this.isWidgetPicture = true
                }
            }
            themeItem.title?.let {
                list += buildThumbResource(it, 1000).apply {
                    this.isWidgetPicture = true
                }
            }
            themeItem.author?.let {
                list += buildThumbResource(it, 1000).apply {
                    this.isWidgetPicture = true
                }
            }
            widgetImages[widget] = themeItem
        }
        return list
    }

    /**
     * Each wallpaper URL becomes a thumbnail at scale 1000 marked needSave. That flag is what
     * makes handleDownloadedResources emit UriSelected for the wallpaper once it has a fileUri.
     */
    private fun buildWallpaperResources(): MutableList<Resource> {
        val list = mutableListOf<Resource>()
        theme.wallpapers?.forEach {
            Resource().also { r ->
                r.url = ImageUtils.getDuitangThumbImgUrl(it, 1000)
                r.needSave = true
                list.add(r)
            }
        }
        return list
    }


    /**
     * Appends one PkgAndUri per app entry. downloadThemeImages calls this first, so a null or
     * blank targetAppIconUrl on any entry throws IllegalArgumentException before any download
     * starts, with the earlier entries already appended.
     */
    private fun collectAppIconUris() {
        val list = mutableListOf<Resource>()
        theme.appInfos?.forEach {
            val url = (it.targetAppIconUrl?.takeIf { iconUrl -> iconUrl.isNotBlank() })
                ?: throw IllegalArgumentException(" shortcut icon must not be null")
            Resource().also { r ->
                r.url = url
                r.needSave = false
                list.add(r)
            }
            PkgAndUri().also { pu ->
                pu.uri = null
                pu.pkg = it.appPackage
                // Uses the icon URL already checked as non-blank above and builds the square
                // thumbnail at 300.
                pu.imageUrl = ImageUtils.getDuitangThumbSquareImgUrl(it.targetAppIconUrl, 300)
                pkgAndUris += pu
            }
        }
    }

    /**
     * Receives the batch's resources with their local files. It first routes each file to the
     * ThemeItem fields of matching widgets, then builds one entity per widget that has a style,
     * then posts ResourcesLoaded. Setting _uiState.value requires the main thread, so this must
     * run there whenever a needSave resource has a fileUri.
     */
    fun handleDownloadedResources(resources: List<Resource>) {
        resources.forEachIndexed { index, resource ->
            if (resource.needSave) {
                // Only wallpapers have needSave, and each one with a saved file emits its own
                // UriSelected, so observers see one value per wallpaper.
                if (!resource.fileUri.isNullOrBlank()) {
                    logInfo("send wallpaper")
                    _uiState.value = ThemeState.UriSelected(Uri.parse(resource.fileUri))
                }
            }
            // The downloaded thumbnail URL is passed through the origin and non-webp helpers and
            // compared with the raw strings from buildWidgetImages. A file is matched only when
            // that conversion reproduces the stored string, and a null result skips matching for
            // that resource.
            ImageUtils.getDuitangImgUrlWithoutWebp(ImageUtils.getDuitangOriginImgUrl(resource.url))?.let { imageName ->
                theme.widgets?.forEach { model ->
                    val image = widgetImages.getOrPut(model) { buildWidgetImages(model) }
                    // when takes the first equal field, so a URL that is both background and photo
                    // sets only thumbnailUri. A null field never equals the non-null imageName.
                    when (imageName) {
                        image.name -> {
                            image.thumbnailUri = resource.cachedFile?.toUri()
                        }
                        image.title -> {
                            image.previewUri = resource.cachedFile?.toUri()
                        }
                        image.author -> {
                            image.packageUri = resource.cachedFile?.toUri()
                        }
                        else -> {}
                    }
                }
            }
        }
        theme.widgets?.forEach { model ->
            model.style?.let { themeWidget ->
                val size = model.size
                val widgetType = themeWidget.widgetType
                val defaultSettings = model.getDefaultSettings()
                val customSettings = themeWidget.widgetSettings

                val themeWidgetUuid = model.uuid

                // The URI fields are used by position. thumbnailUri holds the background file,
                // previewUri the photo or to-do content, and packageUri the calendar content. Any
                // of them is null if its image was absent or never matched.
                val widgetImageInfo = widgetImages[model]
                val titleUri = widgetImageInfo?.thumbnailUri
                val contentUri = widgetImageInfo?.previewUri
                val backgroundUri = widgetImageInfo?.packageUri

                // Each branch creates the entity with the widget uuid as id and its image paths,
                // then layers the template settings and the defaults on top. Island and
                // DevicePanel take their size from the template rather than from the model.
                val widget: AppWidgetEntityDep? = when(widgetType) {
                    AppWidget.Type.Album -> {
                        val album = AppWidgetAlbum().also { r ->
                            r.id = themeWidgetUuid
                            // For albums, the background file becomes the border and the photo
                            // file becomes the single album image, stamped with the current time.
                            r.borderPath = titleUri?.toString()
                            val albumImage = AlbumAppWidgetImage(r.id, contentUri?.toString(), System.currentTimeMillis())
                            r.images = mutableListOf(albumImage)
                        }
                        applyAlbumWidgetStyle(album, themeWidget, defaultSettings, customSettings, size)
                        album
                    }
                    AppWidget.Type.Note -> {
                        val note = AppWidgetNote().also { r ->
                            r.id = themeWidgetUuid
                            r.backgroundImg = titleUri?.toString()
                        }
                        applyNoteWidgetStyle(note, themeWidget, defaultSettings, customSettings, size)
                        note
                    }
                    AppWidget.Type.Calendar -> {
                        val calendar = AppWidgetCalendar().also { r ->
                            r.id = themeWidgetUuid
                            r.backgroundImg = titleUri?.toString()
                            // Calendar content comes from the calendar image, not the photo,
                            // because buildWidgetImages clears the photo for this type.
                            r.contentImgPath = backgroundUri?.toString()
                        }
                        applyCalendarWidgetStyle(calendar, themeWidget, defaultSettings, customSettings, size)
                        calendar
                    }
                    AppWidget.Type.TodoList -> {
                        val todolist = AppWidgetTodoList().also { r ->
                            r.id = themeWidgetUuid
                            r.backgroundImg = titleUri?.toString()
                            r.contentImgPath = contentUri?.toString()
                        }
                        applyTodoListWidgetStyle(todolist, themeWidget, defaultSettings, customSettings, size)
                        todolist
                    }
                    AppWidget.Type.Chronometer -> {
                        val chronometer = AppWidgetChronometer().also { r ->
                            r.id = themeWidgetUuid
                            r.backgroundImg = titleUri?.toString()
                        }
                        applyChronometerWidgetStyle(chronometer, themeWidget, defaultSettings, customSettings, size)
                        chronometer
                    }
                    AppWidget.Type.Paster -> {
                        val paster = AppWidgetPaster().also { r ->
                            r.id = themeWidgetUuid
                            r.backgroundImgPath = titleUri?.toString()
                        }
                        applyPasterWidgetStyle(paster, themeWidget, defaultSettings, customSettings, size)
                        paster
                    }
                    AppWidget.Type.Island -> {
                        val island = AppWidgetIsland().also { r ->
                            r.id = themeWidgetUuid
                            r.backgroundImg = titleUri?.toString()
                            r.contentImgPath = contentUri?.toString()
                        }
                        applyIslandWidgetStyle(island, themeWidget, defaultSettings, customSettings)
                        island
                    }
                    AppWidget.Type.DevicePanel -> {
                        val devicePanel = AppWidgetDevicePanel().also { r ->
                            r.id = themeWidgetUuid
                            r.backgroundImg = titleUri?.toString()
                        }
                        applyDevicePanelWidgetStyle(devicePanel, themeWidget, defaultSettings, customSettings)
                        devicePanel
                    }
                    else -> {
                        // SuperWidget and any other type not listed reach this branch, log a line
                        // and add nothing to widgetStyles.
                        logInfo("App widget type($widgetType) is not supported", "DownloadViewModel")
                        null
                    }
                }
                (widget as? AppWidgetMultiBackgroundStyle)?.let { multi ->
                    multi.defaultBackgroundImg = multi.backgroundImg
                    multi.defaultBackgroundColor = multi.backgroundColor
                }
                // Replaces any newStyle set while applying settings, such as Island's 1:
                // styleVersion 0 gives 0, and every other value gives 1.
                widget?.newStyle = if (themeWidget.styleVersion == 0) 0 else 1
                widget?.createTime = System.currentTimeMillis()

                widget?.let {
                    widgetStyles += it
                }
            }
        }
        // Posted once, after all widgets are built, so widgetStyles is already filled when
        // observers receive ResourcesLoaded.
        _uiState.postValue(ThemeState.ResourcesLoaded(resources))
    }

    /**
     * Order matters. collectAppIconUris may throw before anything is queued, and
     * buildWidgetResources fills widgetImages so the matching step reuses those ThemeItems. Widget
     * images are queued ahead of wallpapers in the single batch.
     */
    fun downloadThemeImages(activity: BaseActivity) {
        collectAppIconUris()
        val list = buildWidgetResources()
        val mediums = buildWallpaperResources()
        this@InstallThemeViewModel.startSavingBatchMediums(
            activity,
            mutableListOf<Resource>().apply {
                addAll(list)
                addAll(mediums)
            },
            object : BatchDownloadCallback {
                override fun onStart() {
                }

                override fun canSave(): Boolean {
                    return true
                }

                // The batch saver returns the resources through startBatch, which is where
                // matching and entity building happen.
                override fun startBatch(resources: List<Resource>, activity: BaseActivity) {
                    handleDownloadedResources(resources)
                }

                // Each failed resource posts LoadingState(false); the exception and the resource
                // are not kept.
                override fun onError(e: Throwable, resource: Resource) {
                    _uiState.postValue(ThemeState.LoadingState(false))
                }

                override fun onFinish() {
                }
            }
        ) {
            // Completion lambda of startSavingBatchMediums; it posts IdleState whenever the saver
            // invokes it.
            _uiState.postValue(ThemeState.IdleState)
        }
    }

    /**
     * Template settings arrive first and defaults second. Fields written as setting ?: current let
     * the defaults win whenever they are non-null. showCalendarDetail and textAlign are filled
     * only while still null, so the first non-null source, normally the template, keeps them.
     */
    private fun applyCalendarSettings(calendar: AppWidgetCalendar, settings: IWidgetSettings?) {
        when (settings) {
            is WidgetSettingModel -> {
                calendar.apply {
                    textColor = parseColorOrNull(settings.foregroundColorHex) ?: textColor
                    backgroundColor = parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
                    // Example: calendarNeedDetail true gives 1, and false or null gives 0, but
                    // only when no earlier call has set a value.
                    showCalendarDetail = showCalendarDetail ?: if (settings.calendarNeedDetail == true) 1 else 0
                    fontName = settings.fontName ?: fontName
                    // widgetSize here is the calendar's own property. Middle maps
                    // calendarMediumLeft true to 0 and anything else to 1. Large maps
                    // calendarLargeTop true to 2 and anything else to 3. Other sizes keep
                    // textAlign and log a warning.
                    when (val sz = widgetSize) {
                        AppWidget.Size.Middle -> textAlign = textAlign ?: if (settings.calendarMediumLeft == true) 0 else 1
                        AppWidget.Size.Large -> textAlign = textAlign ?: if (settings.calendarLargeTop == true) 2 else 3
                        else -> settings.logWarn("Not defined branch when size=$sz")
                    }
                    // vipAvailable true gives 1 and false gives 0, even if vip was 1. Null keeps
                    // the current vip, and a vip that is still null becomes 0.
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                }
            }
            is NewWidgetSettingModel -> {
                calendar.apply {
                    textColor = parseColorOrNull(settings.foregroundColorHex) ?: textColor
                    backgroundColor = parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
                    showCalendarDetail = showCalendarDetail ?: if (settings.calendarNeedDetail == true) 1 else 0
                    fontName = settings.fontName ?: fontName
                    when (val sz = widgetSize) {
                        AppWidget.Size.Middle -> textAlign = textAlign ?: if (settings.calendarMediumLeft == true) 0 else 1
                        AppWidget.Size.Large -> textAlign = textAlign ?: if (settings.calendarLargeTop == true) 2 else 3
                        else -> settings.logWarn("Not defined branch when size=$sz")
                    }
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                    // Only the NewWidgetSettingModel branch reads editEnable; with
                    // WidgetSettingModel, editableList keeps its value.
                    editableList = settings.editEnable ?: editableList
                }
            }
        }
    }

    /**
     * Follows the same layering as the calendar; null or any other settings type changes nothing.
     */
    private fun applyChronometerSettings(chronometer: AppWidgetChronometer, settings: IWidgetSettings?) {
        when (settings) {
            is WidgetSettingModel -> {
                chronometer.apply {
                    textColor = parseColorOrNull(settings.foregroundColorHex) ?: textColor
                    backgroundColor = parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
                    // The title and the two font names take the setting when present, so the
                    // defaults override the template field by field.
                    title = settings.dateDefaultText ?: title
                    this.titleFontName = settings.dateTitleFontName ?: titleFontName
                    this.normalFontName = settings.fontName ?: normalFontName
                    // triggerTime comes from CalendarUtils.getStartOfDayOffset(7) on each call,
                    // whatever the settings, so the second call simply sets it again.
                    triggerTime = CalendarUtils.getStartOfDayOffset(7).time
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                }
            }
            is NewWidgetSettingModel -> {
                chronometer.apply {
                    textColor = parseColorOrNull(settings.foregroundColorHex) ?: textColor
                    backgroundColor = parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
                    title = settings.dateDefaultText ?: title
                    this.titleFontName = settings.dateTitleFontName ?: titleFontName
                    this.normalFontName = settings.fontName ?: normalFontName
                    triggerTime = CalendarUtils.getStartOfDayOffset(7).time
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                    editableList = settings.editEnable ?: editableList
                }
            }
        }
    }

    /**
     * Every field uses setting ?: current, so the defaults, applied last, override the template
     * only where they are non-null.
     */
    private fun applyNoteSettings(note: AppWidgetNote, settings: IWidgetSettings?) {
        when (settings) {
            is WidgetSettingModel -> {
                note.apply {
                    textColor =
                        parseColorOrNull(settings.foregroundColorHex) ?: textColor
                    backgroundColor =
                        parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
                    this.note = settings.noteDefaultText ?: this.note
                    fontName = settings.fontName ?: fontName
                    fontSize = settings.fontSize ?: fontSize
                    textAlign = settings.textAlign ?: textAlign
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                }
            }
            is NewWidgetSettingModel -> {
                note.apply {
                    textColor =
                        parseColorOrNull(settings.foregroundColorHex) ?: textColor
                    backgroundColor =
                        parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
                    this.note = settings.noteDefaultText ?: this.note
                    fontName = settings.fontName ?: fontName
                    fontSize = settings.fontSize ?: fontSize
                    textAlign = settings.textAlign ?: textAlign
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                    editableList = settings.editEnable ?: editableList
                }
            }
        }
    }

    private fun applyTodoListSettings(list: AppWidgetTodoList, settings: IWidgetSettings?) {
        when(settings) {
            is WidgetSettingModel -> {
                list.apply {
                    textColor =
                        parseColorOrNull(settings.foregroundColorHex) ?: textColor
                    backgroundColor =
                        parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
                    title = settings.todoTitleDefaultText ?: title
                    titleAlign = settings.todoTitlePosition ?: titleAlign
                    fontName = settings.fontName ?: fontName
                    todoItemType = settings.todoItemType ?: todoItemType
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                }
            }
            is NewWidgetSettingModel -> {
                list.apply {
                    textColor =
                        parseColorOrNull(settings.foregroundColorHex) ?: textColor
                    backgroundColor =
                        parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
                    title = settings.todoTitleDefaultText ?: title
                    titleAlign = settings.todoTitlePosition ?: titleAlign
                    fontName = settings.fontName ?: fontName
                    todoItemType = settings.todoItemType ?: todoItemType
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                    editableList = settings.editEnable ?: editableList
                }
            }
        }
    }

    /**
     * Any settings object that is not DevicePanelSettingsModel is ignored. devicePanelType and
     * devicePanelItemColor are copied unconditionally, so when both sources are of this type the
     * defaults' values replace the template's even when null.
     */
    private fun applyDevicePanelSettings(devicePanel: AppWidgetDevicePanel, settings: IWidgetSettings?) {
        if (settings !is DevicePanelSettingsModel) return
        devicePanel.apply {
            devicePanelType = settings.devicePanelType
            devicePanelItemColor = settings.devicePanelItemColor
            editableList = settings.editEnable ?: editableList
            fontName = settings.fontName ?: fontName
            textColor = parseColorOrNull(settings.foregroundColorHex) ?: textColor
            backgroundColor = parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
            // A null or empty editEnable keeps the current list.
            editableList = settings.editEnable.takeIf { !it.isNullOrEmpty() } ?: editableList
            // This type reports vip through vipWidget, with the same mapping: true gives 1, false
            // gives 0, null keeps the current value, and a value still null becomes 0.
            vip = settings.vipWidget?.let { if (it) 1 else 0 } ?: vip ?: 0
        }
    }

    /**
     * Only SpiritIslandSettingsModel is applied. islandType is always overwritten and also selects
     * the text: 0 uses noteDefaultText, 1 uses dateDefaultText, and any other value, or a null
     * text, keeps the current text.
     */
    private fun applyIslandSettings(island: AppWidgetIsland, settings: IWidgetSettings?) {
        if (settings !is SpiritIslandSettingsModel) return
        island.apply {
            islandType = settings.islandType
            text = when(settings.islandType) {
                0 -> settings.noteDefaultText
                1 -> settings.dateDefaultText
                else -> null
            } ?: text
            textColor = parseColorOrNull(settings.foregroundColorHex) ?: textColor
            backgroundColor = parseColorOrNull(settings.backgroundColorHex) ?: backgroundColor
            triggerTime = CalendarUtils.getStartOfDayOffset(7).time
            // handleDownloadedResources resets newStyle from styleVersion afterwards, so this
            // value lasts only until then.
            newStyle = 1
            // An empty editEnable keeps the current list.
            editableList = settings.editEnable.takeIf { it.isNotEmpty() } ?: editableList
            vip = settings.vipWidget?.let { if (it) 1 else 0 } ?: vip ?: 0
        }
    }

    /**
     * Paster settings affect only vip and, for NewWidgetSettingModel, editableList.
     */
    private fun applyPasterSettings(paster: AppWidgetPaster, settings: IWidgetSettings?) {
        when (settings) {
            is WidgetSettingModel -> paster.apply {
                vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
            }
            is NewWidgetSettingModel -> paster.apply {
                editableList = settings.editEnable ?: editableList
                vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
            }
        }
    }

    // The template's own settings are applied first, the theme widget's defaults override them
    private fun applyDevicePanelWidgetStyle(
        devicePanel: AppWidgetDevicePanel,
        style: TemplateWidgetStyleModel,
        defaultSettings: IWidgetSettings?,
        customSettings: IWidgetSettings?
    ) {
        // size is the template's widgetSize and may be null, unlike the style helpers that take
        // the model's size.
        devicePanel.apply {
            styleId = style.id
            styleName = style.name
            styleDesc = style.desc
            size = style.widgetSize?.widgetSize
            // Only the template's first group is used; a null or empty groupInfo gives a null
            // groupId.
            groupId = style.groupInfo?.getOrNull(0)?.groupId
            applyDevicePanelSettings(this, customSettings)
            applyDevicePanelSettings(this, defaultSettings)
        }
    }

    private fun applyIslandWidgetStyle(
        island: AppWidgetIsland,
        style: TemplateWidgetStyleModel,
        defaultSettings: IWidgetSettings?,
        customSettings: IWidgetSettings?
    ) {
        island.apply {
            styleId = style.id
            styleName = style.name
            styleDesc = style.desc
            size = style.widgetSize?.widgetSize
            groupId = style.groupInfo?.getOrNull(0)?.groupId
            applyIslandSettings(this, customSettings)
            applyIslandSettings(this, defaultSettings)
        }
    }

    private fun applyPasterWidgetStyle(
        paster: AppWidgetPaster,
        style: TemplateWidgetStyleModel,
        defaultSettings: IWidgetSettings?,
        customSettings: IWidgetSettings?,
        size: Int
    ) {
        paster.apply {
            // The !! throws NullPointerException when the template has no id, and that exception
            // propagates out of handleDownloadedResources before ResourcesLoaded is posted. Album,
            // Island and DevicePanel assign the id without this check.
            styleId = style.id!!
            styleName = style.name
            styleDesc = style.desc
            this.size = size
            groupId = style.groupInfo?.getOrNull(0)?.groupId
            applyPasterSettings(this, customSettings)
            applyPasterSettings(this, defaultSettings)
        }
    }

    private fun applyCalendarWidgetStyle(
        calendar: AppWidgetCalendar,
        style: TemplateWidgetStyleModel,
        defaultSettings: IWidgetSettings?,
        customSettings: IWidgetSettings?,
        size: Int
    ) {
        calendar.apply {
            styleId = style.id!!
            styleName = style.name
            styleDesc = style.desc
            this.size = size
            groupId = style.groupInfo?.getOrNull(0)?.groupId
            // This order gives the defaults the last word for most fields; applyCalendarSettings
            // lists the two fields the template keeps.
            applyCalendarSettings(this, customSettings)
            applyCalendarSettings(this, defaultSettings)
        }
    }

    private fun applyChronometerWidgetStyle(
        chronometer: AppWidgetChronometer,
        style: TemplateWidgetStyleModel,
        defaultSettings: IWidgetSettings?,
        customSettings: IWidgetSettings?,
        size: Int
    ) {
        chronometer.apply {
            styleId = style.id!!
            styleName = style.name
            styleDesc = style.desc
            this.size = size
            groupId = style.groupInfo?.getOrNull(0)?.groupId
            applyChronometerSettings(this, customSettings)
            applyChronometerSettings(this, defaultSettings)
        }
    }

    private fun applyNoteWidgetStyle(
        note: AppWidgetNote,
        style: TemplateWidgetStyleModel,
        defaultSettings: IWidgetSettings?,
        customSettings: IWidgetSettings?,
        size: Int
    ) {
        note.apply {
            styleId = style.id!!
            styleName = style.name
            styleDesc = style.desc
            this.size = size
            groupId = style.groupInfo?.getOrNull(0)?.groupId
            applyNoteSettings(this, customSettings)
            applyNoteSettings(this, defaultSettings)
        }
    }

    private fun applyTodoListWidgetStyle(
        todoList: AppWidgetTodoList,
        style: TemplateWidgetStyleModel,
        defaultSettings: IWidgetSettings?,
        customSettings: IWidgetSettings?,
        size: Int
    ) {
        todoList.apply {
            styleId = style.id!!
            styleName = style.name
            styleDesc = style.desc
            this.size = size
            groupId = style.groupInfo?.getOrNull(0)?.groupId
            applyTodoListSettings(this, customSettings)
            applyTodoListSettings(this, defaultSettings)
        }
    }

    private fun applyAlbumWidgetStyle(
        album: AppWidgetAlbum,
        style: TemplateWidgetStyleModel,
        defaultSettings: IWidgetSettings?,
        customSettings: IWidgetSettings?,
        size: Int
    ) {
        album.apply {
            styleId = style.id
            styleName = style.name
            styleDesc = style.desc
            this.size = size
            groupId = style.groupInfo?.getOrNull(0)?.groupId
            // intervalDuration is fixed at 15 * 1000 = 15000 ms before settings are applied, and
            // neither album settings type changes it.
            intervalDuration = 15 * 1000L

            applyAlbumSettings(this, customSettings)
            applyAlbumSettings(this, defaultSettings)
        }
    }

    /**
     * Album settings touch only vip and, for NewWidgetSettingModel, editableList.
     */
    private fun applyAlbumSettings(album: AppWidgetAlbum, settings: IWidgetSettings?) {
        when (settings) {
            is WidgetSettingModel -> {
                album.apply {
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                }
            }
            is NewWidgetSettingModel -> {
                album.apply {
                    editableList = settings.editEnable ?: editableList
                    vip = settings.vipAvailable?.let { if (it) 1 else 0 } ?: vip ?: 0
                }
            }
        }
    }

    /**
     * The work is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
     * withContext(Dispatchers.Main) keeps the package-level call on the main thread.
     */
    fun showGuideDialog() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                com.ralviria.main.view.theme.showGuideDialogDelayed(this@InstallThemeViewModel)
            }
        }
    }

    /**
     * Passes the current widgetStyles, so it belongs after handleDownloadedResources; called
     * earlier, it hands over an empty list.
     */
    fun installBatchAppWidget() {
        viewModelScope.launch {
            insertAppWidgets(widgetStyles)
        }
    }

    private suspend fun insertAppWidgets(widgetStyles: List<AppWidgetStyle>) {
        withContext(Dispatchers.Main) {
            com.ralviria.main.view.theme.insertAppWidget(widgetStyles, this@InstallThemeViewModel)
        }
    }

    /**
     * If a row with this id already exists, nothing is written and an Insert OptRequest is
     * returned to the caller. Otherwise the style is written on Dispatchers.IO. Cancellation is
     * rethrown; any other exception, including an unsupported type, becomes Failure instead.
     */
    internal suspend fun insertWidgetStyleIntoDbOrReturn(style: AppWidgetStyle): WidgetStyleDbOptState {
        return try {
            when(style) {
                is AppWidgetAlbum -> if (WidgetRepository.queryAlbum(style.id) != null)
                    WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Insert)
                else
                    insertOrUpdateAlbumWidgetStyleIntoDb(style)
                is AppWidgetChronometer -> if (WidgetRepository.queryChronometer(style.id) != null)
                    WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Insert)
                else
                    insertOrUpdateChronometerWidgetStyleIntoDb(style)
                is AppWidgetNote -> if (WidgetRepository.queryNote(style.id) != null)
                    WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Insert)
                else
                    insertOrUpdateNoteWidgetStyleIntoDb(style)
                is AppWidgetCalendar -> if (WidgetRepository.queryCalendar(style.id) != null)
                    WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Insert)
                else
                    insertOrUpdateCalendarWidgetStyleIntoDb(style)
                is AppWidgetTodoList -> if (WidgetRepository.queryTodoList(style.id) != null)
                    WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Insert)
                else
                    insertOrUpdateTodoListWidgetStyleIntoDb(style)
                is AppWidgetPaster -> if (WidgetRepository.queryPaster(style.id) != null)
                    WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Insert)
                else
                    insertOrUpdatePasterWidgetStyleIntoDb(style)
                is AppWidgetIsland -> if (WidgetRepository.queryIsland(style.id) != null)
                    WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Insert)
                else
                    insertOrUpdateIslandWidgetStyleIntoDb(style)
                is AppWidgetDevicePanel -> if (WidgetRepository.queryDevicePanel(style.id) != null)
                    WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Insert)
                else
                    insertOrUpdateDevicePanelWidgetStyleIntoDb(style)
                else -> throw UnsupportedOperationException("Theme not support Super Widget!")
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; the generic catch below would
            // otherwise turn a cancelled insert into Failure.
            throw e
        } catch (e: Exception) {
            WidgetStyleDbOptState.Failure(e)
        }
    }

    /**
     * The qualified name is required because the unqualified call would resolve to this member and
     * recurse. Each wrapper below does the same on Dispatchers.IO and returns the OptRequest
     * produced by the package-level function.
     */
    private suspend fun insertOrUpdateAlbumWidgetStyleIntoDb(album: AppWidgetAlbum): WidgetStyleDbOptState.OptRequest = withContext(
        Dispatchers.IO) {
        com.ralviria.main.view.theme.insertOrUpdateAlbumWidgetStyleIntoDb(album)
    }

    private suspend fun insertOrUpdateCalendarWidgetStyleIntoDb(calendar: AppWidgetCalendar): WidgetStyleDbOptState.OptRequest = withContext(
        Dispatchers.IO) {
        com.ralviria.main.view.theme.insertOrUpdateCalendarWidgetStyleIntoDb(calendar)
    }

    private suspend fun insertOrUpdateNoteWidgetStyleIntoDb(note: AppWidgetNote): WidgetStyleDbOptState.OptRequest = withContext(
        Dispatchers.IO) {
        com.ralviria.main.view.theme.insertOrUpdateNoteWidgetStyleIntoDb(note)
    }

    private suspend fun insertOrUpdatePasterWidgetStyleIntoDb(paster: AppWidgetPaster): WidgetStyleDbOptState.OptRequest = withContext(
        Dispatchers.IO) {
        com.ralviria.main.view.theme.insertOrUpdatePasterWidgetStyleIntoDb(paster)
    }

    private suspend fun insertOrUpdateTodoListWidgetStyleIntoDb(todoList: AppWidgetTodoList): WidgetStyleDbOptState.OptRequest = withContext(
        Dispatchers.IO) {
        com.ralviria.main.view.theme.insertOrUpdateTodoListWidgetStyleIntoDb(todoList)
    }

    private suspend fun insertOrUpdateChronometerWidgetStyleIntoDb(chronometer: AppWidgetChronometer): WidgetStyleDbOptState.OptRequest = withContext(
        Dispatchers.IO) {
        com.ralviria.main.view.theme.insertOrUpdateChronometerWidgetStyleIntoDb(chronometer)
    }

    private suspend fun insertOrUpdateIslandWidgetStyleIntoDb(island: AppWidgetIsland): WidgetStyleDbOptState.OptRequest = withContext(
        Dispatchers.IO) {
        com.ralviria.main.view.theme.insertOrUpdateIslandWidgetStyleIntoDb(island)
    }

    private suspend fun insertOrUpdateDevicePanelWidgetStyleIntoDb(devicePanel: AppWidgetDevicePanel): WidgetStyleDbOptState.OptRequest = withContext(
        Dispatchers.IO) {
        com.ralviria.main.view.theme.insertOrUpdateDevicePanelWidgetStyleIntoDb(devicePanel)
    }
}
