/*
 * Keeps one shared set of widget DAOs and turns them into short suspend calls that read, insert,
 * update and delete each kind of widget style by its string id, its widget id or its in-use link.
 * The aggregate methods sit on top of these calls. queryAllAppWidgetStyle merges every table into
 * one AppWidgetStyle list. querySpecificWidgetStyle follows a widget's in-use row and its numeric
 * style code to a single style. The update and delete dispatchers choose the right table from the
 * style's runtime type. Several delete paths also remove rows in child tables or a directory on
 * disk, always after the parent rows are gone.
 */
package com.ralviria.main.repo

import android.net.Uri
import androidx.core.net.toFile
import app.widget.dao.AlbumAppWidgetImageDao
import app.widget.dao.AppWidgetAlbumDao
import app.widget.dao.AppWidgetCalendarDao
import app.widget.dao.AppWidgetChronometerDao
import app.widget.dao.AppWidgetDao
import app.widget.dao.AppWidgetDevicePanelDao
import app.widget.dao.AppWidgetInUseDao
import app.widget.dao.AppWidgetTodoListDao
import app.widget.dao.DevicePanelImageDao
import app.widget.dao.IslandDao
import app.widget.dao.MultiChronometerDao
import app.widget.dao.NoteDao
import app.widget.dao.PasterDao
import app.widget.dao.SuperWidgetStyleV2Dao
import app.widget.dao.TodoListWidgetItemDao
import app.widget.dao.WordsLibWidgetDao
import com.ralviria.main.appwidget.service.AppWidgetServiceConn
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.DevicePanelImage
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.entity.TodoListWidgetItem
import com.ralviria.main.model.typedef.widget.AppWidget
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * As a Kotlin object this is a process-wide singleton, so every caller works through the same DAO
 * references and the same EffectWidgetRepo.
 */
object WidgetRepository {
    /**
     * Each DAO is fetched from GlobalRepository only on first use, so simply loading this object
     * does not touch the database layer.
     */
    val mMultiChronometerDao: MultiChronometerDao by lazy { GlobalRepository.getMultiChronometerDao() }
    val mWidgetInUse: AppWidgetInUseDao by lazy { GlobalRepository.getAppWidgetInUseDao() }
    val mAlbum: AppWidgetAlbumDao by lazy { GlobalRepository.getAppWidgetAlbumDao() }
    val mAlbumImage: AlbumAppWidgetImageDao by lazy { GlobalRepository.getAlbumAppWidgetImageDao() }
    val mChronometer: AppWidgetChronometerDao by lazy { GlobalRepository.getAppWidgetChronometerDao() }
    val mNote: NoteDao by lazy { GlobalRepository.getAppWidgetNoteDao() }
    val mCalendar: AppWidgetCalendarDao by lazy { GlobalRepository.getAppWidgetCalendarDao() }
    val mTodoList: AppWidgetTodoListDao by lazy { GlobalRepository.getTodoListAppWidgetDao() }
    val mTodoListItem: TodoListWidgetItemDao by lazy { GlobalRepository.getTodoListWidgetItemDao() }
    val mPaster: PasterDao by lazy { GlobalRepository.getPasterDao() }
    val mIslandDao: IslandDao by lazy { GlobalRepository.getIslandDao() }
    val mDevicePanelDao: AppWidgetDevicePanelDao by lazy { GlobalRepository.getAppWidgetDevicePanelDao() }
    val mDevicePanelImageDao: DevicePanelImageDao by lazy { GlobalRepository.getDevicePanelImageDao() }
    val mSuperWidgetV2Dao: SuperWidgetStyleV2Dao by lazy { GlobalRepository.getSuperWidgetStyleV2Dao() }
    val mWordsLibWidgetDao: WordsLibWidgetDao by lazy { GlobalRepository.getWordsLibWidgetDao() }
    /**
     * Unlike the lazy DAOs, this is fetched as soon as the object is initialised. It serves only
     * template styles in the aggregate query and in deleteSpecificWidgetStyle.
     */
    private val effectWidgetRepo: EffectWidgetRepo=EffectWidgetRepo.getInstance()
    /**
     * Table for generic AppWidgetEntity rows, whose results are added last by
     * queryAllAppWidgetStyle.
     */
    val appWidgetDao: AppWidgetDao by lazy { GlobalRepository.getAppWidgetDao() }

