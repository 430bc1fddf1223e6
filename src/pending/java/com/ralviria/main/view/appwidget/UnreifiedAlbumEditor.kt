/*
 * Builds the editing screen for an album app widget on top of ParentAlbumWidgetEditor: it inflates
 * the album edit layout, wires an interval picker, an image picker dialog and a save button, and
 * fills a horizontal RecyclerView with CardAlbumAdapter previews. Picked images go to the parent's
 * setters, then into widgetTypeHolder, and the adapter is refreshed; the content images also drive
 * the thumbnails and count label in the binding. The binding must be inflated through initContent
 * or bindContainer before onInitContent or any setter that touches it runs. In widget mode the
 * list stops scrolling, its radio buttons are hidden, and every card except the sticky widget's is
 * hidden after the first layout.
 */
package com.ralviria.main.view.appwidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.totoro.builder.SinglePickerBuilder
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewAlbumEditBinding
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.util.DateFormatter
import com.ralviria.main.view.others.dialog.ImageItem
import com.ralviria.main.view.others.dialog.ImagePickerDialog
import imageloader.ImageDownloader

/**
 * 相册widget在ui层的实现
 */
class UnreifiedAlbumEditor(
    context: FragmentActivity,
    lifecycleScope: LifecycleCoroutineScope
) : ParentAlbumWidgetEditor(context, lifecycleScope) {

    /**
     * Lateinit, so reading it before initContent or bindContainer throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ViewAlbumEditBinding

    /**
     * Lazy, so albumStyle and widgetTypeHolder are read on first use, not during construction;
     * checkRadioButton receives the card position chosen in the adapter.
     */
    private val albumCardAdapter by lazy {
        CardAlbumAdapter(albumStyle, widgetTypeHolder,::checkRadioButton)
    }

    override fun getPreviewView(): View = mBinding.root

    override fun getStyle(): AppWidgetStyle = albumStyle

    override fun initContent(container: ViewGroup) {
        // Precondition: these four must be injected first, because onInitContent and the listeners
        // use them.
        if (recyclerView == null || keyboardListener == null || radioGroup == null || viewModel == null) {
            throw IllegalStateException("before initContent, you must make sure the essential arguments has been injected")
        }

        // Clearing the container first keeps repeated calls from stacking layouts; inflating with
        // attach set to true adds the root to the container.
        container.removeAllViews()
        mBinding = ViewAlbumEditBinding.inflate(LayoutInflater.from(container.context), container, true)
    }

    override fun bindContainer(view: ViewGroup) {
        // Inflates without attaching, so the root is not added to the view here; getPreviewView
        // returns it.
        mBinding = ViewAlbumEditBinding.inflate(LayoutInflater.from(view.context), view, false)
    }

    override fun onInitContent() {
        mBinding.run {
            hideDisabledFields(this)

            intervalSelector.setOnClickListener {
                // showIntervalPicker closes the keyboard listener, so it is reopened once a value
                // has been applied.
                showIntervalPicker {
                    setIntervalDuration(it)
                    keyboardListener?.onOpen()
                }
            }

            imageSelector.setOnClickListener {
                // The dialog starts with the current content images and allows from 1 to 9;
                // confirming goes through setContentImages, which tags the images and refreshes
                // the previews.
                ImagePickerDialog.Builder()
                    .setFragmentManager(context.supportFragmentManager)
                    .setSelectedImages(contentImages)
                    .setOnConfirmListener(this@UnreifiedAlbumEditor::setContentImages)
                    .setOnCancelListener { }
                    .setMaxCount(9)
                    .setMinCount(1)
                    .setEditorListener(keyboardListener)
                    .show()
            }

            saveButton.setOnClickListener {
                performSaveAppWidgetStyle()
            }
        }

        recyclerView?.run {
            adapter = albumCardAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            if (mode is EditorMode.WidgetMode) {
                setScroll(false)
                hideAllRadioButtons(radioGroup)
                // widgetSize is used as an adapter position; the !! throws if the mode has no
                // sticky widget or the widget has no size.
                val widgetSize = mode?.getStickyWidget()?.widgetSize!!
                smoothScrollToPosition(widgetSize)
                // The listener removes itself on the first layout, when the children exist, so the
                // hiding runs only once.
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
                        view.removeOnLayoutChangeListener(this)
                        hideChildrenExceptSelected(this@run)
                    }
                })
            }
        }
    }

    override fun setBackgroundImages(images: List<ImageItem>?) {
        super.setBackgroundImages(images)
        // The holder is updated after super, then the adapter redraws the cards.
        widgetTypeHolder.updateBackgroundImages(images)
        albumCardAdapter.refresh()
    }

    override fun setContentImages(images: List<ImageItem>?) {
        // Every content image is tagged before the parent stores it; a null list reaches super but
        // leaves the holder, adapter and thumbnails unchanged.
        images?.forEach {
            it.tag = "content"
        }
        super.setContentImages(images)
        images?.let {
            widgetTypeHolder.updateContentImages(it)
            albumCardAdapter.refresh()

            when (it.size) {
                // With no images the thumbnails are hidden and templateImages, when present,
                // replace the empty list in the holder so the cards still have something to show.
                0 -> {
                    mBinding.apply {
                        pictureCount.visibility = View.GONE
                        pictureFirst.visibility = View.GONE
                        pictureSecond.visibility = View.GONE
                    }

                    templateImages?.let {
                        widgetTypeHolder.updateContentImages(it)
                        albumCardAdapter.refresh()
                    }
                }

                1 -> {
                    mBinding.apply {
                        pictureCount.visibility = View.GONE
                        pictureFirst.visibility = View.VISIBLE
                        pictureSecond.visibility = View.GONE

                        ImageDownloader.loadImage(pictureFirst, it[0], isBackground = false)
                    }
                }

                2 -> {
                    mBinding.apply {
                        pictureCount.visibility = View.GONE
                        pictureFirst.visibility = View.VISIBLE
                        pictureSecond.visibility = View.VISIBLE

                        ImageDownloader.loadImage(pictureFirst, it[0], isBackground = false)
                        ImageDownloader.loadImage(pictureSecond, it[1], isBackground = false)
                    }
                }

                else -> {
                    // Three or more images: both thumbnails show the first two, and the label
                    // gives the total, e.g. five images give "等5张".
                    mBinding.apply {
                        pictureCount.visibility = View.VISIBLE
                        pictureFirst.visibility = View.VISIBLE
                        pictureSecond.visibility = View.VISIBLE

                        pictureCount.text = "等" + it.size + "张"
                        ImageDownloader.loadImage(pictureFirst, it[0], isBackground = false)
                        ImageDownloader.loadImage(pictureSecond, it[1], isBackground = false)
                    }
                }
            }
        }
    }

    override fun setIntervalDuration(duration: Long) {
        super.setIntervalDuration(duration)
        // The stored duration is shown as text produced by DateFormatter.
        mBinding.intervalValue.setText(DateFormatter.formatInterval(duration))
    }

    /**
     * INVISIBLE keeps each hidden card's layout space, so the selected card stays in place.
     */
    private fun hideChildrenExceptSelected(view: RecyclerView) {
        val selectedCard = mode?.getStickyWidget()?.widgetSize

        view.run {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // The child's adapter position is compared with widgetSize. When widgetSize is
                // null, every child is hidden.
                if (selectedCard != null && getChildAdapterPosition(child) == selectedCard) continue

                child.visibility = View.INVISIBLE
            }
        }
    }

    private fun hideAllRadioButtons(group: RadioGroup?) {
        // The check is cleared before the buttons are hidden, so no hidden button stays selected.
        group?.clearCheck()
        group?.let {
            for (i in 0 until it.childCount) {
                it.getChildAt(i).visibility = View.GONE
            }
        }
    }

    private fun checkRadioButton(position: Int) {
        // Only positions 0 to 2 have a button and a page index; any other position is ignored.
        when (position) {
            0 -> {
                radioGroup?.check(R.id.rb0)
                this.setPageIndex(0)
            }
            1 -> {
                radioGroup?.check(R.id.rb1)
                this.setPageIndex(1)
            }
            2 -> {
                radioGroup?.check(R.id.rb2)
                this.setPageIndex(2)
            }
        }
    }

    private fun showIntervalPicker(callback: ((intervalDuration: Long) -> Unit)?) {
        // Maps the stored milliseconds to a picker index using strict comparisons, e.g. 90,000 is
        // above 60,000, giving 4, while exactly 60,000 gives 3; a null duration reaches let as
        // null and gives 1.
        val defaultIndex = albumStyle.intervalDuration?.toLong().let {
            when {
                it == null -> 1
                it > 60 * 60 * 1000 -> 6
                it > 120 * 1000 -> 5
                it > 60 * 1000 -> 4
                it > 45 * 1000 -> 3
                it > 30 * 1000 -> 2
                else -> 1
            }
        }

        // The keyboard listener is closed while the picker is open and reopened on cancel or
        // selection.
        keyboardListener?.onClose()
        SinglePickerBuilder(context).apply {
            addOnCancelClickListener {
                keyboardListener?.onOpen()
            }
            setDefaultIndex(defaultIndex)
            // Outside taps don't dismiss the picker, so it closes only through cancel or a
            // selection, and both reopen the keyboard listener.
            setOutSideCancelable(false)
            addOnIntervalSelectListener {
                callback?.invoke(it)
                keyboardListener?.onOpen()
            }
        }.build().show()
    }
}
