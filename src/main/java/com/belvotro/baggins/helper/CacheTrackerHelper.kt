/*
 * Buffers JSON event properties per event name and later sends them through DTracker on a fixed
 * thread pool sized to the CPU count. addEventData appends to a per-event list, and setEventParser
 * registers the EventParser that a send needs; without a parser the buffered data stays in place.
 * A send hands the live list to a TrackCommand, which parses and clears it under the list's lock,
 * tracks each result and then notifies the listener on the pool thread. EVENT_DATAS is locked only
 * when creating lists and during sendAllEventCommand, while each list is locked on its own.
 */
package com.belvotro.baggins.helper

import android.content.Context
import android.util.Log
import com.belvotro.tyrande.DTracker
import org.json.JSONObject
import java.util.concurrent.Executors

object CacheTrackerHelper {

    val DEBUG = false

    /*线程池*/
    private val fixedExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

    private val EVENT_DATAS: MutableMap<String, MutableList<JSONObject>> = LinkedHashMap()
    private val EVENT_PARSERS: MutableMap<String, EventParser> = LinkedHashMap()

    fun addEventData(eventName: String, properties: JSONObject) {
        // The unlocked lookup is a fast path; getOrPut under the map lock makes racing callers for
        // a new name share one list.
        var list = EVENT_DATAS[eventName]
        if (list == null) {
            synchronized(EVENT_DATAS) {
                list = EVENT_DATAS.getOrPut(eventName) { ArrayList() }
            }
        }
        list?.let {
            synchronized(it) {
                it.add(properties)
            }
            if (DEBUG) {
                Log.e("cachetrackerhelper", "事件名称：${eventName}插入数据： $properties")
                Log.e("cachetrackerhelper", "事件名称：${eventName}插入数据个数： ${it.size}")
            }
        }
    }

    fun resetEventData(eventName: String) {
        EVENT_DATAS[eventName]?.let { synchronized(it) { it.clear() } }
    }

    fun sendAllEventCommand(context: Context) {
        synchronized(EVENT_DATAS) {
            for (entry in EVENT_DATAS.entries) {
                val eventName = entry.key
                val list = entry.value
                val eventParser = EVENT_PARSERS[eventName]
                if (list.size > 0 && eventParser != null) {
                    fixedExecutor.execute(TrackCommand(list, eventName, eventParser, context, null))
                    if (DEBUG) {
                        Log.e("cachetrackerhelper", "执行tracker命令，事件名称： $eventName")
                    }
                }
            }
        }
    }

    fun sendEventCommand(eventName: String, context: Context, listener: SendCompleteListener? = null) {
        val list = EVENT_DATAS[eventName]
        val eventParser = EVENT_PARSERS[eventName]
        if (list != null && list.size > 0 && eventParser != null) {
            fixedExecutor.execute(TrackCommand(list, eventName, eventParser, context, listener))
            if (DEBUG) {
                Log.e("cachetrackerhelper", "执行tracker命令，事件名称： $eventName")
            }
        } else {
            // Called synchronously on the caller's thread, not on the pool.
            listener?.onTraceEmpty()
        }
    }

    fun setEventParser(eventName: String, eventParser: EventParser) {
        EVENT_PARSERS[eventName] = eventParser
    }

    class TrackCommand(
        val list: MutableList<JSONObject>, val eventName: String, val parser: EventParser,
        val context: Context, val listener: SendCompleteListener?,
    ) : Runnable {

        override fun run() {
            val parseList: List<JSONObject>
            synchronized(list) {
                // Parsing and clearing happen under one lock, so entries added meanwhile wait for
                // the next send; if the parser throws, the list keeps its entries.
                parseList = parser.parseProperties(list)
                list.clear()
            }
            for (properties in parseList) {
                DTracker.track(context, eventName, properties)
            }
            listener?.onTraceSend(parseList)
        }
    }

    interface SendCompleteListener {
        fun onTraceEmpty()
        fun onTraceSend(data: List<JSONObject>)
    }
}