    suspend fun queryDevicePanel(id: String) = mDevicePanelDao.getById(id)
    suspend fun queryDevicePanelInUse(id: Long) = mWidgetInUse.getDevicePanelAppWidgetInUse(id)
    suspend fun queryDevicePanelImage(id: String) = mDevicePanelImageDao.getByDevicePanelId(id)

    suspend fun queryWordsLib(id: String) = mWordsLibWidgetDao.getById(id)
    suspend fun queryWordsLibById(id: Long) = mWordsLibWidgetDao.getByWidgetId(id)
    suspend fun queryWordsLibInUse(id: Long) = mWidgetInUse.getWordsLibWidgetInUse(id)
    suspend fun queryAllWordsLibs() = mWordsLibWidgetDao.getAll()

    suspend fun queryAlbum(id: String) = mAlbum.getById(id)
    suspend fun queryAllAlbums() = mAlbum.getAll()
    /**
     * Not suspend: it calls the DAO's Now variant, so the caller picks the thread it runs on.
     */
    fun queryAlbumImagesByAlbum(albumId:String) = mAlbumImage.getByAlbumIdNow(albumId)
    fun getAlbumById(id: Long) = mAlbum.getByWidgetId(id)

    suspend fun queryChronometer(id: String) = mChronometer.getById(id)
    suspend fun queryChronometerInUse(id: Long) = mWidgetInUse.getChronometerAppWidgetInUse(id)
    suspend fun queryAllChronometers() = mChronometer.getAll()
    fun getChronometerById(id: Long) = mChronometer.getByWidgetId(id)

    suspend fun queryNote(id: String) = mNote.getById(id)
    suspend fun queryNoteInUse(id: Long) = mWidgetInUse.getNoteAppWidgetInUse(id)
    suspend fun queryAllNotes() = mNote.getAll()

    suspend fun queryCalendar(id: String) = mCalendar.getById(id)
    suspend fun queryCalendarInUse(id: Long) = mWidgetInUse.getCalendarAppWidgetInUse(id)
    suspend fun queryAllCalendars() = mCalendar.getAll()
    fun getCalendarById(id: Long) = mCalendar.getByWidgetId(id)

    suspend fun queryAlbumImages(albumId: String) = mAlbumImage.getByAlbumId(albumId)

    suspend fun queryTodoList(id: String) = mTodoList.getById(id)
    suspend fun queryAllTodoLists() = mTodoList.getAll()
    suspend fun queryTodoListAppWidgetInUse(id: Long) = mWidgetInUse.getTodoListAppWidgetInUse(id)

    suspend fun queryAllTodoListItems() = mTodoListItem.getAll()

    suspend fun queryPaster(id: String) = mPaster.getById(id)
    suspend fun queryAllPasters() = mPaster.getAll()
    suspend fun queryPasterInUse(id: Long) = mWidgetInUse.getPasterAppWidgetInUse(id)

    suspend fun queryIsland(id: String) = mIslandDao.getById(id)
    suspend fun queryAllIslands() = mIslandDao.getAll()
    suspend fun queryIslandById(id: Long) = mIslandDao.getByWidgetId(id)
    suspend fun querySpiritIslandInUse(id: Long) = mWidgetInUse.getSpiritIslandAppWidgetInUse(id)

    /**
     * Returns the in-use row whose style field drives the when in querySpecificWidgetStyle. It is
     * null when the widget id has no link.
     */
    suspend fun queryAppWidgetInUseById(id: Long) = mWidgetInUse.getAppWidgetInUse(id)
    fun getAppWidgetInUse(id: Long) = mWidgetInUse.getAppWidgetInUseNow(id)
    /**
     * True whenever an in-use row exists for the id, whatever its style code.
     */
    suspend fun isSpecificWidgetInUse(id: Long) = queryAppWidgetInUseById(id) != null

