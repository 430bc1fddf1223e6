/*
 * Edits an album-style widget by inflating ViewAlbumEditBinding, wiring click handlers that open
 * an interval picker and an image picker, and mirroring each choice into the preview and
 * widgetTypeHolder. Setters call the parent editor first and then update the binding views, and
 * image changes fire dataChangedListener. initContent requires four injected references, and
 * mBinding must be inflated by initContent or bindContainer before any setter or onInitContent
 * touches it.
 */
package com.ralviria.main.view.appwidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.belvotro.totoro.builder.SinglePickerBuilder
import com.ralviria.main.databinding.ViewAlbumEditBinding
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.util.DateFormatter
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.main.view.others.dialog.ImagePickerDialog
import imageloader.ImageDownloader

class ReifiedSizeAlbumEditor(
    context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope,
    @JvmField val dataChangedListener: (() -> Unit)?
) : ParentAlbumWidgetEditor(context, lifecycleScope) {

    override val style: AppWidgetStyle
        get() = albumStyle

    override val previewView: View
        get() = mBinding.root

    lateinit var mBinding: ViewAlbumEditBinding

    fun notifyDataChanged() {
        dataChangedListener?.invoke()
    }

    fun showIntervalPicker(onIntervalPicked: ((Long) -> Unit)?) {
        // The stored interval maps to the picker's default index: null or at most 30000 gives 1,
        // 50000 gives 3, and anything above 3600000 gives 6.
        val lastIndex = when (albumStyle.intervalDuration?.toLong()) {
            in 30001..45000 -> 2
            in 45001..60000 -> 3
            in 60001..120000 -> 4
            in 120001..3600000 -> 5
            in 3600001..Long.MAX_VALUE -> 6
            else -> 1
        }
        // keyboardListener is closed from both the cancel callback and the select callback,
        // whichever way the picker ends.
        keyboardListener?.onClose()
        SinglePickerBuilder(this.context)
            // 点击cancel，直接取消弹窗
            .addOnCancelClickListener {
                keyboardListener?.close()
            }
            // 设置默认选中值，这里可以根据自己的时间设置
            .setDefaultIndex(lastIndex)
            // 点击空白处，是否需要取消弹窗
            .setOutSideCancelable(false)
            // 添加选中监听
            .addOnIntervalSelectListener {
                onIntervalPicked?.invoke(it)
                keyboardListener?.close()
            }
            // 创建弹窗
            .build()
            // 显示弹窗
            .show()
    }

    override fun setBackgroundImages(list: MutableList<ImageItem>?) {
        // Listeners are notified even when the list is null.
        super.setBackgroundImages(list)
        widgetTypeHolder.setBackgroundImages(list)
        notifyDataChanged()
    }

    override fun setContentImages(list: MutableList<ImageItem>?) {
        // Items are tagged before the parent call, so the stored items already carry the "content"
        // tag.
        list?.forEach { it.tag = "content" }
        super.setContentImages(list)
        // 重新设置preview的内容，如果一张都没有，需要恢复template默认值
        if (list != null) {
            widgetTypeHolder.setContentImages(list)
            notifyDataChanged()
            // With one image, only v is visible and gets the first image. With two, w is also
            // shown and gets the second. With three or more, all views are visible, y shows the
            // count (five images give 等5张), and still only the first two images load.
            when (list.size) {
                0 -> {
                    mBinding.y.visibility = View.GONE
                    mBinding.v.visibility = View.GONE
                    mBinding.w.visibility = View.GONE
                    // 如果一张都没有，重新加载默认值
                    val templateImages = templateImages
                    if (templateImages != null) {
                        widgetTypeHolder.setContentImages(templateImages)
                        notifyDataChanged()
                    }
                }
                1 -> {
                    mBinding.y.visibility = View.GONE
                    mBinding.v.visibility = View.VISIBLE
                    mBinding.w.visibility = View.GONE
                    ImageDownloader.load(mBinding.v, list[0], crossFade = false)
                }
                2 -> {
                    mBinding.y.visibility = View.GONE
                    mBinding.v.visibility = View.VISIBLE
                    mBinding.w.visibility = View.VISIBLE
                    ImageDownloader.load(mBinding.v, list[0], crossFade = false)
                    ImageDownloader.load(mBinding.w, list[1], crossFade = false)
                }
                else -> {
                    mBinding.y.visibility = View.VISIBLE
                    mBinding.v.visibility = View.VISIBLE
                    mBinding.w.visibility = View.VISIBLE
                    mBinding.y.text = "等${list.size}张"
                    ImageDownloader.load(mBinding.v, list[0], crossFade = false)
                    ImageDownloader.load(mBinding.w, list[1], crossFade = false)
                }
            }
        }
    }

    override fun setIntervalDuration(intervalDuration: Long) {
        super.setIntervalDuration(intervalDuration)
        // Unlike the image setters, this does not call notifyDataChanged.
        mBinding.z.text = DateFormatter.formatDuration(intervalDuration)
    }

    override fun initContent(container: ViewGroup) {
        // This fails before the container is touched if any injected reference is null.
        if (recyclerView == null ||
            keyboardListener == null ||
            radioGroup == null ||
            viewModel == null
        ) {
            throw IllegalStateException("before initContent, you must make sure the essential arguments has been injected")
        }
        // Removing the children first means repeated calls leave a single inflated layout in
        // container.
        container.removeAllViews()
        mBinding = ViewAlbumEditBinding.inflate(LayoutInflater.from(container.context), container, true)
    }

    override fun bindContainer(view: ViewGroup) {
        // This inflates without attaching, so the caller decides where the root, exposed as
        // previewView, is placed.
        mBinding = ViewAlbumEditBinding.inflate(LayoutInflater.from(view.context), view, false)
    }

    override fun onInitContent() {
        hideDisabledFields(mBinding)
        mBinding.t.setOnClickListener {
            showIntervalPicker { duration ->
                setIntervalDuration(duration)
                keyboardListener?.close()
            }
        }
        mBinding.u.setOnClickListener {
            // The dialog starts from the current contentImages and allows one to nine picks, and
            // the result goes through setContentImages.
            ImagePickerDialog.Builder()
                .setFragmentManager(context.supportFragmentManager)
                .setSelectedImages(contentImages)
                .setOnImagesSelected { setContentImages(it) }
                .setOnImagesChanged { }
                .setMaxCount(9)
                .setMinCount(1)
                .setOnCloseListener(keyboardListener)
                .show()
        }
        mBinding.x.setOnClickListener {
            clearContent()
        }
    }
}
