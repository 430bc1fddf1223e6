/*
 * Bottom sheet with three skin options, where the visible checkmark follows selectedIndex. The
 * caller sets the selection listener, the starting index and an optional ConfirmListener before
 * showing. showSelf reports onClose, and dismissal reports onConfirm once before dropping that
 * listener. Taps store the new index and refresh the checkmarks before notifying the selection
 * listener.
 */
package com.ralviria.main.view.appwidget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.belvotro.davinci.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogSkinSelectorBinding
import com.ralviria.main.view.appwidget.editor.ConfirmListener

class SkinSelectorDialog : BaseDialogFragment() {

  var binding: DialogSkinSelectorBinding? = null

  // 0: auto, 1: light, 2: dark
  private var selectedIndex: Int? = null

  private var onSelectedListener: ((SkinSelectorDialog, Int) -> Unit)? = null

  private var closeListener: ConfirmListener? = null

  override fun showSelf(fm: FragmentManager?, tag: String, allowStateLoss: Boolean) {
    super.showSelf(fm, tag, allowStateLoss)
    // Paired with the onConfirm call in onDismiss, so the close listener sees an open call and
    // then a close call.
    closeListener?.onClose()
  }

  /**
   * Clicked rows map to indices: auto to 0, light to 1, dark to 2. The listener is
   * called even if the index is unchanged, and the dialog stays open.
   */
  private fun onOptionClicked(v: View) {
    val binding = binding ?: return
    if (v == binding.layerAuto) {
      selectedIndex = 0
      updateCheckmarks()
      onSelectedListener?.invoke(this, selectedIndex!!)
    } else if (v == binding.layerLight) {
      selectedIndex = 1
      updateCheckmarks()
      onSelectedListener?.invoke(this, selectedIndex!!)
    } else if (v == binding.layerDark) {
      selectedIndex = 2
      updateCheckmarks()
      onSelectedListener?.invoke(this, selectedIndex!!)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, R.style.BaseBottomSheetDialog)
    isCancelable = true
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

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = DialogSkinSelectorBinding.inflate(inflater)
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = binding ?: return

    binding.layerAuto.setOnClickListener { onOptionClicked(it) }
    binding.layerLight.setOnClickListener { onOptionClicked(it) }
    binding.layerDark.setOnClickListener { onOptionClicked(it) }

    // Applies an index that was set before the view existed.
    updateCheckmarks()
  }

  fun setOnSelectedListener(listener: ((SkinSelectorDialog, Int) -> Unit)?) {
    onSelectedListener = listener
  }

  fun setSelectedIndex(index: Int?) {
    // Only stores the index. The views show it in onViewCreated or on a later updateCheckmarks
    // call. Null, or any value outside 0 to 2, leaves every checkmark hidden.
    selectedIndex = index
  }

  fun setCloseListener(listener: ConfirmListener?) {
    closeListener = listener
  }

  /**
   * Shows exactly one checkmark for index 0, 1 or 2 and none otherwise; does nothing before the
   * view is created.
   */
  fun updateCheckmarks() {
    val binding = binding ?: return
    binding.icAutoChecked.visibility = if (selectedIndex == 0) View.VISIBLE else View.GONE
    binding.icLightChecked.visibility = if (selectedIndex == 1) View.VISIBLE else View.GONE
    binding.icDarkChecked.visibility = if (selectedIndex == 2) View.VISIBLE else View.GONE
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    closeListener?.onConfirm()
    // Cleared so onConfirm runs at most once, even if onDismiss is called again.
    closeListener = null
  }

  companion object
}