    /**
     * Not suspend, so the insert runs on whatever thread the caller is on.
     */
    fun insert(vararg widgets: AppWidgetEntity) {
        appWidgetDao.insert(*widgets)
    }
    /**
     * Removes generic widget rows, then for each one undoes its side effects: a clock is removed
     * from the widget service, and a file-based foreFrame has its folder removed.
     */
    suspend fun delete(entitys: Array<out AppWidgetEntity>) {
        // The rows go first, so the file cleanup below still runs from the in-memory entities
        // after the database no longer holds them.
        appWidgetDao.delete(*entitys)
        entitys.forEach {
            val widgetId = it.foreFrame
            // Only clock widgets are registered with AppWidgetServiceConn, so only they are
            // removed from it.
            if (it.type == AppWidget.Type.Clock) {
                val widgetServiceConn = AppWidgetServiceConn
                // The Long appWidgetId is narrowed with toInt, and a null id is passed as 0.
                widgetServiceConn.removeWidget(it.appWidgetId?.toInt() ?: 0)
            }
            if (widgetId!=null&&widgetId.isNotBlank()&&widgetId.startsWith("file")){
                // The whole parent folder is removed rather than the single file. A bare name with
                // no parent gives null and nothing is removed.
                val parent = Uri.parse(widgetId).toFile().parentFile
                if (parent != null) {
                    deleteDirectory(parent)
                }
            }
        }
    }

    fun update(vararg widgets: AppWidgetEntity) {
        appWidgetDao.update(*widgets)
    }

    /**
     * The string name is looked up through the DAO's getById, so the name serves as the row's
     * string id here.
     */
    suspend fun queryAppWidgetEntityByName(name: String) = appWidgetDao.getById(name)
    suspend fun queryAppWidgetEntityById(id: Long) = appWidgetDao.getByWidgetId(id)
    /**
     * The enum is turned into its stored id before the query.
     */
    suspend fun queryAppWidgetIds(type: AppWidget.Type) = appWidgetDao.getIdsByType(type.id)
    // null when nothing is stored
    suspend fun queryAll() = appWidgetDao.getAll()?.takeIf { it.isNotEmpty() }?.filterNotNull()

    suspend fun queryAppWidgetEntityInUse(id: Long) = mWidgetInUse.getAppWidgetEntityInUse(id)

    suspend fun queryAlbumAppWidgetInUse(id: Long) = mWidgetInUse.getAlbumAppWidgetInUse(id)

    suspend fun queryMultiChronometer(id: String): AppWidgetMultiChronometer?{
        return mMultiChronometerDao.getById(id)
    }
    suspend fun queryMultiChronometerInUse(id: Long) = mWidgetInUse.getMultiChronometerInUse(id)
    suspend fun queryMultiChronometerById(id: Long) = mMultiChronometerDao.getByWidgetId(id)
    suspend fun queryAllMultiChronometers() = mMultiChronometerDao.getAll()

    suspend fun querySuperWidgetStyleV2(id: String) = mSuperWidgetV2Dao.getById(id)
    suspend fun queryAllSuperWidgetStyleV2s() = mSuperWidgetV2Dao.getAll()
    suspend fun querySuperWidgetStyleV2InUse(id: Long) = mWidgetInUse.getSuperWidgetStyleV2InUse(id)
    suspend fun querySuperWidgetStyleV2ById(id: Long) = mSuperWidgetV2Dao.getByWidgetId(id)

    suspend fun queryAlbumV2WidgetInUse(id: Long) = mWidgetInUse.getAlbumV2WidgetInUse(id)

    // the album images are removed by the album's id
    suspend fun deleteAlbumAppWidget(k: Array<AppWidgetAlbum>) = k.let { mAlbum.delete(*it)
    // Image rows hang off each album by its id, so one extra delete runs per album after the album
    // rows are gone.
    k.forEach {
        mAlbumImage.deleteByAlbumId(it.id)
    }
    }

    suspend fun insertAlbums(vararg albums: AppWidgetAlbum) = mAlbum.insert(*albums)
    suspend fun updateAlbums(vararg k: AppWidgetAlbum) = k.let {
        mAlbum.update(*it)
    }
    /**
     * Blocking twin of updateAlbums for callers that are not in a coroutine.
     */
    fun updateAlbumsBlocking(vararg widgetAlbums: AppWidgetAlbum) {
        mAlbum.updateBlocking(*widgetAlbums)
    }

