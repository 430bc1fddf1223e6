/*
 * A frameless, non-cancelable dialog fragment that fills the window and shows a SmallBottomLoading
 * view. The companion tryShow stores width, message and visibility on the dialog, then adds it
 * under a tag. onStart applies those values once the view exists, because loadingView is only
 * found in onViewCreated. Before that, the safe calls make the view methods do nothing.
 * showFinishContent switches the view to its finish state and can let an outside touch dismiss the
 * dialog.
 */
package com.ralviria.main.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.belvotro.baggins.view.popup.SmallBottomLoading
import com.ralviria.main.R

class ToastDownloadDialog : DialogFragment() {

    /**
     * Read by updateVisibility; set by tryShow before the dialog is shown, or by makeVisible
     * afterwards.
     */
    private var visible: Boolean = false
    private var message: String? = null
    /**
     * Stays 0 unless tryShow sets it; onStart passes it to the loading view's layout width.
     */
    private var width: Int = 0

    // region UI Components

    private var loadingView: SmallBottomLoading? = null

    // endregion

    fun showLoadingWithWidth(message: String?, width: Int) {
        // Before onViewCreated, loadingView is null, so both lines do nothing; the stored fields
        // are applied later in onStart.
        loadingView?.layoutParams?.width = width
        loadingView?.showLoading(message)
    }

    fun makeVisible() {
        visible = true
        updateVisibility()
    }

    fun updateVisibility() {
        loadingView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置为 STYLE_NO_FRAME
        setStyle(STYLE_NO_FRAME, R.style.DialogNoPaddingTheme)
        // 确保对话框不会被取消
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 加载对话框布局
        return inflater.inflate(R.layout.fragment_toast_download_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Runs after onViewCreated, so loadingView is set and the values stored by tryShow take effect
     * here on every start.
     */
    override fun onStart() {
        super.onStart()
        setupDialogSize()

        // 初始化SmallBottomLoading
        showLoadingWithWidth(message, width)
        updateVisibility()
        // Resets outside-touch dismissal to off on each start, even if showFinishContent had
        // turned it on.
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun setupDialogSize() {
        // 设置对话框的窗口属性，确保全屏显示
        val window = dialog?.window
        window?.apply {
            // 设置对话框为全屏
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 设置居中显示
            setGravity(android.view.Gravity.CENTER)
        }
    }

    fun initViews(view: View) {
        loadingView = view.findViewById(R.id.smallBottomToastDownload)
        // Hidden until updateVisibility reads the visible flag.
        loadingView?.visibility = View.INVISIBLE
    }

    fun showFinishContent(message: String?, canceledOnTouchOutside: Boolean = false) {
        if (canceledOnTouchOutside) {
            dialog?.setCanceledOnTouchOutside(true)
        }
        // Gives Unit when the view has not been created yet.
        return loadingView?.showFinishContent(message) ?: Unit
    }

    // region Companion Methods
    companion object {

        fun tryShow(
            activity: AppCompatActivity,
            tag: String,
            dialog: ToastDownloadDialog?,
            width: Int,
            message: String?,
            visible: Boolean,
        ): Boolean {
            dialog?.let {
                dialog.width = width
                dialog.message = message
                dialog.visible = visible
                // 防止重复显示相同的弹窗
                val manager = activity.supportFragmentManager
                // If a fragment with this tag already exists, nothing is added and false is
                // returned, but the dialog's fields have still been overwritten.
                if (manager.findFragmentByTag(tag) == null) {
                    manager.beginTransaction().apply {
                        add(dialog, tag)
                        // Commits even after the activity state is saved; the added dialog may
                        // then be lost if that state is restored.
                        commitAllowingStateLoss()
                    }
                    return true
                }
            }
            // Reached when the dialog is null or the tag is already taken.
            return false
        }
    }

    // endregion
}
