/*
 * Gathers the getters for the widget database's DAOs in one place; each getter is an expression
 * body, so it calls its DaoInit function again on every call and returns whatever that gives.
 */
package com.ralviria.main.repo

/**
 * The DAOs of the widget database, each taken from its provider.
 */
object GlobalRepository {
    /**
     * The return type of each getter is inferred from its DaoInit function.
     */
    fun getAppWidgetInUseDao() = WidgetInUseDaoInit()
    fun getAppWidgetAlbumDao() = AlbumDaoInit()
    fun getAlbumAppWidgetImageDao() = AlbumImageDaoInit()
    fun getAppWidgetChronometerDao() = ChronometerDaoInit()
    fun getAppWidgetNoteDao() = NoteDaoInit()
    fun getAppWidgetCalendarDao() = CalendarDaoInit()
    fun getTodoListAppWidgetDao() = TodoListDaoInit()
    fun getTodoListWidgetItemDao() = TodoListItemDaoInit()
    fun getPasterDao() = PasterDaoInit()
    fun getIslandDao() = IslandDaoInit()
    fun getAppWidgetDevicePanelDao() = DevicePanelDaoInit()
    fun getDevicePanelImageDao() = DevicePanelImageDaoInit()
    fun getSuperWidgetStyleV2Dao() = SuperWidgetV2DaoInit()
    fun getWordsLibWidgetDao() = WordsLibWidgetDaoInit()
    fun getMultiChronometerDao() = MultiChronometerDaoInit()
    fun getAppWidgetDao() = AppWidgetDaoInit()
}
