/*
 * Lets the user trim a preset list of images and add more from the gallery, reporting through
 * callbacks held in an ImagePickerConfig that the Builder fills and show hands to a new dialog.
 * onViewCreated copies the preset images into the adapter, and gallery results come back as Uris
 * through selectedUris, whose observer appends them. After each removal or addition onPreview gets
 * a copy of the current list; cancel replays the original images to it, and confirm reports the
 * removed images. show calls the editor's onClose, and every dismissal calls its onConfirm.
 */
package com.ralviria.main.view.others.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogImagePickerBinding
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.PermissionException
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.appwidget.editor.ConfirmListener
import com.ralviria.main.view.appwidget.ui.ImageItem
import drawable.CircleBackgroundDrawable

/**
 * Dialog at the bottom of the screen listing picked images in a horizontal row. At most the
 * configured maximum count are shown, and the gallery is asked only for the free slots.
 */
class ImagePickerDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Built on first access, which happens in onViewCreated, so options must already be set; show
     * assigns them before adding the dialog. The onPreview callback given here is also called
     * after each removal in the row.
     */
    private val adapter: ImagePickerAdapter by lazy {
        ImagePickerAdapter(function = options?.onPreview)
    }

    /**
     * Carries gallery results from the picker callback to the observer set in onViewCreated.
     * postValue allows delivery from any thread, and the observer runs on the main thread.
     */
    private val selectedUris = MutableLiveData<List<Uri>>()

    /**
     * Held only between onCreateView and onDestroyView, so the view tree is not kept after
     * teardown.
     */
    private var binding:DialogImagePickerBinding? = null
    companion object{
        fun show(options:ImagePickerConfig){
            val fm = options.fragmentManager
            // Throws when no fragment manager was set. The editor's onClose runs before the dialog
            // is committed and pairs with the onConfirm call in onDismiss.
            fm!!.beginTransaction().apply {
                val dialog = ImagePickerDialog()
                dialog.options = options
                options.editor?.onClose()
                add(dialog,"ImagePickerDialog")
                commitAllowingStateLoss()
            }
        }
    }
    var options: ImagePickerConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_FullScreenDialog_Transparent)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val dialogBinding = DialogImagePickerBinding.inflate(inflater, container, false)
        binding = dialogBinding
        return dialogBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal: after cancel, after confirm, or when the user cancels the
        // dialog, which isCancelable allows.
        options?.editor?.onConfirm()
    }
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nonNullBinding = binding ?: return
        nonNullBinding.apply {
            // Works on a new list rather than options.images, so removals leave the preset list
            // intact for the cancel button to replay.
            val mutableList = mutableListOf<ImageItem>()
            options?.images?.let {
                for (i in it) {
                    mutableList.add(i)
                }
            }
            adapter.setList(mutableList)
            imageList.itemAnimator = null
            imageList.adapter = adapter
            imageList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Each batch is appended after the current items as ImageItem(0, uri). The observer is
            // tied to the fragment's lifecycle, so it stays registered until the fragment is
            // destroyed.
            selectedUris.observe(this@ImagePickerDialog, Observer { uris ->
                uris.forEach { url ->
                    adapter.addData(
                        ImageItem(0, url)
                    )
                }
                options?.onPreview?.invoke(adapter.data.toMutableList())
            })
            secondFrame.background = CircleBackgroundDrawable(Color.parseColor("#fff9f9f9"))
            firstFrame.setOnClickListener(this@ImagePickerDialog)
            textOne.setOnClickListener(this@ImagePickerDialog)
            textTwo.setOnClickListener(this@ImagePickerDialog)
        }
    }

    override fun onClick(view: View?) {
        view?.id?.let { id ->
            when (id) {
                R.id.first_frame -> {
                    val uris = selectedUris.value
                    // Falls back to 9 when options or its maxCount is null.
                    val maxCount = options?.maxCount ?: 9
                    adapter.data.size.let {
                        // With 6 images shown and a maximum of 9, the gallery may return 3 more.
                        // At the maximum or more, the click does nothing.
                        if (it < maxCount) {
                            childFragmentManager.beginTransaction().run {
                                add(
                                    LaunchGallery.Builder()
                                        .setSelectMode(1)
                                        .setMaxCount(maxCount - it)
                                        .setOnSelected { list -> selectedUris.postValue(list.toMutableList()) }
                                        .setOnError {  error ->
                                            when (error) {
                                                is PermissionException -> context?.toastRes(
                                                    R.string.wid_gallery_required_permission
                                                )

                                                else -> {}
                                            }
                                        }.build(), "LaunchGalleryDialog"
                                )
                                commitAllowingStateLoss()
                            }
                        }
                    }
                }

                // Cancel calls onCancel, then hands onPreview a copy of the preset images rather
                // than the adapter's current list, then dismisses, which also triggers onDismiss.
                R.id.text_one -> {
                    options?.onCancel?.invoke()
                    val mutableList = mutableListOf<ImageItem>()
                    options?.images?.let {
                        for (i in it) {
                            mutableList.add(i)
                        }
                    }
                    options?.onPreview?.invoke(mutableList)
                    dismissAllowingStateLoss()
                }

                // Confirm passes the adapter's deletedList itself, not a copy, holding every item
                // removed with a close button while the dialog was open.
                R.id.text_two -> {
                    val list: MutableList<ImageItem> = adapter.deletedList
                    options?.onConfirm?.invoke(list)
                    dismissAllowingStateLoss()
                }

                else -> {}
            }
        }
    }

    /**
     * Each setter writes one field of a single config and returns the builder for chaining. show
     * hands that config to the dialog and throws if setFragmentManager was never called.
     * setOnCancel stores its callback as onPreview, which also receives the list after each
     * removal or addition.
     */
    class Builder {
        private var options: ImagePickerConfig = ImagePickerConfig()

        fun setFragmentManager(fragmentManager: FragmentManager): Builder {
            this.options.fragmentManager = fragmentManager
            return this
        }

        fun setMaxCount(maxCount: Int): Builder {
            this.options.maxCount = maxCount
            return this
        }

        fun setColumnCount(spanCount: Int): Builder {
            this.options.spanCount = spanCount
            return this
        }

        fun setOnCloseListener(closeListener: ConfirmListener?): Builder {
            this.options.editor = closeListener
            return this
        }
        fun setOnSelected(onConfirm: (List<ImageItem>) -> Unit): Builder {
            this.options.onConfirm = onConfirm
            return this
        }
        fun setOnCancel(onCancel: (List<ImageItem>) -> Unit): Builder {
            this.options.onPreview = onCancel
            return this
        }
        fun setSelectedItems(selectedItems: List<ImageItem>?): Builder {
            this.options.images = selectedItems
            return this
        }
        fun show() = ImagePickerDialog.show(options)
    }
}
