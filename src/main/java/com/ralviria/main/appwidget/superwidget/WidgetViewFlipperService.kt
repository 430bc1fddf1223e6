/*
 * Serves the frames of a widget animation to a RemoteViews collection. createIntent builds the
 * service intent that carries the widget id and an animation type. The system binds the service,
 * and onGetViewFactory creates a FlipperViewsFactory. The factory reads the type and loads the
 * matching drawable array once, in init. getCount and getViewAt then supply one image item per
 * resource id.
 */
package com.ralviria.main.appwidget.superwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.ralviria.main.R

import com.ralviria.main.util.logD

class WidgetViewFlipperService : RemoteViewsService() {
    class FlipperViewsFactory(
        private val context: Context, private val intent: Intent?
    ) : RemoteViewsFactory {
        /**
         * Falls back to 0 when the intent is null or lacks the extra. Its declaration must stay
         * above init, because Kotlin runs initializers in textual order and init reads aniType.
         */
        private val aniType: Int = intent?.getIntExtra(ANI_TYPE, 0) ?: 0
        /**
         * Assigned once in init. Because onDataSetChanged does nothing, the frames never change
         * for the lifetime of the factory.
         */
        private val resourceIds: IntArray

        companion object {
            const val ANI_TYPE = "ani_type"
        }

        override fun onCreate() {
            Log.e("SpRemoteViewsFactory", "onCreate: ")
        }

        override fun onDataSetChanged() {
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int {
            return resourceIds.size
        }

        /**
         * The position indexes resourceIds directly and is valid from 0 up to getCount minus 1.
         */
        override fun getViewAt(position: Int): RemoteViews {
            val array = resourceIds
            val rv = RemoteViews(context.packageName, R.layout.widget_view_flipper_item)
            rv.setImageViewResource(R.id.fl_image, array[position])
            Log.e("SpRemoteViewsFactory", "getViewAt: position:" + position + " and value:" + resourceIds[position])
            return rv
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.widget_view_flipper_loading)
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * Positions serve as ids. They are stable because the array never changes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        init {
            // Get a list of image resource IDs
            val ids: MutableList<Int> = ArrayList()

            // Types 0, 1 and 2 each select one array. Any other value leaves ids empty, so
            // getCount returns 0. An entry that is not a resource is stored as 0.
            if (aniType == 0) {
                val imagesTypedArray = context.resources.obtainTypedArray(R.array.ani_fan)
                for (i in 0 until imagesTypedArray.length()) {
                    ids.add(imagesTypedArray.getResourceId(i, 0))
                }
                imagesTypedArray.recycle()
            } else if (aniType == 1) {
                val imagesTypedArray = context.resources.obtainTypedArray(R.array.ani_girl)
                for (i in 0 until imagesTypedArray.length()) {
                    ids.add(imagesTypedArray.getResourceId(i, 0))
                } // Retrieve the image resource IDs from the TypedArray
                imagesTypedArray.recycle()
            } else if (aniType == 2) {
                val imagesTypedArray = context.resources.obtainTypedArray(R.array.ani_meteor)
                for (i in 0 until imagesTypedArray.length()) {
                    ids.add(imagesTypedArray.getResourceId(i, 0))
                }
                imagesTypedArray.recycle()
            }
            resourceIds = ids.toIntArray()
        }
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // Return an instance of your remote views factory here
        logD("WidgetViewFlipper") { "onGetViewFactory: " }
        // The application context is passed so the factory does not hold on to the service
        // instance itself.
        return FlipperViewsFactory(applicationContext, intent)
    }

    companion object {
        fun createIntent(ctx: Context, appWidgetId: Int, aniType: Int): Intent {
            return Intent(ctx, WidgetViewFlipperService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putExtra(FlipperViewsFactory.ANI_TYPE, aniType)
                // Setting the intent's own URI as its data makes intents with different widget ids
                // or types compare unequal. The system therefore keeps a separate factory for each
                // combination.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }
        }
    }
}