    suspend fun insertAlbumImages(vararg k: AlbumAppWidgetImage) = k.let {
        mAlbumImage.insert(*it)
    }
    /**
     * The id is matched as an album id, so every image of that album is deleted, not one image.
     */
    suspend fun deleteAlbumImageById(id: String)=mAlbumImage.deleteByAlbumId(id)

    /**
     * Each of these wrappers returns whatever the DAO call returns, and let only forwards the
     * vararg array.
     */
    suspend fun insertInUses(vararg k: AppWidgetInUse)=k.let { mWidgetInUse.insert(*k) }
    suspend fun updateInUses(vararg k: AppWidgetInUse)=k.let { mWidgetInUse.update(*k) }
    suspend fun deleteInUses(vararg k: AppWidgetInUse)=k.let { mWidgetInUse.delete(*k) }

    suspend fun insertTodoLists(vararg k: AppWidgetTodoList)=k.let { mTodoList.insert(*k) }
    suspend fun updateTodoLists(vararg k: AppWidgetTodoList)=k.let { mTodoList.update(*k) }
    suspend fun deleteTodoLists(vararg k: AppWidgetTodoList)=k.let { mTodoList.delete(*it) }

    suspend fun insertSuperWidgetStyleV2s(vararg k: SuperWidgetStyleV2) = k.let { mSuperWidgetV2Dao.insert(*k) }
    suspend fun updateSuperWidgetStyleV2s(vararg k: SuperWidgetStyleV2) = k.let { mSuperWidgetV2Dao.update(*k) }
    /**
     * Deletes V2 super widget rows, then removes the folder that holds each widget's file-based
     * wallpaper.
     */
    suspend fun deleteSuperWidgetV2(k: Array<SuperWidgetStyleV2>) = k.let {
        mSuperWidgetV2Dao.delete(*it)
        it.forEach { widget->
            val wallpaper = widget.wallpaper
            // Same rule as in delete: a null, blank or non-file wallpaper leaves the disk
            // untouched.
            if (wallpaper!=null&&wallpaper.isNotBlank()&&wallpaper.startsWith("file")){
                val parent = Uri.parse(wallpaper).toFile().parentFile
                if (parent != null) {
                    deleteDirectory(parent)
                }
            }
        }
    }

    suspend fun insertMultiChronometers(vararg k: AppWidgetMultiChronometer) = k.let { mMultiChronometerDao.insert(*k) }
    suspend fun updateMultiChronometers(vararg k: AppWidgetMultiChronometer) = k.let { mMultiChronometerDao.update(*k) }
    /**
     * Deletes multi-chronometer rows, then the folder of each row's file-based framePath, using
     * the same file-scheme check as the other deletes.
     */
    suspend fun deleteMultiChronometer(k: Array<AppWidgetMultiChronometer>) = k.let { mMultiChronometerDao.delete(*it)
        it.forEach { widget->
            val wallpaper = widget.framePath
            if (wallpaper!=null&&wallpaper.isNotBlank()&&wallpaper.startsWith("file")){
                val parent = Uri.parse(wallpaper).toFile().parentFile
                if (parent != null) {
                    deleteDirectory(parent)
                }
            }
        }
    }

    suspend fun insertNotes(vararg k: AppWidgetNote) = k.let { mNote.insert(*it) }
    suspend fun updateNotes(vararg k: AppWidgetNote) = k.let { mNote.update(*it) }
    suspend fun deleteNotes(vararg k: AppWidgetNote) = k.let { mNote.delete(*it) }

    suspend fun insertCalendars(vararg k: AppWidgetCalendar) = k.let { mCalendar.insert(*it) }
    suspend fun updateCalendars(vararg k: AppWidgetCalendar) = k.let { mCalendar.update(*it) }
    suspend fun deleteCalendars(vararg k: AppWidgetCalendar) = k.let { mCalendar.delete(*it) }

    suspend fun insertTodoListItems(vararg k: TodoListWidgetItem) = k.let { mTodoListItem.insert(*k) }
    suspend fun deleteAllTodoListItems() = mTodoListItem.deleteAll()

    suspend fun insertChronometers(vararg k: AppWidgetChronometer) = k.let { mChronometer.insert(*it) }
    suspend fun updateChronometers(vararg k: AppWidgetChronometer) = k.let { mChronometer.update(*it) }
    suspend fun deleteChronometers(vararg k: AppWidgetChronometer) = k.let { mChronometer.delete(*it) }

