/*
 * Tracks the views registered for one exposure block and reports each key to a listener at most
 * once until reset. addExposedView queues a view with its key, list position and two JSON payloads
 * into an ordered map when the view's posted task runs. showExposedView walks that map and keeps
 * views that are still referenced, partly visible in their parent, inside the given position range
 * and on screen. It fires onItemExposed only for keys not yet in itemSet and adds those keys
 * afterwards, so later passes still return the view but stay silent.
 */
package com.belvotro.baggins.exposer

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewParent
import org.json.JSONObject

/**
 * 一个曝光区块内view的曝光记录
 */
class ExposeEntity(val exposeBlockId: String) {

    // 同一个key只曝光一次
    private val exposedViewMap = LinkedHashMap<WeakViewReference, String>()
    /**
     * Keys already reported to the listener; only showExposedView adds to it and only
     * resetExposeEntity empties it.
     */
    private val itemSet = HashSet<String>()

    /**
     * Last range passed to showExposedView; INVALID_POSITION until the first pass.
     */
    private var firstVisibleItemPos = INVALID_POSITION
    private var lastVisibleItemPos = INVALID_POSITION

    var exposeEntityListener: ExposeEntityListener? = null

    interface ExposeEntityListener {

        fun onItemExposed(
            itemViewRef: WeakViewReference,
            exposeBlockId: String,
            key: String,
            localExtraInfo: JSONObject?,
            serverExtraInfo: JSONObject?
        )
    }

    /**
     * @return view在屏幕上的y坐标，获取失败时为0
     */
    private fun getViewYPos(view: View): Int {
        var location = IntArray(2)
        location[0] = 0
        location[1] = 0
        try {
            view.getLocationOnScreen(location)
        } catch (e: Exception) {
            // no op
        }
        // If getLocationOnScreen throws, the array stays zeroed and the result is 0.
        return location[1]
    }

    /**
     * 判断view是否在屏幕上：顶部在屏幕内，或顶部在屏幕上方但底部仍在屏幕内
     */
    private fun isViewOnScreen(view: View?): Boolean {
        if (view == null) {
            return false
        }
        val posY = getViewYPos(view)
        val screenHeight = ScreenSizeUtils.getScreenHeight(view.context)
        // Example with screen height 1920: y 1919 is on screen and y 1920 is not; y -100 with
        // height 300 counts because its bottom edge is at 200.
        return (posY in 0 until screenHeight) || (posY < 0 && posY + view.height > 0)
    }

    private fun isViewShowedBefore(key: String): Boolean {
        return itemSet.contains(key)
    }

    /**
     * 判断view在父View的区域内是否有可见部分
     */
    private fun isVisible(view: View?): Boolean {
        var result = false
        if (view != null) {
            val parent: ViewParent? = view.parent
            // A view whose parent is missing or is not a View is treated as invisible.
            if (parent != null && parent is View) {
                val classicsHeader = parent
                val clipRect = Rect()
                classicsHeader.getHitRect(clipRect)
                // The result is whether getLocalVisibleRect finds any unclipped part of the view.
                result = view.getLocalVisibleRect(clipRect)
            }
        }
        return result
    }

    private fun newViewRef(
        view: View,
        key: String,
        position: Int,
        value1: JSONObject?,
        value2: JSONObject?
    ): WeakViewReference {
        val ref = WeakViewReference(view, key, value1, value2)
        ref.position = position
        return ref
    }

    private fun registerExposedView(
        view: View,
        key: String,
        position: Int,
        value1: JSONObject?,
        value2: JSONObject?
    ) {
        // Registration waits for the view's message queue, so the already-reported check runs at
        // that later time; keys reported by then are not registered.
        view.post {
            if (!isViewShowedBefore(key)) {
                val exposedView = newViewRef(view, key, position, value1, value2)
                exposedViewMap[exposedView] = key
            }
        }
    }

    /**
     * 清空已注册的view、已曝光记录与监听
     */
    fun resetExposeEntity() {
        // Posted registrations that have not run yet still add entries after this clear.
        exposedViewMap.clear()
        itemSet.clear()
        exposeEntityListener = null
    }

    fun addExposedView(
        view: View,
        key: String,
        position: Int,
        localPassbackInfo: JSONObject?,
        serverPassbackInfo: JSONObject?
    ) {
        registerExposedView(view, key, position, localPassbackInfo, serverPassbackInfo)
    }

    /**
     * 曝光区域第一行与最后一行的index
     */
    fun showExposedView(firstVisibleItemPos: Int, lastVisibleItemPos: Int): List<WeakViewReference> {
        this.firstVisibleItemPos = firstVisibleItemPos
        this.lastVisibleItemPos = lastVisibleItemPos

        val exposeKeys: MutableList<String> = ArrayList()
        val exposeViews = mutableListOf<WeakViewReference>()

        var iterator: MutableIterator<MutableMap.MutableEntry<WeakViewReference, String>> =
            exposedViewMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val itemViewRef: WeakViewReference = entry.key
            val position = itemViewRef.position
            val key = entry.value
            val itemView = itemViewRef.get()
            // Cleared references and views with nothing visible are skipped but stay in the map.
            if (itemView != null && isVisible(itemView)) {
                //曝光区域第一行与最后一行的index & 自身显示区域
                if (position <= lastVisibleItemPos &&
                    firstVisibleItemPos <= position &&
                    isViewOnScreen(itemView)
                ) {
                    //曝光逻辑
                    if (!isViewShowedBefore(key) && !exposeKeys.contains(key)) {
                        // Example: with range 2..5, a visible view at position 3 with key a fires
                        // once; a second view also keyed a in the same pass only joins the
                        // returned list.
                        exposeEntityListener?.onItemExposed(
                            itemViewRef,
                            exposeBlockId,
                            key,
                            itemViewRef.value1,
                            itemViewRef.value2
                        )
                        Log.d(TAG, "exposed开始第一次曝光: $key")
                        exposeKeys.add(key)
                    }
                    // Views are returned whether or not their key was reported earlier.
                    exposeViews.add(itemViewRef)
                }
            }
        }
        // Keys are added after the loop; a key already reported in this pass is not reported
        // again by another registered view.
        if (exposeKeys.isNotEmpty()) {
            itemSet.addAll(exposeKeys)
        }

        return exposeViews
    }

    companion object {
        const val TAG = "ExposeEntity"
        /**
         * Int.MAX_VALUE marks that no range has been given yet.
         */
        const val INVALID_POSITION = Int.MAX_VALUE
    }
}
