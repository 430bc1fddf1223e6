/*
 * A WorkManager worker whose doWork only logs the current time in milliseconds and reports
 * success, doing no other work.
 */
package com.ralviria.main.superwidget

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

class WidgetWorker(context: Context,
                   workerParameters: WorkerParameters):Worker(context, workerParameters){
    companion object{
        const val TAG= "WidgetWorker"
    }

    override fun doWork(): Result {
        Log.e(TAG, "doWork:${System.currentTimeMillis()}" )
        return Result.success()
    }
}