    suspend fun insertPasters(vararg k: AppWidgetPaster) = k.let { mPaster.insert(*it) }
    suspend fun updatePasters(vararg k: AppWidgetPaster) = k.let { mPaster.update(*it) }
    suspend fun deletePasters(vararg k: AppWidgetPaster) = k.let { mPaster.delete(*it) }

    suspend fun insertIslands(vararg k: AppWidgetIsland) = k.let { mIslandDao.insert(*k) }
    suspend fun updateIslands(vararg k: AppWidgetIsland) = k.let { mIslandDao.update(*it) }
    suspend fun deleteIslands(vararg k: AppWidgetIsland) = k.let { mIslandDao.delete(*it) }

    suspend fun insertDevicePanels(vararg k: AppWidgetDevicePanel) = k.let { mDevicePanelDao.insert(*k) }
    suspend fun updateDevicePanels(vararg k: AppWidgetDevicePanel) = k.let { mDevicePanelDao.update(*it) }
    suspend fun queryAllDevicePanels() = mDevicePanelDao.getAll()
    /**
     * Deletes panels, then the image object attached to each panel in memory. The image row is
     * only deleted when devicePanelImage was filled in first, as queryAllAppWidgetStyle and
     * querySpecificWidgetStyle do.
     */
    suspend fun deleteDevicePanel(k: Array<AppWidgetDevicePanel>) = k.let {
        mDevicePanelDao.delete(*it)
        it.forEach { widget->
            val image = widget.devicePanelImage
            // A panel whose image field is null leaves its image row in place.
            if (image!=null){
                mDevicePanelImageDao.delete(image)
            }
        }
    }
    /**
     * These two write image rows directly, while panels only carry them in memory through
     * devicePanelImage.
     */
    suspend fun insertDevicePanelImages(vararg k: DevicePanelImage) = k.let { mDevicePanelImageDao.insert(*k) }
    suspend fun updateDevicePanelImages(vararg k: DevicePanelImage) = k.let { mDevicePanelImageDao.update(*it) }

    suspend fun insertWordsLibs(vararg k: AppWidgetWordsLib) = k.let { mWordsLibWidgetDao.insert(*k) }
    suspend fun updateWordsLibs(vararg k: AppWidgetWordsLib) = k.let { mWordsLibWidgetDao.update(*it) }
    suspend fun deleteWordsLibs(vararg k: AppWidgetWordsLib) = k.let { mWordsLibWidgetDao.delete(*it) }

    /**
     * Only an existing directory is removed. A missing path or a plain file is ignored, and the
     * Boolean from deleteRecursively is dropped, so a partial failure goes unreported.
     */
    fun deleteDirectory(file: File){
        if (file.exists()&&file.isDirectory){
            file.deleteRecursively()
        }
    }

