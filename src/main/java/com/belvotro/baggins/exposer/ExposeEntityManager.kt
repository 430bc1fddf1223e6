/*
 * Keeps one ExposeEntity per block id in a single shared manager. addExposeView ignores blank ids,
 * finds or creates the block's entity, replaces its listener and registers the view.
 * showExposedView only looks up an existing entity and returns null when there is none.
 */
package com.belvotro.baggins.exposer

import android.text.TextUtils
import android.view.View
import org.json.JSONObject

/**
 * 按exposeBlockId管理各个ExposeEntity
 */
class ExposeEntityManager {

    /**
     * Lookup scans this set by exposeBlockId; getExposeEntity adds an entity only when none
     * matches, so ids stay unique.
     */
    private val exposeEntities = HashSet<ExposeEntity>()

    // 查找或创建对应的ExposeEntity，并设置监听
    private fun getExposeEntity(
            exposeBlockId: String,
            exposeEntityListener: ExposeEntity.ExposeEntityListener?
    ): ExposeEntity {
        var exposeEntity = exposeEntities.find {
            it.exposeBlockId == exposeBlockId
        }
        if (exposeEntity == null) {
            exposeEntity = ExposeEntity(exposeBlockId)
            exposeEntities.add(exposeEntity)
        }
        // The listener is replaced on every call, even with null, so the latest caller's listener
        // serves the whole block.
        exposeEntity.exposeEntityListener = exposeEntityListener
        return exposeEntity
    }

    fun addExposeView(
            exposeBlockId: String,
            view: View,
            key: String,
            position: Int,
            localPassbackInfo: JSONObject?,
            serverPassbackInfo: JSONObject?,
            exposeEntityListener: ExposeEntity.ExposeEntityListener?
    ) {
        if (exposeBlockId.isBlank()) {
            return
        }
        val exposeEntity = getExposeEntity(exposeBlockId, exposeEntityListener)
        exposeEntity.addExposedView(view, key, position, localPassbackInfo, serverPassbackInfo)
    }

    /**
     * 重置指定区块的曝光记录
     */
    fun resetListViewExposeEntity(exposeBlockId: String) {
        if (exposeBlockId.isBlank()) {
            return
        }
        // Creates an empty entity if the id is unknown, then clears it and removes its listener.
        val exposeEntity = getExposeEntity(exposeBlockId, null)
        exposeEntity.resetExposeEntity()
    }

    /**
     * 计算指定区块中可见的item view，区块不存在时返回null
     */
    fun showExposedView(
            exposeBlockId: String,
            firstVisibleItemPos: Int,
            lastVisibleItemPos: Int
    ): List<WeakViewReference>? {
        val exposeEntity = exposeEntities.find {
            TextUtils.equals(it.exposeBlockId, exposeBlockId)
        }
        return exposeEntity?.showExposedView(firstVisibleItemPos, lastVisibleItemPos)
    }

    companion object {

        private var instance: ExposeEntityManager? = null

        fun getInstance(): ExposeEntityManager? {
            // Double-checked locking creates the instance only on the first call.
            if (instance == null) {
                synchronized(ExposeEntityManager::class.java) {
                    if (instance == null) {
                        instance = ExposeEntityManager()
                    }
                }
            }
            return instance
        }
    }
}
