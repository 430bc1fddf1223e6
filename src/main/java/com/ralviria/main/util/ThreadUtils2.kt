package com.ralviria.main.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import java.lang.reflect.Method

/**
 * 线程工具库
 */
object ThreadUtils2 {

  /**
   * 主线程Handler
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * 延迟执行[Runnable]
   */
  @JvmStatic
  fun postDelayed(delayMillis: Long, r: Runnable) {
    // This always posts, even with a 0 delay, so r runs on a later main-loop turn.
    mainHandler.postDelayed(r, delayMillis)
  }

  /**
   * 取消全部
   */
  @JvmStatic
  fun cancelAll() {
    // Removes every pending callback on the shared main handler, including ones queued by other
    // callers.
    mainHandler.removeCallbacksAndMessages(null)
  }

  /**
   * 当前线程即[handler]所在线程时直接运行[r]，否则交给[handler]执行
   *
   * @param r 需要运行的操作
   */
  @JvmStatic
  fun runOrPost(handler: Handler, timeout: Long = 0, r: Runnable) {
    // A negative timeout is rejected before anything runs.
    if (timeout < 0) throw IllegalArgumentException("timeout must be non-negative")

    // On the handler's own looper, r runs inline and synchronously.
    if (Looper.myLooper() == handler.looper) {
      r.run()
    } else {
      RunnableTimeoutTask(r).start(handler, timeout)
    }
  }

  /**
   * Caches the reflective lookup. A failed lookup stays null and is retried on the next call.
   */
  private var runWithScissorsMethod: Method? = null

  /**
   * 在主线程中运行[block]，并返回其结果
   *
   * @param block 需要返回值的操作
   * @return [block]的返回值，[block]抛出异常时为**null**
   */
  @JvmStatic
  fun <T> runOnMainSync(block: () -> T): T {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      // Already on the main thread, block runs directly. Any exception becomes null, cast
      // unchecked to T.
      return kotlin.runCatching { block() }.getOrNull() as T
    }
    val returnValue = Ref.ObjectRef<Any?>()
    val method = runWithScissorsMethod
        ?: kotlin
            .runCatching {
              // runWithScissors is a hidden Handler method that blocks the caller until the
              // runnable finishes on the handler's thread.
              Handler::class
                  .java
                  .getMethod("runWithScissors", Runnable::class.java, Long::class.java)
            }
            .getOrNull()
            ?.also { runWithScissorsMethod = it }

    if (method != null) {
      // A 0 timeout makes runWithScissors wait without a limit.
      method.invoke(mainHandler, Runnable { returnValue.runBlockInto(block) }, 0L)
    } else {
      // returnValue holds the result only once block has run on the main thread.
      runOrPost(mainHandler, 0L) { returnValue.runBlockIntoDelayed(block) }
    }
    return returnValue.element as T
  }

  private fun Ref.ObjectRef<Any?>.runBlockInto(block: () -> Any?) {
    // Stores null when block throws.
    val r = runCatching { block() }.getOrNull()
    element = r
  }

  private fun Ref.ObjectRef<Any?>.runBlockIntoDelayed(block: () -> Any?) {
    val r = runCatching { block() }.getOrNull()
    element = r
  }
}

/**
 * Posts [r] to a handler and blocks the caller until it has run there, at most [timeout] ms when
 * timeout is positive, without limit when it is 0. start returns false when the post fails or the
 * wait times out.
 */
private class RunnableTimeoutTask(private val r: Runnable) : Runnable {

  private val done = CountDownLatch(1)

  override fun run() {
    try {
      r.run()
    } finally {
      done.countDown()
    }
  }

  fun start(handler: Handler, timeout: Long): Boolean {
    if (!handler.post(this)) return false
    return if (timeout > 0) done.await(timeout, TimeUnit.MILLISECONDS) else {
      done.await()
      true
    }
  }
}
