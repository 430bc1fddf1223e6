/*
 * Drives an album widget editing panel: onCreateContent checks that the recycler view, editor
 * state, radio group and preview were supplied and inflates the layout binding, after which
 * onInitContent wires the buttons and the card list. Picking images and choosing an interval lead
 * into the overridden hooks, which first call the parent and then push the same data into the card
 * adapter and, for duration and images, into the panel's label and thumbnails. A config with a
 * size locks the card list to one card and empties and hides the interval radio group.
 */
package com.ralviria.main.view.appwidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotro.totoro.builder.SinglePickerBuilder
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewAlbumEditBinding
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.main.view.others.dialog.ImagePickerDialog

import app.base.core.util.TimeFormatter
import app.base.core.view.widget.WidgetConfig
import app.base.core.view.widget.image.ImageLoader

class AlbumWidgetEditor(
        val context: FragmentActivity,
        lifecycleScope: LifecycleCoroutineScope
) : ParentAlbumWidgetEditor(context, lifecycleScope) {

    /**
     * Set only by onCreateContent; reading it earlier throws, so onCreateContent must run before
     * onInitContent, onDurationChanged or onImagesUpdated.
     */
    lateinit var mBinding: ViewAlbumEditBinding

    /**
     * Created on first use, and every index its card callback reports is routed to selectInterval.
     */
    private val albumCardAdapter by lazy {
        CardAlbumAdapter {
            selectInterval(it)
        }
    }

    override fun onInitContent() {
        mBinding.intervalButton.setOnClickListener {
            // The picked interval goes through onDurationChanged so the label and the cards
            // update, and the editor state is then told of the change.
            showIntervalPicker {
                onDurationChanged(it)
                editorState?.notifyChanged()
            }
        }
        mBinding.pickImageButton.setOnClickListener {
            // The dialog starts from the current selection, reports each change through
            // onImagesUpdated and the final choice through onImagesConfirmed, and allows between 1
            // and 9 images.
            ImagePickerDialog.Builder()
                .setFragmentManager(context.supportFragmentManager)
                .setSelectedImages(selectedImages)
                .setOnSelectionChanged { onImagesUpdated(it) }
                .setOnConfirm { onImagesConfirmed(it) }
                .setMaxCount(9)
                .setMinCount(1)
                .setEditorState(editorState)
                .show()
        }

        mBinding.closeButton.setOnClickListener {
            closeEditor()
        }

        recyclerView?.run {

            adapter = albumCardAdapter
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // A sized config pins the list: scrolling is turned off, the radio group is emptied
            // and hidden, and the list moves to the card whose position equals the size index.
            if (config is WidgetConfig.ConfigWithSize) {
                setScroll(false)
                resetRadioGroup(radioGroup)
                smoothScrollToPosition(config?.size?.index!!)
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {

                        // Removing itself makes the hiding run only once, on the next layout, when
                        // the cards it inspects have been laid out as children.
                        view.removeOnLayoutChangeListener(this)

                        hideUnselectedItems(this@run)
                    }
                })
            }
        }
    }

    // Only the card of the configured size stays visible
    fun hideUnselectedItems(view: RecyclerView) {
        val selectedId = config?.size?.index

        // Each child's adapter position is compared. When no size is set, every child is hidden.
        view.forEach { child ->
            if (selectedId == null || view.getChildAdapterPosition(child) != selectedId) {
                // Only visibility changes here; the hidden cards stay attached to the list.
                child.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Unchecks every button before hiding each child of the group, so no interval shows as chosen
     * while the list is pinned.
     */
    fun resetRadioGroup(group: RadioGroup?) {
        group?.clearCheck()
        group?.forEach {
            it.visibility = View.GONE
        }
    }

    /**
     * Keeps the radio selection and intervalIndex in step for indices 0 to 2; any other index
     * changes neither.
     */
    fun selectInterval(index: Int) {
        when (index) {
            0 -> {
                radioGroup?.check(R.id.interval_15)
                intervalIndex = 0
            }
            1 -> {
                radioGroup?.check(R.id.interval_30)
                intervalIndex = 1
            }
            2 -> {
                radioGroup?.check(R.id.interval_45)
                intervalIndex = 2
            }
        }
    }

    /**
     * Closes the editor state before the picker opens and notifies it again when the picker is
     * cancelled or an interval is picked.
     */
    fun showIntervalPicker(onSelected: ((Long) -> Unit)?) {
        // Preselect the picker entry matching the current interval
        val defaultIndex = widgetModel.intervalDuration?.let { duration ->
            when {
                duration > 3600000L -> 6
                duration > 120000L -> 5
                duration > 60000L -> 4
                duration > 45000L -> 3
                duration > 30000L -> 2
                else -> 1
            }
        } ?: 1
        editorState?.onClose()
        SinglePickerBuilder(context)
            .addOnCancelClickListener { editorState?.notifyChanged() }
            .setDefaultIndex(defaultIndex)
            .setOutSideCancelable(false)
            .addOnIntervalSelectListener { interval ->
                onSelected?.invoke(interval)
                editorState?.notifyChanged()
            }
            .build()
            .show()
    }


    /**
     * Besides the parent's handling, the cards receive the new selection.
     */
    override fun onSelectedImagesChanged(images: MutableList<ImageItem>?) {
        super.onSelectedImagesChanged(images)
        albumCardAdapter.setSelectedImages(images)
    }

    /**
     * The label shows the formatted duration while the cards get the raw milliseconds.
     */
    override fun onDurationChanged(duration: Long) {
        super.onDurationChanged(duration)
        mBinding.durationText.text = TimeFormatter.formatDuration(duration)
        albumCardAdapter.setDuration(duration)
    }

    override fun onImagesUpdated(images: MutableList<ImageItem>?) {
        super.onImagesUpdated(images)
        // A null list leaves the panel unchanged; otherwise the cards get the new list before the
        // thumbnails are set.
        images?.run {
            albumCardAdapter.setImages(images)
            when (size) {
                0 -> {
                    mBinding.countText.visibility = View.GONE
                    mBinding.pictureFirst.visibility = View.GONE
                    mBinding.pictureSecond.visibility = View.GONE
                    // With nothing selected the cards fall back to the cached images when there
                    // are any, replacing the empty list just set.
                    cachedImages?.run {
                        albumCardAdapter.setImages(this)
                    }
                }
                1 -> {
                    mBinding.countText.visibility = View.GONE
                    mBinding.pictureFirst.visibility = View.VISIBLE
                    mBinding.pictureSecond.visibility = View.GONE

                    ImageLoader.loadInto(mBinding.pictureFirst, images[0], animate = false)
                }
                2 -> {
                    mBinding.countText.visibility = View.GONE

                    mBinding.pictureFirst.visibility = View.VISIBLE
                    mBinding.pictureSecond.visibility = View.VISIBLE

                    ImageLoader.loadInto(mBinding.pictureFirst, images[0], animate = false)
                    ImageLoader.loadInto(mBinding.pictureSecond, images[1], animate = false)
                }
                else -> {
                    // Three or more images show the first two thumbnails plus a count label, so
                    // five images give a label built from 5.
                    mBinding.countText.visibility = View.VISIBLE

                    mBinding.pictureFirst.visibility = View.VISIBLE
                    mBinding.pictureSecond.visibility = View.VISIBLE

                    mBinding.countText.text = "等${images.size}张"
                    ImageLoader.loadInto(mBinding.pictureFirst, images[0], animate = false)
                    ImageLoader.loadInto(mBinding.pictureSecond, images[1], animate = false)
                }
            }
        }
    }

    override fun onCreateContent(container: ViewGroup) {
        if (recyclerView == null || editorState == null || radioGroup == null ||
            previewView == null
        ) {
            // Fails here, before inflating, so a missing dependency surfaces at creation rather
            // than at first use in onInitContent.
            throw IllegalStateException("before initContent, you must make sure the essential arguments has been injected")
        }

        // Clears whatever the container held before the new panel is inflated into it.
        container.removeAllViews()
        mBinding = ViewAlbumEditBinding.inflate(
            LayoutInflater.from(container.context),
            container
        )
    }
}
