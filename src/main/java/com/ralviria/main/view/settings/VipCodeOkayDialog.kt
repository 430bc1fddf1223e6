/*
 * A dialog confirming that a VIP code was accepted, showing the month count and name from a
 * VipCodeModel. The caller must call setModel before showing, because bindViews reads the model
 * once in onViewCreated. onStart sizes the window to the screen width minus a 24dp margin on each
 * side and centers it. A tap on the confirm button or on the root view dismisses it.
 */
package com.ralviria.main.view.settings

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.model.net.VipCodeModel
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth

internal class VipCodeOkayDialog : BaseDialogFragment() {

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    /**
     * Read only in bindViews, so setting it after the view exists does not update the text.
     */
    private var model: VipCodeModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
        isCancelable = true
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val screenWidth = getScreenWidth(safeContext)
            // For example, a 1080 px screen at density 3 gives 24dp = 72 px, so the width is 1080
            // − 144 = 936 px.
            val dialogWidth = screenWidth - dpToPxInt(24) * 2
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_vip_code_okay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        titleView = view.findViewById(R.id.title)
        subtitleView = view.findViewById(R.id.subtitle)
        //赋值
        titleView?.text = "${model?.num ?: 0}个月"
        // The subtitle joins the count, the month unit and the name; a null name adds nothing.
        subtitleView?.text = "${model?.num ?: 0}个月${model?.name ?: ""}"
        view.findViewById<View>(R.id.confirm)?.setOnClickListener(this::onClick)
        // The root also dismisses, so a tap anywhere on the layout closes the dialog.
        view.findViewById<View>(R.id.root)?.setOnClickListener(this::onClick)
    }

    fun setModel(model: VipCodeModel?) {
        this.model = model
    }

    private fun onClick(v: View) {
        if(v.id == R.id.confirm || v.id == R.id.root) {
            dismissSafely("$TAG", true)
        }
    }

    companion object {
        private const val TAG = "VipCodeOkayDialog"
    }
}
