/*
 * Bottom sheet that lists a fixed pair of JumpApp targets as tappable rows, built in code and
 * added to contentLayout. show() adds the fragment through the host activity's fragment manager
 * and calls closeListener.onClose(). Any later dismissal calls closeListener.onConfirm(), so the
 * listener sees one call when the sheet opens and one when it closes. Tapping a row passes the app
 * to onSelectedHandler only when it differs from selectedApp, then closes the sheet; tapping
 * titleText also closes it.
 */
package com.ralviria.main.view.appwidget.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.belvotro.davinci.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogSheetJumpAppBinding
import com.ralviria.main.model.net.widget.JumpApp
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.getDrawableCompat
import com.ralviria.main.view.appwidget.editor.ConfirmListener

/**
 * The defaults give the no-argument constructor that the fragment manager restores with; a restored
 * sheet has no handler, so it closes itself.
 */
class SheetJumpAppDialog(
  private val context: FragmentActivity? = null,
  private val closeListener: ConfirmListener? = null,
  private val onSelectedHandler: (JumpApp) -> Unit = {}
) : BaseDialogFragment() {

  // Last app passed to onSelectedHandler; tapping it again closes the sheet without calling the
  // handler a second time.
  var selectedApp: JumpApp? = null

  private val jumpApps = listOf(
    JumpApp("支付宝", "ALIPAY"),
    JumpApp("微信", "WECHAT"),
  )

  private fun addAppViews(appList: List<JumpApp>?) {
    if (appList == null) return
    for (app in appList) {
      val binding = binding ?: continue
      // Index just before the last existing child, recomputed on each pass. With 3 children the
      // index is 2: the divider goes to 2, then the text row is inserted at 2 and pushes the
      // divider to 3, leaving the old last child at 4. The next app uses index 4, so rows keep
      // list order, each followed by a divider, all above that last child.
      val childSize = binding.contentLayout.childCount - 1
      val hostActivity = this@SheetJumpAppDialog.context ?: return

      val divider = View(hostActivity).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 1.dpToPxInt())
        // Inside apply, context resolves to the new view's own context, which is hostActivity, not
        // the nullable constructor property.
        background = ColorDrawable(context.getColorCompat(2131099741))
      }

      val textView = TextView(hostActivity).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 60.dpToPxInt())
        gravity = Gravity.CENTER
        text = app.name
        textSize = 14.0f
        setTextColor(context.getColorCompat(com.belvotro.davinci.R.color.dark_grey))
        foreground = context.getDrawableCompat(R.drawable.ripple_effect_full_rounded)
        setOnClickListener { onAppClicked(app, it) }
      }
      binding.contentLayout.addView(divider, childSize)
      binding.contentLayout.addView(textView, childSize)
    }
  }

  private fun onAppClicked(app: JumpApp, v: View) {
    // Compared with equals, so a repeat tap on the current app skips the handler but still
    // dismisses.
    if (app != selectedApp) {
      onSelectedHandler.invoke(app)
      selectedApp = app
    }
    dismissAllowingStateLoss()
  }

  private fun onCloseClicked(v: View) {
    dismissAllowingStateLoss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, R.style.BaseBottomSheetDialog)
    isCancelable = true
    if (savedInstanceState != null) dismissAllowingStateLoss()
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.apply {
      setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      setGravity(Gravity.BOTTOM)
    }
  }

  var binding: DialogSheetJumpAppBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = DialogSheetJumpAppBinding.inflate(inflater)
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.titleText?.setOnClickListener { onCloseClicked(it) }
    addAppViews(jumpApps)
  }

  fun show() {
    val manager = context?.supportFragmentManager ?: return
    val transaction = manager.beginTransaction()
    transaction.add(this, "SheetJumpAppDialog")
    // Called before commit, and the commit runs asynchronously, so the listener hears of the
    // opening before the fragment is actually attached.
    closeListener?.onClose()
    transaction.commitAllowingStateLoss()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs for every way the sheet closes: a row tap, a title tap, and back or outside touch,
    // since the sheet is cancelable.
    closeListener?.onConfirm()
  }

  companion object
}