    /**
     * Collects every stored style into one list on the IO dispatcher, with the pictures, to-do
     * items and images their cards draw. Types appear in the order they are added, and generic
     * entities come last. Any query that returns null contributes nothing instead of failing.
     */
    suspend fun queryAllAppWidgetStyle(): List<AppWidgetStyle> = withContext(Dispatchers.IO) {
        val styles = mutableListOf<AppWidgetStyle>()
        // One image query runs per album, and its result is stored on the album's images field
        // before the album is added.
        queryAllAlbums().orEmpty().forEach { styles.add(it.apply { images = queryAlbumImages(id) }) }
        styles.addAll(queryAllChronometers().orEmpty())
        styles.addAll(queryAllNotes().orEmpty())
        styles.addAll(queryAllCalendars().orEmpty())
        // All to-do items are read once, and every to-do list below gets that same full list, not
        // only its own items.
        val todoItems = queryAllTodoListItems().orEmpty()
        queryAllTodoLists().orEmpty().forEach { styles.add(it.apply { items = todoItems }) }
        styles.addAll(queryAllPasters().orEmpty())
        // Super widgets get their image loaded by the widget's id.
        SuperWidgetRepository.getAllSuperWidgetRabbits().forEach { styles.add(it.apply { superWidgetImage = SuperWidgetRepository.getSuperWidgetImage(id) }) }
        SuperWidgetRepository.getAllSuperWidgetGirls().forEach { styles.add(it.apply { superWidgetImage = SuperWidgetRepository.getSuperWidgetImage(id) }) }
        SuperWidgetRepository.getAllSuperWidgetPenguins().forEach { styles.add(it.apply { superWidgetImage = SuperWidgetRepository.getSuperWidgetImage(id) }) }
        SuperWidgetRepository.getAllSuperWidgetUniverses().forEach { styles.add(it.apply { superWidgetImage = SuperWidgetRepository.getSuperWidgetImage(id) }) }
        styles.addAll(queryAllIslands().orEmpty())
        // Each device panel gets its image loaded by the panel's id before being added, which also
        // lets deleteDevicePanel remove that image later.
        queryAllDevicePanels().orEmpty().forEach { styles.add(it.apply { devicePanelImage = queryDevicePanelImage(id) }) }
        styles.addAll(queryAllSuperWidgetStyleV2s().orEmpty())
        styles.addAll(queryAllWordsLibs().orEmpty())
        // Template styles come from EffectWidgetRepo rather than from a DAO held here.
        styles.addAll(effectWidgetRepo.queryAll().orEmpty())
        styles.addAll(queryAllMultiChronometers().orEmpty())
        // queryAll gives null for an empty table, and orEmpty turns that into no entries.
        styles.addAll(queryAll().orEmpty())
        // The returned list is a fresh mutable list built on this call, so callers may change it
        // freely.
        styles
    }

    /**
     * Resolves a widget id to its style by reading the in-use row, then a relation row chosen by
     * the style code. Any missing link in the chain gives null.
     */
    suspend fun querySpecificWidgetStyle(widgetId: Long): AppWidgetStyle? {
        // A widget with no in-use row has no style, so the method stops before the when.
        val k = queryAppWidgetInUseById(widgetId) ?: return null
        // Each branch reads the in-use relation for the same widgetId and picks one embedded
        // entity out of it. For example, code 3 returns queryNoteInUse(widgetId)?.noteAppWidget.
        // Codes that are not listed, such as 6, fall to else and give null.
        return when (k.style) {
            1 -> {
                val result =
                    queryAlbumAppWidgetInUse(widgetId)?.albumAppWidgetWithImages ?: return null
                // The album entity does not carry its images, so they are copied across from the
                // relation row.
                result.appWidgetAlbum?.apply {
                    images = result.albumAppWidgetImages
                }
            }
            2 -> queryChronometerInUse(widgetId)?.chronometerAppWidget
            3 -> queryNoteInUse(widgetId)?.noteAppWidget
            4 -> queryCalendarInUse(widgetId)?.calendarAppWidget
            5 -> queryTodoListAppWidgetInUse(widgetId)?.todoListAppWidgetWithItems?.todoListAppWidget
            7 -> queryPasterInUse(widgetId)?.pasterAppWidgget
            12 -> querySpiritIslandInUse(widgetId)?.island

            8 -> SuperWidgetRepository.getSuperWidgetRabbitInUse(
                widgetId
            )?.superWidgetRabbitWithImage?.run {
                superWidgetRabbit?.apply {
                    superWidgetImage = this@run.superWidgetImage
                }
            }
            9 -> SuperWidgetRepository.getSuperWidgetGirlInUse(
                widgetId
            )?.superWidgetGirlWithImage?.run {
                superWidgetGirl?.apply {
                    superWidgetImage = this@run.superWidgetImage
                }
            }
                10 -> SuperWidgetRepository.getSuperWidgetUniverseInUse(
                    widgetId
                )?.superWidgetUniverseWithImage?.run {
                    superWidgetUniverse?.apply {
                        superWidgetImage = this@run.superWidgetImage
                    }
                }
            11 -> SuperWidgetRepository.getSuperWidgetPenguinInUse(
                widgetId
            )?.superWidgetPenguinWithImage?.run {
                superWidgetPenguin?.apply {
                    superWidgetImage = this@run.superWidgetImage
                }
            }
            // Same pattern for device panels: the panel's image is copied from the relation onto
            // the panel entity.
            13 -> queryDevicePanelInUse(widgetId)?.devicePanelWithImages?.run {
                appWidgetDevicePanel?.apply {
                    devicePanelImage = this@run.devicePanelImage
                }
            }
            14 -> querySuperWidgetStyleV2InUse(widgetId)?.superWidgetV2
            15 -> queryWordsLibInUse(widgetId)?.wordsLib
            16 -> queryAlbumV2WidgetInUse(widgetId)?.albumV2
            17 -> queryMultiChronometerInUse(widgetId)?.multiChronometer
            // Generic entities are reached through their own in-use relation, like the typed
            // styles.
            18 -> queryAppWidgetEntityInUse(widgetId)?.appWidget
            else -> null
        }
    }

