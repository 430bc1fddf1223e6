/*
 * Shows a bottom sheet where the user picks which of a blog's media items to batch download, then
 * passes the picks to a callback supplied by the caller. The companion show method sets the list,
 * position and callback on a new instance and adds it to the fragment manager. onViewCreated wraps
 * each media item in a SelectorModel, all selected at first, and binds them to a three-column
 * grid. Item taps and the select-all button flip the models' flags and notify the adapter, and an
 * adapter data observer then rebuilds selectedMedia, the count label and allSelected from those
 * flags.
 */
package com.ralviria.main.view.enlarge

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogDownloadSelectorBinding
import com.ralviria.main.model.net.BlogMediaModel
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.toast
import com.ralviria.main.view.signin.SignInActivity

class DownloadSelectorDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onClick and
     * refreshSelection rely on clicks and adapter notifications arriving while the view exists.
     */
    private var binding: DialogDownloadSelectorBinding? = null
    /**
     * Used only as the extra string passed to the sign-in and VIP pages and to tracking.
     */
    var position: Int = 0
    var mediaList: List<BlogMediaModel>? = null
    var callback: ((List<BlogMediaModel>) -> Unit)? = null
    val adapter = SelectorAdapter()
    private var selectorModels = mutableListOf<SelectorModel>()
    /**
     * Starts true to match the all-true models built in onViewCreated; after that,
     * refreshSelection sets it from the actual selection count.
     */
    var allSelected: Boolean = true

    /**
     * refreshSelection replaces this list on every adapter change rather than editing it in place,
     * and the download branch passes it to the callback.
     */
    var selectedMedia = mutableListOf<BlogMediaModel>()

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            data: List<BlogMediaModel>,
            position: Int,
            callback: ((List<BlogMediaModel>) -> Unit)?
        ) {
            // The values are assigned straight to fields, not through an arguments bundle.
            // commitAllowingStateLoss lets the add go ahead even after the host has saved its
            // state.
            val transaction = fragmentManager.beginTransaction()
            val dialog = DownloadSelectorDialog()
            dialog.position = position
            dialog.mediaList = data
            dialog.callback = callback
            transaction.add(dialog, "BatchDownloadDialog")
            transaction.commitAllowingStateLoss()
        }

        // Toggles one model and notifies only that row, e.g. with 5 items all selected, tapping
        // index 2 leaves 4 selected, and the observer then shows 4 and clears allSelected.
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val list = adapter.data
            // Out-of-range positions are ignored, so no model is cast or toggled.
            if (position < 0 || position >= list.size) return
            val model = list[position] as SelectorModel
            model.selected = !model.selected
            // This reaches the observer's onItemRangeChanged, which recounts the selection and
            // updates both labels.
            adapter.notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {

        when (v?.id) {
            binding!!.cancelText.id -> {
                dismissAllowingStateLoss()
            }

            // Sets every flag to the opposite of allSelected and refreshes the whole grid.
            binding!!.optionOneText.id -> {
                if (allSelected) {
                    selectorModels.forEach { model ->
                        model.selected = false
                    }
                    binding!!.optionOneText.setText("取消全选")
                    allSelected = false
                } else {
                    selectorModels.forEach { model ->
                        model.selected = true
                    }
                    allSelected = true
                    binding!!.optionOneText.setText("全选")
                }

                // The observer's onChanged runs during this notify and recomputes allSelected and
                // the select-all label from the flags, replacing the values set just above.
                adapter.notifyDataSetChanged()
            }

            binding!!.optionTwoText.id -> {

                // With nothing selected, a toast is shown and the dialog stays open.
                if (selectedMedia.size <= 0) {
                    Toast.makeText(context, "请选择要下载的图片", Toast.LENGTH_SHORT).show()
                    return
                }
                // Neither the sign-in branch nor the VIP branch dismisses, so the dialog stays
                // open under the page that opens.
                if (!UserRepository.isLogin()) {
                    context?.let {
                        SignInActivity.start(
                            it,
                            bundle = bundleOf(
                                "entry_refer" to "BATCHDOWNLOAD_ENTRY",
                                "entry_refer_extra" to position.toString()
                            )
                        )
                        PageSceneTracker.setLoginScene(LoginScene.BlogCollection)
                    }
                } else if (!UserRepository.isVip()) {
                    DTrace.event(
                        activity,
                        "VIP",
                        "BATCHDOWNLOAD_ENTRY",
                        position.toString()
                    )
                    UrlRouter.routeUrl(
                        context = context,
                        url = "/vip/",
                        bundle = bundleOf(
                            "entry_refer" to "BATCHDOWNLOAD_ENTRY",
                            "entry_refer_extra" to position.toString()
                        )
                    )
                    PageSceneTracker.setVipPlace(VipScene.BATCH_DOWNLOAD.placeTag, position.toString())
                } else {
                    if (selectedMedia.isNotEmpty()) {
                        // Only logged-in VIP users reach the callback, and the dialog closes
                        // afterwards whether or not it ran.
                        callback?.invoke(selectedMedia)
                    } else {
                        context?.toast("请选择需要下载的图片")
                    }
                    dismissAllowingStateLoss()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.main_Theme_Dialog_NetError)
        // Back presses and outside touches do not close the dialog; only the cancel text does.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogDownloadSelectorBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog is built, so it is sized here: full screen width,
        // height wrapping the content, anchored at the bottom with half dimming.
        dialog?.window?.run {
            setDimAmount(0.5f)

            setLayout(
                context.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT
            )

            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cancelText?.setOnClickListener(this)

        binding?.optionOneText?.setOnClickListener(this)

        binding?.optionTwoText?.setOnClickListener(this)

        // Shows the total count first, because the observer is registered after setList and so
        // does not run for the initial fill.
        val cancel = " 批量下载 （${mediaList?.size ?: 0}） "

        binding?.optionTwoText?.setText(cancel)

        // With a null or empty list the grid stays unbound and the label reads a count of 0.
        mediaList?.takeIf { it.isNotEmpty() }?.let { list ->
            binding?.optionList?.run {
                layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)

                adapter = this@DownloadSelectorDialog.adapter

                selectorModels = list.map {
                    SelectorModel(true, it)
                }.toMutableList()

                // Starts equal to the full list, matching the all-true models above.
                this@DownloadSelectorDialog.selectedMedia =
                    list.toMutableList()

                this@DownloadSelectorDialog.adapter.setList(selectorModels)

                this@DownloadSelectorDialog.adapter.setOnItemClickListener { adapter1, view1, position -> onItemClick(adapter1, view1, position) }

                this@DownloadSelectorDialog.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        refreshSelection()
                    }

                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                        refreshSelection()
                    }

                    private fun refreshSelection() {
                        selectedMedia = this@DownloadSelectorDialog.adapter.data.filter {
                            it.selected
                        }.map {
                            it.data
                        }.toMutableList()
                        val cancel = "批量下载 （${selectedMedia.size}） "

                        binding?.optionTwoText?.setText(cancel)

                        // Compares the number selected with the number of items, e.g. 5 of 5 sets
                        // allSelected to true, and 4 of 5 sets it to false.
                        if (selectedMedia.size == this@DownloadSelectorDialog.adapter.data.size) {
                            allSelected = true
                            binding!!.optionOneText.setText("取消全选")

                        } else {

                            allSelected = false
                            binding!!.optionOneText.setText("全选")

                        }
                    }

                })
            }
        }
    }


    class SelectorAdapter :
        BaseQuickAdapter<SelectorModel, BaseViewHolder>(R.layout.main_item_image_selector) {

        /**
         * Holders are recycled, so each branch sets both the icon visibility and the color filter,
         * leaving nothing from a previous item.
         */
        override fun convert(holder: BaseViewHolder, item: SelectorModel) {
            val imageView = holder.getView<ImageView>(R.id.main_layout_ins_more_item_image_image)
            val selectedIcon =
                holder.getView<ImageView>(R.id.main_layout_ins_more_item_image_selected_icon)

            // Loads the thumbnail URL built from the cover URL with 600, cropped to fill the cell.
            Glide.with(imageView).load(
                ImageUtils.getDuitangThumbImgUrl(item.data.cover?.url, 600)
            ).centerCrop().into(imageView)

            if (item.selected) {
                selectedIcon.visibility = View.VISIBLE
                imageView.setColorFilter(
                    Color.parseColor("#ff808080"), PorterDuff.Mode.MULTIPLY
                )
            } else {
                // INVISIBLE keeps the icon's space in the layout, so cells do not shift when the
                // selection changes.
                selectedIcon.visibility = View.INVISIBLE
                imageView.clearColorFilter()
            }
        }
    }

    /**
     * selected is mutable and toggled in place by the click handlers; data stays fixed.
     */
    data class SelectorModel(var selected: Boolean, val data: BlogMediaModel)

}
