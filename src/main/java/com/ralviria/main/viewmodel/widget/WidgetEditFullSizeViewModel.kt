/*
 * ViewModel behind the full-size widget editor, which runs in one of two modes set by
 * WidgetEditorSpec: editing from a template, or editing a stored style. It resolves the template
 * model lazily and caches it. It also exposes a layer-loading flow that drives a loading
 * StateFlow. To persist an edited style, it sends the style by its concrete type to a matching
 * insert-or-update routine; each routine queries for an existing row first and then writes.
 * Template styles are first reduced to a SimplifiedImageEffectTemplate and stored through the
 * effect repository, in a way that depends on the current mode and vipEnabled. Blocking work runs
 * on plain threads whose results reach coroutines through suspendCoroutine; that work is building
 * the empty main-picture bitmap and reading a template JSON file.
 */
package com.ralviria.main.viewmodel.widget

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import com.ralviria.main.effect.models.BaseImageEffectResizableItem
import com.ralviria.main.effect.models.ImageEffectItemBackground
import com.ralviria.main.effect.models.ImageEffectItemBorder
import com.ralviria.main.effect.models.ImageEffectItemCanvasRatio
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.layer.EffectLayerItem
import com.ralviria.main.effect.models.template.ImageEffectTemplate
import com.ralviria.main.effect.models.template.SimplifiedImageEffectTemplate
import com.ralviria.main.effect.models.watermark.ImageEffectItemWatermark
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.net.WeatherIconsModel
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.TextLibModel
import com.ralviria.main.repo.EffectWidgetRepo
import com.ralviria.main.repo.SuperWidgetRepository
import com.ralviria.main.repo.TextLibRepo
import com.ralviria.main.repo.WeatherRepo
import com.ralviria.main.repo.WidgetFetcher
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.view.appwidget.editor.WidgetEditorSpec
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.ResponseModel
import java.io.File
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import com.ralviria.main.util.log

/**
 * mode is a var, so modeId, loadWithMode and saveSimplifiedTemplate all read whichever spec is
 * current when they are called. tempModel and emptyImgFile, however, keep their first resolved
 * values even if mode changes later.
 */