    /**
     * Picks the update DAO from each style's runtime type and runs all the writes on the IO
     * dispatcher, one style after another.
     */
    suspend fun updateSpecificWidgetStyle(vararg widgetStyles: AppWidgetStyle) {
        withContext(Dispatchers.IO) {
            // The when takes the first matching is branch, so the broad AppWidgetEntity check sits
            // last. Types with no branch are skipped without error.
            widgetStyles.forEach { widgetStyle ->
                when (widgetStyle) {
                    is AppWidgetAlbum -> updateAlbums(widgetStyle)
                    is AppWidgetChronometer -> updateChronometers(widgetStyle)
                    is AppWidgetNote -> updateNotes(widgetStyle)
                    is AppWidgetCalendar -> updateCalendars(widgetStyle)
                    is AppWidgetTodoList -> updateTodoLists(widgetStyle)
                    is AppWidgetPaster -> updatePasters(widgetStyle)
                    is AppWidgetIsland -> updateIslands(widgetStyle)
                    is AppWidgetDevicePanel -> updateDevicePanels(widgetStyle)
                    is SuperWidgetStyleV2 -> updateSuperWidgetStyleV2s(widgetStyle)
                    is AppWidgetWordsLib -> updateWordsLibs(widgetStyle)
                    is AppWidgetMultiChronometer -> updateMultiChronometers(widgetStyle)
                    is AppWidgetEntity -> update(widgetStyle)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Removes each style through its type's delete path, so albums also lose their images, device
     * panels their image, and V2 super widgets, multi-chronometers and entities their files.
     * Unlike the update method, it stays on the caller's dispatcher instead of switching to IO,
     * even though several branches delete directories on disk.
     */
    suspend fun deleteSpecificWidgetStyle(vararg widgetStyles: AppWidgetStyle) {
        // The styles are handled in order. An exception thrown by one delete, such as from a file
        // path, stops the rest of the styles from being deleted.
        widgetStyles.forEach { widgetStyle ->
            when (widgetStyle) {
                is AppWidgetAlbum -> deleteAlbumAppWidget(arrayOf(widgetStyle))
                is AppWidgetChronometer -> deleteChronometers(widgetStyle)
                is AppWidgetNote -> deleteNotes(widgetStyle)
                is AppWidgetCalendar -> deleteCalendars(widgetStyle)
                is AppWidgetTodoList -> deleteTodoLists(widgetStyle)
                is AppWidgetPaster -> deletePasters(widgetStyle)
                is SuperWidgetRabbit -> SuperWidgetRepository.deleteSuperWidgetRabbits(widgetStyle)
                is SuperWidgetGirl -> SuperWidgetRepository.deleteSuperWidgetGirls(widgetStyle)
                is SuperWidgetPenguin -> SuperWidgetRepository.deleteSuperWidgetPenguins(widgetStyle)
                is SuperWidgetUniverse -> SuperWidgetRepository.deleteSuperWidgetUniverses(widgetStyle)
                is AppWidgetIsland -> deleteIslands(widgetStyle)
                is AppWidgetDevicePanel -> deleteDevicePanel(arrayOf(widgetStyle))
                is SuperWidgetStyleV2 -> deleteSuperWidgetV2(arrayOf(widgetStyle))
                is AppWidgetWordsLib -> deleteWordsLibs(widgetStyle)
                is AppWidgetTemplate -> effectWidgetRepo.delete(widgetStyle)
                is AppWidgetMultiChronometer -> deleteMultiChronometer(arrayOf(widgetStyle))
                is AppWidgetEntity -> delete(arrayOf(widgetStyle))
                else -> Unit
            }
        }
    }
}
