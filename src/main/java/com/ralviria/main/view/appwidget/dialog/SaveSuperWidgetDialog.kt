/*
 * Shows a full-width progress sheet at the bottom of the screen, driven by the public
 * stateLiveData. Callers push State values, and the observer started in onViewCreated updates text
 * colors, checkmarks and the two animations for each step. It closes the sheet on Canceled or
 * Error. The user cannot dismiss the sheet until Saved arrives, and only then does a click on
 * titleText call onSavedCallback.
 */
package com.ralviria.main.view.appwidget.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.belvotro.davinci.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogSaveSuperWidgetBinding
import com.ralviria.main.util.getColorCompat

class SaveSuperWidgetDialog : BaseDialogFragment() {
  var onSavedCallback: (() -> Unit)? = null

  /**
   * Inflated once on first access and then reused, so onCreateView returns the same root for the
   * whole life of this fragment instance.
   */
  private val binding: DialogSaveSuperWidgetBinding by lazy {
    DialogSaveSuperWidgetBinding.inflate(
      layoutInflater
    )
  }

  companion object {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, 2131951904)
    // Blocks back and outside-touch dismissal while the work runs; the Saved branch turns it back
    // on.
    isCancelable = false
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

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.titleText.setOnClickListener { onSaveClicked(it) }
    collectState()
  }

  private fun onSaveClicked(v: View) {
    // Clicks before Saved are ignored, so the callback runs only after saving, and again on every
    // later click.
    if (stateLiveData.value != State.Saved) return

    onSavedCallback?.invoke()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ConstraintLayout {
    return binding.root
  }

  enum class State {
    Idle, Downloading, Saving, Saved, Canceled, Error
  }

  /**
   * Starts at Idle, which the observer ignores. LiveData hands the latest value to a newly active
   * observer, so a state set before the view exists is still drawn once the view starts.
   */
  val stateLiveData = MutableLiveData<State>(State.Idle)

  private fun collectState() {
    stateLiveData.observe(viewLifecycleOwner) { state ->
      when (state) {
        // Each branch changes only the rows for its own step, so the full set of marks appears
        // only when states arrive in the order Downloading, Saving, Saved.
        State.Downloading -> {
          binding.firstText.setTextColor(safeContext.getColorCompat(com.belvotro.davinci.R.color.dark_grey))
          binding.firstText.setTypeface(Typeface.DEFAULT_BOLD)
          binding.animationView1.visibility = View.VISIBLE
          binding.animationView1.playAnimation()
        }
        State.Saving -> {
          binding.animationView1.visibility = View.GONE
          binding.animationView1.cancelAnimation()
          binding.imageView3.setImageResource(R.drawable.ic_pink_checked)
          binding.thirdText.setTextColor(safeContext.getColorCompat(com.belvotro.davinci.R.color.dark_grey))
          binding.thirdText.setTypeface(Typeface.DEFAULT_BOLD)
          binding.animationView2.visibility = View.VISIBLE
          binding.animationView2.playAnimation()
        }
        State.Saved -> {
          binding.animationView2.visibility = View.GONE
          binding.animationView2.cancelAnimation()
          binding.imageView5.setImageResource(R.drawable.ic_pink_checked)
          binding.secondText.setTextColor(safeContext.getColorCompat(com.belvotro.davinci.R.color.dark_grey))
          binding.secondText.setTypeface(Typeface.DEFAULT_BOLD)
          binding.imageView4.setImageResource(R.drawable.ic_pink_checked)
          binding.fourthText.text = "保存成功"
          isCancelable = true
        }
        // Both outcomes stop the animations and close the sheet, allowing state loss so the close
        // still happens after the host has saved its state.
        State.Canceled, State.Error -> {
          binding.animationView1.cancelAnimation()
          binding.animationView2.cancelAnimation()
          dismissAllowingStateLoss()
        }
        else -> {}
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
