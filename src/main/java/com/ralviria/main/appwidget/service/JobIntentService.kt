/*
 * A base JobService that passes each job to a private HandlerThread. The handler launches a
 * coroutine that runs the subclass's onHandleWork and then calls jobFinished without retry. The
 * handler exists only after onCreate, and without it onStartJob returns false. onDestroy cancels
 * the most recently launched coroutine and quits the looper.
 */
package com.ralviria.main.appwidget.service

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("SpecifyJobSchedulerIdRange")
abstract class JobIntentService(private val name: String? = null) : JobService() {
    companion object

    /**
     * With no dispatcher in its context, launch runs on Dispatchers.Default, not on the handler
     * thread.
     */
    private val scope = CoroutineScope(EmptyCoroutineContext)
    /**
     * This holds only the latest launched coroutine; earlier ones are overwritten and escape the
     * cancel in onDestroy.
     */
    private var job: Job? = null
    private var handler: ServiceHandler? = null

    val context get() = this@JobIntentService
    private val jobName get() = name ?: "JobIntentService"

    inner class ServiceHandler(looper: Looper) : Handler(looper) {
        /**
         * A message whose obj is not JobParameters yields null, which is passed to both
         * onHandleWork and jobFinished.
         */
        override fun handleMessage(msg: Message) {
            logDebug("onHandle...", context.jobName)
            val data = msg.obj
            val jobParameters = data as? JobParameters
            context.job = context.scope.launch {
                try {
                    context.onHandleWork(jobParameters)
                } catch (t: Throwable) {
                    logError("onHandle catch...", context.jobName, true, t)
                }
                // This is reached after success or a caught Throwable, and false asks for no
                // retry.
                context.jobFinished(jobParameters, false)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val name = "IntentService[$jobName]"
        HandlerThread(name)
            .apply { start() }
            .looper
            ?.let {
                handler = ServiceHandler(it)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        handler?.looper?.quit()
        handler = null
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        logDebug("onStart...", jobName)
        val message = handler?.obtainMessage()?.apply { obj = params }
        // With no handler this falls through and returns true. With a handler but no message it
        // returns false.
        handler?.let { ih -> message?.let { ih.sendMessage(it) } ?: return false }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        logDebug("onStop...", jobName)
        return false
    }

    /**
     * This runs in a coroutine on the default dispatcher, and anything it throws is logged by
     * ServiceHandler.
     */
    abstract suspend fun onHandleWork(params: JobParameters?)
}
