package com.ralviria.main.business.widget.edit

import android.content.ContentResolver
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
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
import com.ralviria.main.appwidget.AlbumBitmapRenderer
import com.ralviria.main.appwidget.CalendarBitmapRenderer
import com.ralviria.main.appwidget.ChronometerBitmapRenderer
import com.ralviria.main.appwidget.NoteWidgetRenderer
import com.ralviria.main.appwidget.PasterWidgetRenderer
import com.ralviria.main.appwidget.TodoListBitmapRenderer
import com.ralviria.main.model.database.AlbumAppWidgetImage
import com.ralviria.main.model.database.AppWidgetAlbum
import com.ralviria.main.model.database.AppWidgetCalendar
import com.ralviria.main.model.database.AppWidgetChronometer
import com.ralviria.main.model.database.AppWidgetNote
import com.ralviria.main.model.database.AppWidgetPaster
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.database.AppWidgetTodoList
import com.ralviria.main.model.net.TemplateWidgetStyleModel
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.view.appwidget.BaseWidgetEditor
import com.ralviria.main.view.appwidget.ReifiedSizeAlbumEditor
import com.ralviria.main.view.appwidget.ReifiedSizeCalendarEditor
import com.ralviria.main.view.appwidget.ReifiedSizeChronometerEditor
import com.ralviria.main.view.appwidget.ReifiedSizeNoteEditor
import com.ralviria.main.view.appwidget.ReifiedSizePasterEditor
import com.ralviria.main.view.appwidget.ReifiedSizeTodoEditor
import com.ralviria.main.view.appwidget.WidgetImageWrapper
import com.ralviria.main.view.others.dialog.ImageItem
import download.ImageDownloader
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetPreviewBySizeAdapter(
    layoutResId: Int,
    val size: ForWidget.Size,
    val activity: WidgetEditBySizeActivity,
    val lifecycleScope: LifecycleCoroutineScope
) : BaseQuickAdapter<TemplateWidgetStyleModel, BaseViewHolder>(layoutResId) {

    private var editors = mutableMapOf<Int, BaseWidgetEditor>()

    override fun convert(holder: BaseViewHolder, item: TemplateWidgetStyleModel) {
        val image = holder.getView<ImageView>(R.id.iv_widget_preview)
        val type = ForWidget.Type.fromTypeId(item.typeId)
        val position = holder.bindingAdapterPosition

        val viewShadow = holder.getView<View>(R.id.vShadow)
        viewShadow.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val blur = DensityUtils.dpToPx(12f)
        viewShadow.background = ShadowDrawableUtils.Builder()
            .setShadowShape(1)
            .setShadowSide(15)
            .setUpperLayerRadius(DensityUtils.dimenToPx(context, R.dimen.edit_widget_preview_radius))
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

        lifecycleScope.launchWhenCreated {
            // Reuse the editor cached for this position, otherwise build and cache one for the widget type
            val editor = (if (position > -1) editors[position] else null) ?: when (type) {
                ForWidget.Type.Album -> {
                    ReifiedSizeAlbumEditor(activity, lifecycleScope) {
                        if (!recyclerView.isComputingLayout) {
                            notifyItemChanged(position)
                        }
                    }
                }
                ForWidget.Type.Chronometer -> {
                    ReifiedSizeChronometerEditor(activity, lifecycleScope) {
                        if (!recyclerView.isComputingLayout) {
                            notifyItemChanged(position)
                        }
                    }
                }
                ForWidget.Type.Note -> {
                    ReifiedSizeNoteEditor(activity, lifecycleScope) {
                        if (!recyclerView.isComputingLayout) {
                            notifyItemChanged(position)
                        }
                    }
                }
                ForWidget.Type.Calendar -> {
                    ReifiedSizeCalendarEditor(activity, lifecycleScope) {
                        if (!recyclerView.isComputingLayout) {
                            notifyItemChanged(position)
                        }
                    }
                }
                ForWidget.Type.TodoList -> {
                    ReifiedSizeTodoEditor(activity, lifecycleScope) {
                        if (!recyclerView.isComputingLayout) {
                            notifyItemChanged(position)
                        }
                    }
                }
                ForWidget.Type.Paster -> {
                    ReifiedSizePasterEditor(activity, lifecycleScope) {
                        if (!recyclerView.isComputingLayout) {
                            notifyItemChanged(position)
                        }
                    }
                }
            }.also {
                it.setPageIndex(size.ordinal)
                it.bindContainer(holder.itemView as ViewGroup)
                it.applyTemplate(item)
                editors[position] = it
            }
            val style = editor.style
            val index = size.ordinal
            prepareImage(index, editor.editorState) { bgUrl, contentUrl ->
                style.applyImagePaths(bgUrl, contentUrl, size)
                loadImage(image, style, size)
            }
        }
    }

    private fun AppWidgetStyle.applyImagePaths(bg: Uri?, default: Uri?, size: ForWidget.Size) {
        when (this) {
            is AppWidgetAlbum -> {
                bg?.also {
                    borderPath = it.toString()
                }
                default?.also {
                    images =
                        mutableListOf(AlbumAppWidgetImage().apply {
                            albumWidgetId = appWidgetAlbum?.id
                            imagePath = it.toString()
                            createTime = SystemClock.uptimeMillis()
                        })
                }
            }
            is AppWidgetChronometer -> {
                bg?.also {
                    backgroundImgPath = it.toString()
                } ?: run {
                    backgroundImgPath = null
                }
            }
            is AppWidgetNote -> {
                bg?.also {
                    backgroundImgPath = it.toString()
                } ?: run {
                    backgroundImgPath = null
                }
            }
            is AppWidgetCalendar -> {
                bg?.also {
                    backgroundImgPath = it.toString()
                } ?: run {
                    backgroundImgPath = null
                }
                default?.also {
                    contentImgPath = it.toString()
                } ?: run {
                    contentImgPath = null
                }
            }
            is AppWidgetTodoList -> {
                bg?.also {
                    backgroundImgPath = it.toString()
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
        }
    }

    private suspend fun ImageItem?.getImageUrl(): Uri? = suspendCoroutine { con ->
        this ?: run {
            con.resume(null)
            return@suspendCoroutine
        }
        when (this.type) {
            0 -> {
                con.resume(
                    when (this.uri?.scheme) {
                        ContentResolver.SCHEME_CONTENT -> {
                            this.uri?.let { ImageDownloader.getContentImg2File(it, 2, context, "") }
                        }
                        ContentResolver.SCHEME_FILE -> {
                            this.uri
                        }
                        else -> {
                            null
                        }
                    }
                )
            }
            1 -> {
                Glide.with(context)
                    .download(this.url)
                    .placeholder(R.color.colorTransparent)
                    .into(
                        object : CustomTarget<File>() {
                            override fun onResourceReady(
                                resource: File,
                                transition: Transition<in File>?
                            ) {
                                con.resume(Uri.fromFile(resource))
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                con.resume(null)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) = Unit
                        }
                    )
            }
        }
    }

    fun getEditorAt(index: Int): BaseWidgetEditor? {
        if (index > editors.size - 1) return null
        return this.editors[index]
    }

    private fun loadImage(image: ImageView, style: AppWidgetStyle, size: ForWidget.Size) {
        style.placeholder?.also {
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
            style.bitmap = when (style) {
                is AppWidgetAlbum -> AlbumBitmapRenderer.synthesis(context, style, 0, size)
                is AppWidgetChronometer -> ChronometerBitmapRenderer.synthesis(context, style, size)
                is AppWidgetNote -> NoteWidgetRenderer.synthesis(context, style, size)
                is AppWidgetCalendar -> CalendarBitmapRenderer.synthesis(context, style, size)
                is AppWidgetTodoList -> TodoListBitmapRenderer.synthesis(context, style, size)
                is AppWidgetPaster -> PasterWidgetRenderer.synthesis(context, style, size)
            }
            withContext(Dispatchers.Main) {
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
        st: WidgetImageWrapper,
        callback: (bgUrl: Uri?, contentUrl: Uri?) -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val bgReq = async { st.getBgImageItem(sizeIndex).getImageUrl() }
                val defaultReq = async { st.getDefaultImageItem(sizeIndex).getImageUrl() }
                callback(bgReq.await(), defaultReq.await())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
