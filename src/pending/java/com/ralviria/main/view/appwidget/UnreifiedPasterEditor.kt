/*
 * Edits a paster-style widget: it inflates a preview layout, shows card variants in a horizontal
 * RecyclerView, and lets the user pick one gallery image or reset to the template. `initContent`
 * or `bindContainer` must run before `initListeners` or any picture update, because each of those
 * reads the `lateinit` binding. A gallery result or another images change goes through
 * `setImageItems`, which sets which preview views are visible, updates the picker and refreshes
 * the adapter. Selecting a card checks the matching radio button and sets the page index. In
 * widget mode the list is locked to the card for the widget's size.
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
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewPasterEditBinding
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.ImageItem
import imageloader.ImageDownloader

class UnreifiedPasterEditor(
    context: FragmentActivity, lifecycleScope: LifecycleCoroutineScope
) : ParentPasterWidgetEditor(context, lifecycleScope) {

    /**
     * Built on first use, by either `setImageItems` or `initListeners`, from the `paster` and
     * `picker` values present at that moment.
     */
    private val cardPasterAdapter: CardPasterAdapter by lazy {
        CardPasterAdapter(paster, picker, ::onPasterSelected)
    }

    private fun onPasterSelected(index: Int) {
        selectIndex(index)
    }

    private fun onGalleryClick(view: View) {
        val fragmentManager = context.supportFragmentManager
        fragmentManager.beginTransaction().apply {
            // The gallery allows exactly one image. The error callback does nothing, so a failed
            // pick leaves the images unchanged.
            add(IntentHelper.LaunchGallery.GalleryBuilder()
                .setMinCount(1)
                .setMaxCount(1)
                .setSuccessCallback {
                    val imageItem = ImageItem(0, it.first())
                    replaceImages(mutableListOf(imageItem))
                    // The qualifier calls this editor's override, so the preview views and the
                    // adapter refresh along with the base state.
                    this@UnreifiedPasterEditor.setImageItems(images)
                }
                .setErrorCallback { }
                .build(), "LaunchGalleryDialog")
        }.commitAllowingStateLoss()
    }

    private fun onResetClick(view: View) {
        resetToTemplate()
    }

    override fun setImageItems(imageItems: List<ImageItem>?) {
        super.setImageItems(imageItems)
        // A non-empty list goes to `showPictures`, while null or empty hides both picture views.
        // With two images neither branch of `showPictures` matches, so visibility stays as it was.
        imageItems?.takeIf { it.isNotEmpty() }?.run {
            showPictures(this)
        } ?: hidePictureViews()
        // The picker is updated even when the list is null.
        picker.updateImages(imageItems)
        cardPasterAdapter.refreshAll()
    }

    // Only the card matching the widget size stays visible.
    private fun hideExcessChildren(recyclerView: RecyclerView) {
        val widgetSize = mode?.size?.widgetSize
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).run {
                // A null widgetSize hides every child. Children are matched by adapter position,
                // not by their index among attached children.
                if (widgetSize == null || recyclerView.getChildAdapterPosition(this) != widgetSize) {
                    // `INVISIBLE` still takes up layout space, so the remaining card keeps its
                    // scrolled position.
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun resetRadioGroup(group: RadioGroup?) {
        // Clears the selection first, then sets every button to `GONE`. A null group does nothing.
        group?.clearCheck()
        group?.run {
            for (i in 0 until childCount) {
                val radioButton = group.getChildAt(i)
                radioButton.visibility = View.GONE
            }
        }
    }

    private fun selectIndex(index: Int) {
        radioGroup.run {
            // Index 0, 1 and 2 map to the top, middle and bottom buttons and the same page index.
            // Any other index changes nothing.
            when (index) {
                0 -> {
                    radioGroup?.check(R.id.top_radio_button)
                    setPageIndex(0)
                }
                1 -> {
                    radioGroup?.check(R.id.middle_radio_button)
                    setPageIndex(1)
                }
                2 -> {
                    radioGroup?.check(R.id.bottom_radio_button)
                    setPageIndex(2)
                }
            }
        }
    }

    private lateinit var mBinding: ViewPasterEditBinding

    private fun hidePictureViews() {
        mBinding.bivTop.visibility = View.GONE
        mBinding.pictureThumb.visibility = View.GONE
    }

    override fun initContent(container: ViewGroup) {
        // Throws unless all four values were injected beforehand.
        if (recyclerView == null
            || keyboardListener == null
            || radioGroup == null
            || viewModel == null
        ) {
            throw IllegalStateException("before initContent, you must make sure the essential arguments has been injected")
        }
        // Clears earlier content, then inflates with attach set to true, so the root becomes the
        // container's only child.
        container.removeAllViews()
        mBinding = ViewPasterEditBinding.inflate(
            LayoutInflater.from(container.context),
            container, true
        )
    }

    private fun showPictures(pictures: List<ImageItem>) {
        when {
            // Exactly three images show `bivTop`. Exactly one shows and loads the thumbnail
            // without animation. Other counts leave visibility untouched.
            pictures.size == 3 -> {
                mBinding.bivTop.visibility = View.VISIBLE
                mBinding.pictureThumb.visibility = View.GONE
            }
            pictures.size == 1 -> {
                val picture = pictures.first()
                mBinding.bivTop.visibility = View.GONE
                mBinding.pictureThumb.visibility = View.VISIBLE
                ImageDownloader.loadImageItem(mBinding.pictureThumb, picture, animate = false)
            }
        }
    }

    override fun initListeners() {
        mBinding.ivGallery.setOnClickListener(::onGalleryClick)
        mBinding.tvReset.setOnClickListener(::onResetClick)
        recyclerView?.run {
            adapter = cardPasterAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // In widget mode scrolling is disabled and the radio buttons are hidden, so the user
            // cannot move away from the size's card.
            if (mode is EditMode.WidgetMode) {
                setScroll(false)
                resetRadioGroup(radioGroup)
                smoothScrollToPosition(
                    mode?.size?.widgetSize!!
                )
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
                        // Removing itself on the first callback means `hideExcessChildren` runs
                        // once, after children have been laid out.
                        view.removeOnLayoutChangeListener(this)
                        hideExcessChildren(this@run)
                    }
                })
            }
        }
    }

    override fun getStyle(): AppWidgetStyle {
        return paster
    }

    override fun getPreviewView(): View {
        return mBinding.root
    }

    override fun bindContainer(view: ViewGroup) {
        // Inflates without attaching, unlike `initContent`; the caller places the root it gets
        // from `getPreviewView`.
        mBinding = ViewPasterEditBinding.inflate(
            LayoutInflater.from(view.context),
            view, false
        )
    }
}
