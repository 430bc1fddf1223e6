/*
 * A main-looper Handler that passes each message first to an optional constructor callback, then
 * to every added callback, and finally to its own handleMessage if none of them consumed it. It
 * also observes a Lifecycle set through setLifecycle. On ON_DESTROY it drops its callbacks and
 * pending messages and detaches itself.
 */
package com.ralviria.main.appwidget

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleHandler(looper: Looper = Looper.getMainLooper(), private val callback: MessageCallback? = null) :
    Handler(looper, callback), LifecycleEventObserver {

    private var lifecycle: Lifecycle? = null

    private var callbacks: MutableList<MessageCallback>? = null

    /**
     * Adding a callback that is already in the list does nothing. The list is created lazily on
     * first use.
     */
    fun addCallback(callback: MessageCallback) {
        if (callbacks == null) {
            synchronized(this) {
                callbacks = callbacks ?: mutableListOf()
            }
        }
        if (callbacks?.contains(callback) == true) return
        callbacks?.add(callback)
    }

    fun clearCallbacks() {
        callbacks?.clear()
        callbacks = null
    }

    /**
     * A message that carries a Runnable only runs that Runnable. Otherwise, a true result from the
     * constructor callback stops dispatch there.
     */
    override fun dispatchMessage(msg: Message) {
        if (msg.callback != null) {
            msg.callback.run()
        } else {
            // This is true only when a callback exists and returns true. With no callback, the
            // result is null and counts as not consumed.
            val consumed = callback?.handleMessage(msg)?.takeIf { it } == true
            if (consumed) return
            // Every registered callback sees the message, even after one has consumed it
            val allConsumed = callbacks?.fold(false) { acc, callback ->
                val thisConsumed = callback.handleMessage(msg)
                thisConsumed || acc
            } == true
            // Any single true result among the listed callbacks skips the Handler's own
            // handleMessage.
            if (!allConsumed) this.handleMessage(msg)
        }
    }

    fun sendCode101() {
        sendMessage(obtainMessage().also { it.what = 101 })
    }

    fun sendCode102() {
        sendMessage(obtainMessage().also { it.what = 102 })
    }

    fun sendCode103() {
        sendMessage(obtainMessage().also { it.what = 103 })
    }

    fun sendCode104() {
        sendMessage(obtainMessage().also { it.what = 104 })
    }

    fun sendCode107() {
        sendMessage(obtainMessage().also { it.what = 107 })
    }

    fun sendCode108() {
        sendMessage(obtainMessage().also { it.what = 108 })
    }

    /**
     * The arguments default to 0, 0 and null, so what is the only required argument.
     */
    fun sendMessageWithArgs(
        what: Int,
        arg1: Int = 0,
        arg2: Int = 0,
        obj: Any? = null
    ) {
        sendMessage(obtainMessage().also {
            it.what = what
            it.arg1 = arg1
            it.arg2 = arg2
            it.obj = obj
        })
    }

    /**
     * The observer is removed from the old lifecycle before it is added to the new one. Passing
     * null just detaches it.
     */
    fun setLifecycle(lifecycle: Lifecycle?) {
        this.lifecycle?.removeObserver(this)
        lifecycle?.addObserver(this)
        this.lifecycle = lifecycle
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            clearCallbacks()
            // Passing null removes every pending message and Runnable queued on this handler.
            removeCallbacksAndMessages(null)
            lifecycle?.removeObserver(this)
            setLifecycle(null)
        }
    }

    interface MessageCallback : Handler.Callback

    companion object
}
