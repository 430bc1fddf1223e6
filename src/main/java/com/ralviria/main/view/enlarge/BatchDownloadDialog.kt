/*
 * Bottom, full-width prompt. show() puts the media list, post id and confirm callback straight on
 * a new instance and adds it. onViewCreated fills the title, the count and a 0/n progress line
 * from that list, and a tap on the content runs the callback and then dismisses.
 */
package com.ralviria.main.view.enlarge

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogBatchDownloadBinding
import com.ralviria.main.model.net.BlogMediaModel

/**
 * Prompt shown before the batch download selector: names the post's media count; a tap on it
 * closes the prompt and goes on to the selector through onConfirm.
 */
class BatchDownloadDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: DialogBatchDownloadBinding? = null
    private var mediaList: List<BlogMediaModel> = emptyList()
    private var blogId: Int = 0
    /**
     * Runs before the dismiss; when it is null, the tap only closes the prompt.
     */
    private var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless and styled by the app's dialog theme; onStart then sizes the window.
        setStyle(STYLE_NO_FRAME, R.style.VoicelabDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogBatchDownloadBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            titleText.setText(R.string.batch_download)
            // With three media, the texts read 3 and 0/3.
            messageText.text = "${mediaList.size}"
            progressText.text = "0/${mediaList.size}"
            contentLayout.setOnClickListener {
                onConfirm?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists, to stretch it across the screen and pin
        // it to the bottom.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun show(fragmentManager: FragmentManager, data: List<BlogMediaModel>, blogId: Int, onConfirm: (() -> Unit)?) {
            val dialog = BatchDownloadDialog()
            dialog.mediaList = data
            dialog.blogId = blogId
            dialog.onConfirm = onConfirm
            // commitAllowingStateLoss lets this run even after the host has saved its state.
            fragmentManager.beginTransaction().add(dialog, "BatchDownloadPromptDialog").commitAllowingStateLoss()
        }
    }
}