class WidgetEditFullSizeViewModel(var mode: WidgetEditorSpec, app: Application) :
  AndroidViewModel(app) {
  /**
   * This init block runs before the property initializers declared below it, so it may use only
   * the constructor values. Touching loading or effectWidgetRepo here would see them
   * uninitialised.
   */
  init {
    if (mode is WidgetEditorSpec.TemplateEditorSpec) {
      // The log text comes from the top-level helpers at the end of the file; each helper casts
      // mode to the spec type checked on this line.
      log("WidgetEditFullSizeViewModel") { logTemplateEditorInit(mode) }
    } else if (mode is WidgetEditorSpec.StoredStyleEditorSpec) {
      log("WidgetEditFullSizeViewModel") { logStoredStyleEditorInit(mode) }
    }
  }

  /**
   * Set to true when a layer flow starts and back to false when it completes or fails; see
   * loadWithMode.
   */
  private val loading = MutableStateFlow(false)
  val loadingState: StateFlow<Boolean> = loading
  private val effectWidgetRepo =  EffectWidgetRepo.getInstance()
  /**
   * Cache for getTempModel. It stays null until a resolution returns a non-null model.
   */
  private var tempModel: TemplateWidgetStyleModel? = null
  /**
   * Template mode uses the template's id; stored-style mode uses styleId, and 0 when style is
   * null. That value, for example 0, becomes the key for the fetch, the text-library storage and
   * the frequency upload below.
   */
  val modeId: Int
    get() {
      return when (val m = mode) {
        is WidgetEditorSpec.TemplateEditorSpec -> return m.template.id
        is WidgetEditorSpec.StoredStyleEditorSpec -> return m.style?.styleId
          ?: 0
      }
    }
  /**
   * Cache filled by getEmptyImgFile, so the empty bitmap is built and persisted at most once per
   * successful call.
   */
  var emptyImgFile: File? = null

  // Fetches the template widget model for the current mode id.
  suspend fun fetchTempModel(): TemplateWidgetStyleModel? {
    return WidgetFetcher.fetchTemplateWidgetById(modeId)
  }

  /**
   * On the first call in template mode, the spec's template is used directly. In stored-style
   * mode, the model is fetched by modeId on Dispatchers.Default. Later calls return the cached
   * model. A null fetch result is not cached, so the next call fetches again.
   */
  suspend fun getTempModel() = when (tempModel) {
    null -> {
      tempModel = when (val m = mode) {
        is WidgetEditorSpec.TemplateEditorSpec -> m.template
        is WidgetEditorSpec.StoredStyleEditorSpec -> {
          withContext(Dispatchers.Default) {
            // This local shadows the field; the outer when assigns the returned value to the
            // field.
            val tempModel = fetchTempModel()
            if (m.style != null) {
              // vip becomes 1 only when vipAvailable is exactly true. A null model or null flag
              // gives false, so vip becomes 0.
              m.style?.vip =
                when (tempModel?.vipAvailable == true) { true -> 1; false -> 0 }
            }
            tempModel
          }
        }
      }
      tempModel
    }

    else -> tempModel
  }

  /**
   * The caller stays suspended until LoadEmptyPictureBitmap resumes the continuation it is given.
   * If it never resumes, this call never returns.
   */
  internal suspend fun getMainPictureEmptyBitmap(context: Context): Bitmap {
    return suspendCoroutine {
      // Each call starts a new platform thread rather than using a coroutine dispatcher.
      thread {
        getMainPictureEmptyBitmapTask(it, context)
      }
    }
  }

  /**
   * The repository lookup by text comes first. Only a null result falls back to the list stored
   * locally under modeId, which saveTextLib writes. A non-null empty list is returned as is, with
   * no fallback.
   */
  suspend fun getTextLib(text: String): List<TextLibModel> {
    val textLib = TextLibRepo.fetchTextLib(text)
    if (textLib != null) {
      return textLib.toList()
    }
    return TextLibRepo.loadTextLib(modeId.toString()).orEmpty()
  }
  /**
   * Runs on the thread started by getMainPictureEmptyBitmap and hands the continuation on
   * unchanged.
   */
  private fun getMainPictureEmptyBitmapTask(continuation: Continuation<Bitmap>, context: Context) {
    LoadEmptyPictureBitmap(continuation, context).invoke()
  }

  /**
   * Runs on the thread started by generateSimplifiedTemplate; ReadTemplateFileAction is
   * responsible for resuming the continuation.
   */
  private fun generateSimplifiedTemplateJson(
    jsonFile: File,
    continuation: Continuation<SimplifiedImageEffectTemplate>
  ) {
    ReadTemplateFileAction(jsonFile, continuation).invoke()
  }


  /**
   * Declared as FlowCollector extensions so the loader can emit into the surrounding flow builder.
   * The qualified this passes the ViewModel, because plain this here is the collector.
   */
  private suspend fun FlowCollector<List<EffectLayerItem>>.loadFromTemplateFlow(
    template: AppWidgetTemplate, scope: CoroutineScope
  ) {
    loadFromTemplate(template, this@WidgetEditFullSizeViewModel, scope)
  }
  private suspend fun FlowCollector<List<EffectLayerItem>>.loadFromWidgetFlow(
    template: AppWidgetTemplate, scope: CoroutineScope
  ) {
    loadFromWidget(template, this@WidgetEditFullSizeViewModel, scope)
  }

  /**
   * The flow is chosen by the mode at call time, not at collection time.
   */
  fun loadWithMode(scope: CoroutineScope, entity: AppWidgetTemplate): Flow<List<EffectLayerItem>> {
    val layerFlow = when (mode) {
      is WidgetEditorSpec.TemplateEditorSpec -> loadFromTemplate(scope, entity)
      is WidgetEditorSpec.StoredStyleEditorSpec -> loadFromWidget(scope, entity)
    }

    // onCompletion runs on both normal and failed completion. catch then absorbs the error, so
    // collectors see a normal end with no exception, and loading ends up false either way.
    return layerFlow.onStart { loading.value = true }
      .onCompletion { loading.value = false }
      .catch { loading.value = false }
  }

  /**
   * flowOn moves the builder and its loader onto Dispatchers.IO, while values still reach the
   * collector in the collector's own context.
   */
  fun loadFromTemplate(scope: CoroutineScope, entity: AppWidgetTemplate) = flow<List<EffectLayerItem>> {
    loadFromTemplateFlow(entity, scope)
  }.flowOn(Dispatchers.IO)

  fun loadFromWidget(scope: CoroutineScope, entity: AppWidgetTemplate) = flow<List<EffectLayerItem>> {
    loadFromWidgetFlow(entity, scope)
  }.flowOn(Dispatchers.IO)

  /**
   * The query only chooses the Opt label that is reported. Both branches call
   * saveSimplifiedTemplate, and that method decides between insert and update from mode, not from
   * this query.
   */
  private suspend fun insertOrUpdateTempStyleIntoDb(style: AppWidgetTemplate): WidgetStyleDbOptState {
    return when (effectWidgetRepo.querySpecific(style.id,style::class.java)) {
      null -> {
        saveSimplifiedTemplate(style)
        WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        saveSimplifiedTemplate(style)
        WidgetStyleDbOptState.OptRequest(style, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  /**
   * The lookup passes entity.id to a query named by name; a null result means the entity is not
   * stored yet.
   */
  private suspend fun insertOrUpdateEntityIntoDb(entity: AppWidgetEntity): WidgetStyleDbOptState {
    return when (WidgetRepository.queryAppWidgetEntityByName(entity.id)) {
      null -> {
        WidgetRepository.insert(entity)
        WidgetStyleDbOptState.OptRequest(entity, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.update(entity)
        WidgetStyleDbOptState.OptRequest(entity, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  /**
   * On update, the album's stored images are deleted by album id and the current list is inserted
   * again. As a result, a null images list leaves the album with no images after an update.
   */
  private suspend fun insertOrUpdateAlbumWidgetStyleIntoDb(album: AppWidgetAlbum): WidgetStyleDbOptState {
    return when (WidgetRepository.queryAlbum(album.id)) {
      null -> {
        WidgetRepository.insertAlbums(album)
        album.images?.let { WidgetRepository.insertAlbumImages(*it.toTypedArray()) }
        WidgetStyleDbOptState.OptRequest(album, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateAlbums(album)
        WidgetRepository.deleteAlbumImageById(album.id)
        album.images?.let { WidgetRepository.insertAlbumImages(*it.toTypedArray()) }
        WidgetStyleDbOptState.OptRequest(album, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  /**
   * Same pattern as the other routines: a null query result leads to insert, anything else to
   * update, and the returned OptRequest carries the same object.
   */
  private suspend fun insertOrUpdateCalendarWidgetStyleIntoDb(calendar: AppWidgetCalendar): WidgetStyleDbOptState {
    return when (WidgetRepository.queryCalendar(calendar.id)) {
      null -> {
        WidgetRepository.insertCalendars(calendar)
        WidgetStyleDbOptState.OptRequest(calendar, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateCalendars(calendar)
        WidgetStyleDbOptState.OptRequest(calendar, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  private suspend fun insertOrUpdateChronometerWidgetStyleIntoDb(chronometer: AppWidgetChronometer): WidgetStyleDbOptState {
    return when (WidgetRepository.queryChronometer(chronometer.id)) {
      null -> {
        WidgetRepository.insertChronometers(chronometer)
        WidgetStyleDbOptState.OptRequest(chronometer, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateChronometers(chronometer)
        WidgetStyleDbOptState.OptRequest(chronometer, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  /**
   * The panel image follows the panel: it is inserted with a new panel and updated in place
   * otherwise. A null image is skipped in both paths.
   */
  private suspend fun insertOrUpdateDevicePanelStyleIntoDb(devicePanel: AppWidgetDevicePanel): WidgetStyleDbOptState {
    return when (WidgetRepository.queryDevicePanel(devicePanel.id)) {
      null -> {
        WidgetRepository.insertDevicePanels(devicePanel)
        devicePanel.devicePanelImage?.let { WidgetRepository.insertDevicePanelImages(it) }
        WidgetStyleDbOptState.OptRequest(devicePanel, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateDevicePanels(devicePanel)
        devicePanel.devicePanelImage?.let { WidgetRepository.updateDevicePanelImages(it) }
        WidgetStyleDbOptState.OptRequest(devicePanel, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  private suspend fun insertOrUpdateMultiChronometerIntoDb(multiChronometer: AppWidgetMultiChronometer): WidgetStyleDbOptState {
    return when (WidgetRepository.queryMultiChronometer(multiChronometer.id)) {
      null -> {
        WidgetRepository.insertMultiChronometers(multiChronometer)
        WidgetStyleDbOptState.OptRequest(multiChronometer, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateMultiChronometers(multiChronometer)
        WidgetStyleDbOptState.OptRequest(multiChronometer, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  private suspend fun insertOrUpdateNoteWidgetStyleIntoDb(note: AppWidgetNote): WidgetStyleDbOptState {
    return when (WidgetRepository.queryNote(note.id)) {
      null -> {
        WidgetRepository.insertNotes(note);
        WidgetStyleDbOptState.OptRequest(note, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateNotes(note);
        WidgetStyleDbOptState.OptRequest(note, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  private suspend fun insertOrUpdatePasterWidgetStyleIntoDb(paster: AppWidgetPaster): WidgetStyleDbOptState {
    return when (WidgetRepository.queryPaster(paster.id)) {
      null -> {
        WidgetRepository.insertPasters(paster)
        WidgetStyleDbOptState.OptRequest(paster, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updatePasters(paster)
        WidgetStyleDbOptState.OptRequest(paster, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  private suspend fun insertOrUpdateSpiritIslandStyleIntoDb(island: AppWidgetIsland): WidgetStyleDbOptState {
    return when (WidgetRepository.queryIsland(island.id)) {
      null -> {
        WidgetRepository.insertIslands(island)
        WidgetStyleDbOptState.OptRequest(island, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateIslands(island)
        WidgetStyleDbOptState.OptRequest(island, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  private suspend fun insertOrUpdateTodoListWidgetStyleIntoDb(todoList: AppWidgetTodoList): WidgetStyleDbOptState {
    return when (WidgetRepository.queryTodoList(todoList.id)) {
      null -> {
        WidgetRepository.insertTodoLists(todoList)
        todoList.items?.let { WidgetRepository.insertTodoListItems(*(it.toTypedArray())) }
        WidgetStyleDbOptState.OptRequest(todoList, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateTodoLists(todoList)
        WidgetRepository.deleteAllTodoListItems()
        todoList.items?.let { WidgetRepository.insertTodoListItems(*(it.toTypedArray())) }
        WidgetStyleDbOptState.OptRequest(todoList, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  /**
   * The super-widget types use SuperWidgetRepository, and their optional superWidgetImage is
   * inserted or updated alongside the parent row.
   */
  private suspend fun insertOrUpdateSuperPenguinWidgetStyleIntoDb(superPenguin: SuperWidgetPenguin): WidgetStyleDbOptState {
    return when (SuperWidgetRepository.getSuperWidgetPenguin(superPenguin.id)) {
      null -> {
        SuperWidgetRepository.insertSuperWidgetPenguins(superPenguin)
        superPenguin.superWidgetImage?.let { SuperWidgetRepository.insertSuperWidgetImages(it) }
        WidgetStyleDbOptState.OptRequest(superPenguin, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        SuperWidgetRepository.updateSuperWidgetPenguins(superPenguin)
        superPenguin.superWidgetImage?.let { SuperWidgetRepository.updateSuperWidgetImages(it) }

        WidgetStyleDbOptState.OptRequest(superPenguin, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  private suspend fun insertOrUpdateSuperRabbitWidgetStyleIntoDb(superRabbit: SuperWidgetRabbit): WidgetStyleDbOptState {
    return when (SuperWidgetRepository.getSuperWidgetRabbit(superRabbit.id)) {
      null -> {
        SuperWidgetRepository.insertSuperWidgetRabbits(superRabbit)
        superRabbit.superWidgetImage?.let { SuperWidgetRepository.insertSuperWidgetImages(it) }

        WidgetStyleDbOptState.OptRequest(superRabbit, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        SuperWidgetRepository.updateSuperWidgetRabbits(superRabbit)
        superRabbit.superWidgetImage?.let { SuperWidgetRepository.updateSuperWidgetImages(it) }
        WidgetStyleDbOptState.OptRequest(superRabbit, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  private suspend fun insertOrUpdateSuperUniverseWidgetStyleIntoDb(superUniverse: SuperWidgetUniverse): WidgetStyleDbOptState {
    return when (SuperWidgetRepository.getSuperWidgetUniverse(superUniverse.id)) {
      null -> {
        SuperWidgetRepository.insertSuperWidgetUniverses(superUniverse)
        superUniverse.superWidgetImage?.let { SuperWidgetRepository.insertSuperWidgetImages(it) }

        WidgetStyleDbOptState.OptRequest(superUniverse, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        SuperWidgetRepository.updateSuperWidgetUniverses(superUniverse)
        superUniverse.superWidgetImage?.let { SuperWidgetRepository.updateSuperWidgetImages(it) }

        WidgetStyleDbOptState.OptRequest(superUniverse, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  private suspend fun insertOrUpdateSuperGirlWidgetStyleIntoDb(superGirl: SuperWidgetGirl): WidgetStyleDbOptState {
    return when (SuperWidgetRepository.getSuperWidgetGirl(superGirl.id)) {
      null -> {
        SuperWidgetRepository.insertSuperWidgetGirls(superGirl)
        superGirl.superWidgetImage?.let { SuperWidgetRepository.insertSuperWidgetImages(it) }
        WidgetStyleDbOptState.OptRequest(superGirl, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        SuperWidgetRepository.updateSuperWidgetGirls(superGirl)
        superGirl.superWidgetImage?.let { SuperWidgetRepository.updateSuperWidgetImages(it) }
        WidgetStyleDbOptState.OptRequest(superGirl, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  /**
   * Words-library styles follow the same query-then-write pattern through WidgetRepository.
   */
  private suspend fun insertOrUpdateWordsLibStyleIntoDb(wordsLib: AppWidgetWordsLib): WidgetStyleDbOptState {
    return when (WidgetRepository.queryWordsLib(wordsLib.id)) {
      null -> {
        WidgetRepository.insertWordsLibs(wordsLib)
        WidgetStyleDbOptState.OptRequest(wordsLib, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateWordsLibs(wordsLib)
        WidgetStyleDbOptState.OptRequest(wordsLib, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  /**
   * SuperWidgetStyleV2 is stored through WidgetRepository, not SuperWidgetRepository like the
   * other super-widget types.
   */
  private suspend fun insertOrUpdateSuperWidgetV2IntoDb(superWidget: SuperWidgetStyleV2): WidgetStyleDbOptState {
    return when (WidgetRepository.querySuperWidgetStyleV2(superWidget.id)) {
      null -> {
        WidgetRepository.insertSuperWidgetStyleV2s(superWidget)
        WidgetStyleDbOptState.OptRequest(superWidget, WidgetStyleDbOptState.Opt.Insert)
      }

      else -> {
        WidgetRepository.updateSuperWidgetStyleV2s(superWidget)
        WidgetStyleDbOptState.OptRequest(superWidget, WidgetStyleDbOptState.Opt.Update)
      }
    }
  }

  /**
   * The template's layers are split into typed slots. The background, border and watermark slots
   * keep the last matching layer; for example, two background layers leave only the second. Main
   * pictures and resizable items are collected in order.
   */
  fun buildSimplifiedTemplate(entity: AppWidgetTemplate) :  SimplifiedImageEffectTemplate {
    // A null layer list gives an empty list, so every slot ends up null and both list slots become
    // null.
    val applyItems = entity.effectItemLayers ?: listOf()
    //主图
    val mainPictureList = arrayListOf<ImageEffectMainPicture>()
    val mainPictureLayerList = arrayListOf<EffectLayerItem>()
    //图标
    val resizableItemList = arrayListOf<BaseImageEffectResizableItem>()
    val resizableLayerItemList = arrayListOf<EffectLayerItem>()
    //背景
    var canvasBgItem: ImageEffectItemBackground? = null
    var canvasBgLayerItem: EffectLayerItem? = null
    //边框
    var canvasEdgeItem: ImageEffectItemBorder? = null
    var canvasEdgeLayerItem: EffectLayerItem? = null
    //水印
    var watermarkEffectItem: ImageEffectItemWatermark? = null
    var watermarkEffectLayerItem: EffectLayerItem? = null

    // Each check is independent, so one item may fill several slots.
    applyItems.forEach { layerItem ->
      val innerItem = layerItem.serializableItem
      if (innerItem is ImageEffectItemBackground) {
        canvasBgItem = innerItem
        canvasBgLayerItem = layerItem
      }
      if (innerItem is ImageEffectMainPicture) {
        mainPictureList.add(innerItem)
        mainPictureLayerList.add(layerItem)
      }
      if (innerItem is ImageEffectItemBorder) {
        canvasEdgeItem = innerItem
        canvasEdgeLayerItem = layerItem
      }
      if (innerItem is BaseImageEffectResizableItem) {
        resizableItemList.add(innerItem)
        resizableLayerItemList.add(layerItem)
      }
      if (innerItem is ImageEffectItemWatermark) {
        watermarkEffectItem = innerItem
        watermarkEffectLayerItem = layerItem
      }
    }
    // innerSimplifiedTemplate and its templateId must be non-null, or the !! throws. The name and
    // filter are carried over from the previous simplified template, while the ratio is rebuilt
    // from entity.ratio.
    val simplifiedTemplate = SimplifiedImageEffectTemplate(entity.innerSimplifiedTemplate!!.templateId!!, entity.innerSimplifiedTemplate!!.templateName,
      ImageEffectItemCanvasRatio.initFromCropRatio(entity.ratio),
      entity.innerSimplifiedTemplate!!.filter,
      canvasBgItem,
      mainPictureList.takeIf { it.isNotEmpty() },
      canvasEdgeItem,
      resizableItemList.takeIf { it.isNotEmpty() },
      watermarkEffectItem
    )

    // Each layer list is appended in the same step as its item list, so index i in
    // mainPictureLayerList matches index i in mainPictureList, and the same holds for the
    // resizable lists.
    simplifiedTemplate.setLayerItemsFromOutside(
      canvasBgLayerItem,
      mainPictureLayerList,
      canvasEdgeLayerItem,
      resizableLayerItemList,
      watermarkEffectLayerItem
    )
    // The entity's own inner template is replaced, so callers holding the entity see the rebuilt
    // version.
    entity.innerSimplifiedTemplate = simplifiedTemplate
    return simplifiedTemplate
  }

  /**
   * Template mode inserts a new entity. Stored-style mode updates the existing one and passes
   * vipEnabled as read at this moment.
   */
  suspend fun saveSimplifiedTemplate(entity: AppWidgetTemplate) {
    val  template=buildSimplifiedTemplate(entity)
    when (mode) {
      is WidgetEditorSpec.TemplateEditorSpec -> effectWidgetRepo.persistentAndInsertEntityIntoDb(getApplication(),entity, template)
      is WidgetEditorSpec.StoredStyleEditorSpec -> effectWidgetRepo.persistentAndUpdateExistedEntity(getApplication(),entity, template, vipEnabled)
    }
  }

  /**
   * A null result from the weather repository becomes an empty list.
   */
  suspend fun getWeatherIcons(weatherText: List<Int>): List<WeatherIconsModel> {
    return WeatherRepo.getInstance().getIconsGroup(weatherText).orEmpty()
  }

  /**
   * Stored under the same modeId key that getTextLib falls back to.
   */
  suspend fun saveTextLib(textLibs: List<TextLibModel>) {
    TextLibRepo.saveTextLib(modeId.toString(), textLibs)
  }

  /**
   * The mode id is the only value sent; the Outcome from the fetcher is returned unchanged.
   */
  suspend fun fetchWidgetData(): Outcome<Int> {
    return WidgetFetcher.uploadWidgetFrequency(
      modeId,
    )
  }
  /**
   * withContext already moves the work to Dispatchers.IO, so this can be called from any coroutine
   * context.
   */
  @WorkerThread
  suspend fun insertOrUpdateWidgetStyleIntoDb(style: AppWidgetStyle): WidgetStyleDbOptState =
    withContext(Dispatchers.IO) { insertOrUpdateWidgetStyleTask(style, this@WidgetEditFullSizeViewModel) }

  private suspend fun insertOrUpdateWidgetStyleTask(
    style: AppWidgetStyle, viewModel: WidgetEditFullSizeViewModel
  ): WidgetStyleDbOptState {

    // This when has no else branch, so as an expression it must cover every AppWidgetStyle type,
    // and a new style type needs its own branch here. Branches are tested top to bottom, and the
    // first match wins.
    return when (style) {
      is AppWidgetTemplate -> viewModel.insertOrUpdateTempStyleIntoDb(style)
      is AppWidgetEntity -> viewModel.insertOrUpdateEntityIntoDb(style)
      is AppWidgetCalendar -> viewModel.insertOrUpdateCalendarWidgetStyleIntoDb(style)
      is AppWidgetChronometer -> viewModel.insertOrUpdateChronometerWidgetStyleIntoDb(style)
      is AppWidgetNote -> viewModel.insertOrUpdateNoteWidgetStyleIntoDb(style)
      is AppWidgetPaster -> viewModel.insertOrUpdatePasterWidgetStyleIntoDb(style)
      is AppWidgetAlbum -> viewModel.insertOrUpdateAlbumWidgetStyleIntoDb(style)
      is AppWidgetIsland -> viewModel.insertOrUpdateSpiritIslandStyleIntoDb(style)
      is AppWidgetMultiChronometer -> viewModel.insertOrUpdateMultiChronometerIntoDb(style)
      is SuperWidgetStyleV2 -> viewModel.insertOrUpdateSuperWidgetV2IntoDb(style)
      is AppWidgetTodoList -> viewModel.insertOrUpdateTodoListWidgetStyleIntoDb(style)
      is AppWidgetWordsLib -> viewModel.insertOrUpdateWordsLibStyleIntoDb(style)
      is AppWidgetDevicePanel -> viewModel.insertOrUpdateDevicePanelStyleIntoDb(style)
      is SuperWidgetGirl -> viewModel.insertOrUpdateSuperGirlWidgetStyleIntoDb(style)
      is SuperWidgetPenguin -> viewModel.insertOrUpdateSuperPenguinWidgetStyleIntoDb(style)
      is SuperWidgetRabbit -> viewModel.insertOrUpdateSuperRabbitWidgetStyleIntoDb(style)
      is SuperWidgetUniverse -> viewModel.insertOrUpdateSuperUniverseWidgetStyleIntoDb(style)
    }
  }

  /**
   * A cached file is reused. Otherwise the bitmap is built on a worker thread and persisted. A
   * null result from the repository is not cached, so the next call tries again.
   */
  internal suspend fun getEmptyImgFile(context: Context): File? {
    if (emptyImgFile != null) {
      return emptyImgFile
    }
    val bitmap = getMainPictureEmptyBitmap(context)
    emptyImgFile =
      effectWidgetRepo.persistentEmptyBmp(context,bitmap)
    return emptyImgFile
  }

  /**
   * The argument is opened as the template JSON file that ReadTemplateFileAction reads on a new
   * thread. The caller stays suspended until that action resumes the continuation.
   */
  internal suspend fun generateSimplifiedTemplate(emptyImgPath: String) =
    suspendCoroutine<SimplifiedImageEffectTemplate> {
      val json = File(emptyImgPath)
      thread {
        generateSimplifiedTemplateJson(json, it)
      }
    }
  /**
   * The repository's result is returned unchanged and may be null.
   */
  suspend fun fetchImageEffectTemplate(modifiedAt: String): ResponseModel<ImageEffectTemplate>? {
    return effectWidgetRepo.fetchTemplate(modifiedAt)
  }

  /**
   * Read only when saveSimplifiedTemplate runs in stored-style mode. Set it before saving for the
   * value to take effect.
   */
  var vipEnabled: Boolean = true

  companion object {
  }
}

/**
 * The unchecked cast throws ClassCastException for any other spec type. init calls this only after
 * checking for StoredStyleEditorSpec.
 */
private fun logStoredStyleEditorInit(mode: WidgetEditorSpec): String {
  return ModeDetailLabel(mode as WidgetEditorSpec.StoredStyleEditorSpec).invoke().toString()
}

/**
 * The unchecked cast throws for any other spec type. init calls this only after checking for
 * TemplateEditorSpec.
 */
private fun logTemplateEditorInit(mode: WidgetEditorSpec): String {
  return ModeSettingLabel(mode as WidgetEditorSpec.TemplateEditorSpec).invoke().toString()
}
