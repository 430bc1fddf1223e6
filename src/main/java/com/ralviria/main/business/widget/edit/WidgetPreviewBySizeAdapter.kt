/*
 * Shows a RecyclerView list of widget template previews for one widget size. For each bound row,
 * convert draws a shadow background, then gets or creates an editor for that position.
 * prepareImage then resolves the editor's background and content images to local Uris in parallel
 * through getImageUrl. applyImagePaths writes those Uris into the editor's current style, and
 * loadImage shows either the style's placeholder or a bitmap rendered off the main thread. The
 * editors map is shared by convert and getEditorAt. The ImageView tag, set first in convert,
 * decides whether a late result may still be shown.
 */
package com.ralviria.main.business.widget.edit

import android.content.ContentResolver
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.ralviria.main.R
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.util.dimen
import com.ralviria.main.view.appwidget.editor.BaseWidgetEditor
import com.ralviria.main.view.appwidget.editor.EditorFactory
import com.ralviria.main.view.appwidget.editor.ImageManager
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.util.ImageUtil
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetPreviewBySizeAdapter(
    layoutResId: Int,
    val size: AppWidget.Size,
    val activity: WidgetEditBySizeActivity,
    val lifecycleScope: LifecycleCoroutineScope
) : BaseQuickAdapter<TemplateWidgetStyleModel, BaseViewHolder>(layoutResId) {

    /**
     * Editors keyed by adapter position. They are filled only in convert and read there and by
     * getEditorAt; a position of -1 is stored like any other key.
     */
    private var editors = mutableMapOf<Int, BaseWidgetEditor>()

    override fun convert(holder: BaseViewHolder, item: TemplateWidgetStyleModel) {
        val image = holder.getView<ImageView>(R.id.iv_widget_preview)
        // The tag names the item a reused holder shows now, so a late preview of its old item is
        // dropped.
        image.tag = item
        val type = item.widgetType
        // Read once here and kept by the lambdas below. It is -1 when the holder is not bound to
        // an adapter position at this moment.
        val position = holder.bindingAdapterPosition

        val viewShadow = holder.getView<View>(R.id.vShadow)
        viewShadow.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // 12dp in pixels, used both as the padding on every side and as the shadow radius below.
        val blur = DensityUtils.dpToPx(12f)
        viewShadow.background = ShadowDrawableUtils.Builder()
            .setShadowShape(1)
            .setShadowSide(15)
            .setUpperLayerRadius(context.dimen(R.dimen.edit_widget_preview_radius))
            .setPaddingS(blur)
            .setPaddingT(blur)
            .setPaddingE(blur)
            .setPaddingB(blur)
            .setShadowRadius(blur)
            .setShadowColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.shadow_1,
                    context.theme
                )
            )
            .setShadowAlpha(51)
            .build()

        // Starts once the lifecycle owning lifecycleScope reaches CREATED, and ends with that
        // scope.
        lifecycleScope.launchWhenCreated {
            // Reuse the editor cached for this position, otherwise build and cache one for the widget type
            val editor = (if (position > -1) editors[position] else null) ?: EditorFactory.createEditor(type, activity, lifecycleScope) {
                // RecyclerView throws if it is notified while computing layout, so a change the
                // editor reports in that phase is dropped, not deferred.
                if (!recyclerView.isComputingLayout) {
                    notifyItemChanged(position)
                }
            }.also {
                // The also block binds to createEditor's result. Attaching, applying the template
                // and caching therefore happen only for a new editor, and a cached one keeps its
                // earlier view and template.
                it.attachView(holder.itemView as ViewGroup, false)
                it.applyTemplate(item)
                editors[position] = it
            }
            val style = editor.currentStyle
            // The size's ordinal picks which of the editor's per-size images are used; for
            // example, the first Size constant reads index 0.
            val index = size.ordinal
            prepareImage(index, editor.getBinding()) { bgUrl, contentUrl ->
                style.applyImagePaths(bgUrl, contentUrl, size)
                // applyImagePaths still runs when the holder has moved on, so the old item's style
                // gets its paths; only loading into the view is skipped.
                if (image.tag === item) loadImage(image, style, size)
            }
        }
    }

    private fun AppWidgetStyle.applyImagePaths(bg: Uri?, default: Uri?, size: AppWidget.Size) {
        when (this) {
            is AppWidgetAlbum -> {
                bg?.also {
                    borderPath = it.toString()
                }
                default?.also {
                    // A non-null content Uri replaces the whole image list with one entry tied to
                    // this album's id and stamped with the current time.
                    images =
                        mutableListOf(AlbumAppWidgetImage().apply {
                            albumWidgetId = this@applyImagePaths.id
                            imagePath = it.toString()
                            createTime = System.currentTimeMillis()
                        })
                }
            }
            is AppWidgetChronometer -> {
                bg?.also {
                    backgroundImg = it.toString()
                } ?: run {
                    backgroundImg = null
                }
            }
            is AppWidgetNote -> {
                bg?.also {
                    backgroundImg = it.toString()
                } ?: run {
                    backgroundImg = null
                }
            }
            is AppWidgetCalendar -> {
                bg?.also {
                    backgroundImg = it.toString()
                } ?: run {
                    backgroundImg = null
                }
                default?.also {
                    contentImgPath = it.toString()
                } ?: run {
                    contentImgPath = null
                }
            }
            is AppWidgetTodoList -> {
                bg?.also {
                    backgroundImg = it.toString()
                }
                default?.also {
                    contentImgPath = it.toString()
                } ?: run {
                    contentImgPath = null
                }
            }
            is AppWidgetPaster -> {
                bg?.also {
                    backgroundImgPath = it.toString()
                }
            }
            else -> {}
        }
    }

    /**
     * Suspends until this item is resolved to a Uri that points at a local file, resuming once. A
     * null item gives null; resTpe 0 works from the item's uri, and resTpe 1 downloads its url
     * through Glide.
     */
    private suspend fun ImageItem?.getImageUrl(): Uri? = suspendCoroutine { con ->
        this ?: run {
            con.resume(null)
            return@suspendCoroutine
        }
        when (this.resTpe) {
            0 -> CoroutineScope(Dispatchers.IO).launch {
                // runCatching turns any exception from the copy into a failed resume, which
                // prepareImage then catches.
                con.resumeWith(runCatching {
                    when (uri?.scheme) {
                        ContentResolver.SCHEME_CONTENT -> {
                            // Content Uris are copied to a file by ImageUtil, and the Uri it
                            // returns is used. File Uris are used as they are, and any other
                            // scheme gives null.
                            uri?.let { ImageUtil.saveImageToFile(it, 2, context, "") }
                        }
                        ContentResolver.SCHEME_FILE -> {
                            uri
                        }
                        else -> {
                            null
                        }
                    }
                })
            }
            1 -> {
                Glide.with(context)
                    .download(this.url)
                    .placeholder(R.color.colorTransparent)
                    .into(
                        object : CustomTarget<File>() {
                            // Guards the continuation, since resuming it twice throws
                            // IllegalStateException. For example, a failure followed by onDestroy
                            // resumes only with the first null.
                            private var done = false

                            private fun finish(uri: Uri?) {
                                if (done) return
                                done = true
                                con.resume(uri)
                            }

                            override fun onResourceReady(
                                resource: File,
                                transition: Transition<in File>?
                            ) {
                                finish(Uri.fromFile(resource))
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                finish(null)
                            }

                            // A stop clears a running load and the start after it runs it again.
                            override fun onLoadCleared(placeholder: Drawable?) = Unit

                            // When the request's lifecycle is destroyed, this resumes with null so
                            // the awaiting coroutine does not stay suspended.
                            override fun onDestroy() = finish(null)
                        }
                    )
            }
        }
    }

    fun getEditorAt(index: Int): BaseWidgetEditor? {
        // Returns null for an index at or past the number of cached editors. Below that it is a
        // plain map lookup, which is null if that position has no editor.
        if (index > editors.size - 1) return null
        return this.editors[index]
    }

    private fun loadImage(image: ImageView, style: AppWidgetStyle, size: AppWidget.Size) {
        // The tag at call time is the item this load belongs to; a rebind before rendering
        // finishes replaces it.
        val item = image.tag
        // A placeholder on the style is shown as it is, and no bitmap is rendered.
        style.placeholder?.also {
            // runCatching keeps an exception from starting the Glide load away from the caller,
            // and the view stays as it was.
            runCatching {
                Glide.with(image)
                    .load(it)
                    .placeholder(R.color.colorTransparent)
                    .error(R.color.colorTransparent)
                    .into(image)
            }
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Rendering runs on the IO dispatcher, and the result is also kept on the style in
            // bitmap.
            style.bitmap = WidgetImageRenderer.renderBitmap(context, style, size)
            withContext(Dispatchers.Main) {
                // Identity check: a holder rebound meanwhile to another item keeps its new
                // content.
                if (image.tag !== item) return@withContext
                runCatching {
                    Glide.with(image)
                        .load(style.bitmap)
                        .placeholder(R.color.colorTransparent)
                        .error(R.color.colorTransparent)
                        .into(image)
                }
            }
        }
    }

    private fun prepareImage(
        sizeIndex: Int,
        st: ImageManager,
        callback: (bgUrl: Uri?, contentUrl: Uri?) -> Unit
    ) {
        // Launched on Main, so callback, and with it applyImagePaths and loadImage, runs on the
        // main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Runs both lookups in parallel. If one fails, coroutineScope cancels the other
                // and rethrows, so callback runs only when both succeed.
                coroutineScope {
                    val bgReq = async { st.getImageAt(sizeIndex).getImageUrl() }
                    val defaultReq = async { st.getDisplayImage(sizeIndex).getImageUrl() }
                    callback(bgReq.await(), defaultReq.await())
                }
            } catch (e: Exception) {
                // A failure is only printed, and the style and the preview are left as they were.
                e.printStackTrace()
            }
        }
    }
}
