package com.ralviria.main.repo

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.api.IslandMenuApi
import app.storage.encodeAllToDefault
import com.ralviria.main.effect.tools.ImageEffectPersistence
import com.ralviria.main.model.net.standby.StandbyMenuModel
import com.ralviria.main.model.standby.ClockStyle
import com.ralviria.main.model.standby.StandbyStyle
import com.ralviria.main.util.toJson
import com.ralviria.main.view.appwidget.util.ImageUtil
import com.ralviria.winston.Net
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class StandbyRepo {

    /**
     * Built once per repository instance through Net.create and shared by every fetch made through
     * it.
     */
    private val api = Net.create(IslandMenuApi::class.java)


    suspend fun fetchStandby(): Flow<StandbyMenuModel?> = flow {
        // Only the first menu entry is used; a null or empty data list emits null instead of
        // failing.
        val data = api.fetchIslandMenu().data?.getOrNull(0)
        emit(data)
    }.flowOn(Dispatchers.Default)


    /**
     * Returns null without starting a coroutine when the url is null or blank, so callers can tell
     * "nothing to load" apart from a load that produced no drawable.
     */
    fun CoroutineScope.loadImageAsync(
        context: Context,
        url: String?,
        size: Int?
    ): Deferred<Drawable?>? =
        url?.takeIf(String::isNotBlank)?.let {
            async { ImageUtil.loadDrawable(context, it, size, true) }
        }


    private suspend fun loadStandbyByType(scope: CoroutineScope, context: Context, style: StandbyStyle) {
        // A style whose res is already set is treated as loaded and skipped, so repeated calls do
        // no extra work.
        if (style.res != null) return
        when (style) {
            is ClockStyle -> {
                val res = ClockStyle.Resource().also { resource ->
                    resource.backgroundDrawable =
                        style.backgroundColors?.getOrNull(0)?.let { color -> ColorDrawable(color) }
                }

                // All downloads are started before any await, so the background, tick shape and
                // pointer images load concurrently inside the caller's scope.
                val bgDrawableDeferred =
                    scope.loadImageAsync(context, style.backgroundImage, 1000)
                val tickShapeDrawableDeferred =
                    scope.loadImageAsync(context, style.tickShapeImage, 1000)
                val pointerImageDrawableDeferred = style.pointerImages?.map {
                    scope.loadImageAsync(context, it, 1000)
                }

                // The image is still awaited even when a background color exists.
                val bgDrawable = bgDrawableDeferred?.await()
                if (!style.backgroundImage.isNullOrBlank()) {
                    // A drawable built from the background color takes precedence over the image
                    res.backgroundDrawable = res.backgroundDrawable ?: bgDrawable
                        ?: error("load ClockStyle.backgroundImage from:\n ${style.backgroundImage}")
                }

                // A blank tick image leaves tickShapeDrawable unset, but a non-blank one that
                // fails to load throws.
                if (!style.tickShapeImage.isNullOrBlank()) {
                    res.tickShapeDrawable = tickShapeDrawableDeferred?.await()
                        ?: error("load ClockStyle.tickShapeImage from:\n ${style.tickShapeImage}")
                }

                if (!style.pointerImages.isNullOrEmpty()) {
                    res.pointerImageDrawables = pointerImageDrawableDeferred?.map {
                        // A pointer result that is not a BitmapDrawable counts as a failure just
                        // like a null one, and the message lists every pointer url.
                        it?.await() as? BitmapDrawable ?: error(
                            "load ClockStyle.pointerImages from:\n ${
                                style.pointerImages?.joinToString("\n")
                            }"
                        )
                    }
                }
                // res is assigned only after every load has succeeded, so a thrown error leaves
                // res null and a later call tries again.
                style.res = res
            }
        }
    }

    /**
     * Emits true once loading finishes, including for styles that are not ClockStyle or are
     * already loaded; load errors reach the collector as exceptions instead of a false value.
     */
    fun loadStandbyResources(
        scope: CoroutineScope,
        context: Context,
        standby: StandbyStyle
    ): Flow<Boolean> = flow {
        loadStandbyByType(scope, context, standby)
        emit(true)
    }.flowOn(Dispatchers.Default)


    suspend fun CoroutineScope.saveImageAsync(
        url: String?,
        dir: File
    ): Deferred<File?>? =
        url?.takeIf(String::isNotBlank)?.let {
            async { ImageUtil.downloadImageToFile(it, dir) }
        }


    /**
     * Downloads each image url into dir and rewrites the style's url fields in place with the
     * local file path strings.
     */
    private suspend fun saveStandbyResources(
        scope: CoroutineScope,
        style: StandbyStyle,
        dir: File
    ) {
        when (style) {
            is ClockStyle -> {
                val bgDrawableDeferred =
                    scope.saveImageAsync(style.backgroundImage, dir)
                val tickShapeDrawableDeferred =
                    scope.saveImageAsync(style.tickShapeImage, dir)
                val pointerImageDrawableDeferred = style.pointerImages?.map {
                    scope.saveImageAsync(it, dir)
                }

                if (!style.backgroundImage.isNullOrBlank()) {
                    // If the download yields no file, the field becomes null rather than keeping
                    // the old url.
                    style.backgroundImage = bgDrawableDeferred?.await()?.toString()
                }

                if (!style.tickShapeImage.isNullOrBlank()) {
                    style.tickShapeImage = tickShapeDrawableDeferred?.await()?.toString()
                }

                if (!style.pointerImages.isNullOrEmpty()) {
                    style.pointerImages = pointerImageDrawableDeferred?.map {
                        // Unlike the other fields, a missing file for any pointer throws here and
                        // stops the whole save.
                        it?.await()?.toString()!!
                    }
                }
            }
        }
    }


    companion object {
        private const val DIR_NAME_STANDBY_ROOT = "standby"
    }


    /**
     * Returns the same standby instance it was given, now pointing at local files instead of
     * remote urls.
     */
    suspend fun saveStandby(
        scope: CoroutineScope,
        context: Context,
        standby: StandbyStyle
    ): StandbyStyle =
        withContext(Dispatchers.Default) {
            // Deleting the standby directory first means images left over from an earlier save do
            // not stay next to the new ones.
            ImageEffectPersistence.resolveDirectory(
                context.filesDir,
                DIR_NAME_STANDBY_ROOT
            ).deleteRecursively()
            val imageDir =
                ImageEffectPersistence.resolveDirectory(context.filesDir, DIR_NAME_STANDBY_ROOT)
            saveStandbyResources(scope, standby, imageDir)
            // Serialized only after saveStandbyResources, so the JSON holds the local paths.
            val jsonRaw = standby.toJson(StandbyStyle::class.java)
            File(imageDir, "${DIR_NAME_STANDBY_ROOT}.json").apply {
                ImageEffectPersistence.tryCreate(this)
                outputStream().use { it.write(jsonRaw?.toByteArray()) }
            }

            // The same JSON is also stored under the current-style key, so the stored value and
            // standby.json describe the same style.
            encodeAllToDefault("ralviria_key_current_standby_style" to jsonRaw)
            return@withContext standby
        }
}
