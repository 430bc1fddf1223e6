/*
 * Walks the user through three install steps in a non-cancelable dialog pinned to the bottom of
 * the screen, one step at a time. The steps are: set the wallpaper, add the widget, then change
 * app icons. The current Step object fills the shared title, description, Lottie animation and
 * button views. Each press of the next button calls that step's advance, which either installs and
 * renders the following step or, on the last step, closes the dialog and its host activity. The
 * icon-settings route takes its icon list and theme id from a view model scoped to the host
 * activity.
 */
package com.ralviria.main.view.theme

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogThemeGuideBinding
import com.ralviria.main.util.UrlRouter

/**
 * 主题安装引导窗口
 */
class ThemeGuideDialog : BaseDialogFragment() {
  private var _binding: DialogThemeGuideBinding? = null
  /**
   * Throws if read before onCreateView has set the backing field.
   */
  val binding: DialogThemeGuideBinding
    get() = _binding!!

  /**
   * Shared with the host activity, so it supplies the icon list and theme id that the last step
   * forwards.
   */
  private val viewModel: InstallThemeViewModel by activityViewModels()

  /**
   * These view references are null until bindViews runs, which is why every step writes to them
   * through safe calls.
   */
  var titleText: TextView? = null
  var descriptionText: TextView? = null
  var animationView: LottieAnimationView? = null
  var nextButton: TextView? = null

  /**
   * Holds the step on screen; each advance replaces it with a new Step instance.
   */
  lateinit var step: Step

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Back presses and outside taps cannot close the dialog, so the final step's advance is the
    // only way out shown here.
    isCancelable = false
    setStyle(STYLE_NO_FRAME, R.style.Dialog_Default_RoundedCorner)

    step = Step.SetWallpaperStep(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    _binding = DialogThemeGuideBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.apply {
      // Makes the window span the full width and sit at the bottom, with its height following the
      // content.
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      setGravity(Gravity.BOTTOM)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindViews()
    descriptionText?.setOnClickListener(this::onDescriptionClicked)
    nextButton?.setOnClickListener(this::onNextClicked)
  }

  private fun bindViews() {
    titleText = binding.titleView
    descriptionText = binding.descriptionView
    animationView = binding.animationView
    nextButton = binding.nextButtonView

    // Renders only after the references are assigned; an earlier render would silently set
    // nothing.
    step.render()
  }

  /**
   * Read at click time, so it reflects the view model's current value.
   */
  private val iconList: List<PkgAndUri>
    get() = viewModel.pkgAndUris

  private val themeId: Int
    get() = viewModel.theme.id

  private fun onNextClicked(@Suppress("UNUSED_PARAMETER") v: View) {
    step.advance()
  }

  // Does nothing; the last step sets its own listener on the description.
  private fun onDescriptionClicked(@Suppress("UNUSED_PARAMETER") v: View) {
  }


  /**
   * Each step draws itself into the dialog's views and decides what the next button does.
   */
  abstract class Step(val dialog: ThemeGuideDialog) {
    abstract fun render()
    abstract fun advance()

    class SetWallpaperStep(dialog: ThemeGuideDialog) : Step(dialog) {
      override fun render() {
        dialog.apply {
          titleText?.text = "设置桌面壁纸"
          descriptionText?.text = "将下载好的壁纸素材设置为手机桌面"
          animationView?.apply {
            // Stops the previous step's animation before loading this step's file and starting it.
            cancelAnimation()
            clearAnimation()
            setAnimation("lottie/lottie_install_theme_step_one.zip")
            playAnimation()
          }
          nextButton?.text = "下一步"
        }
      }

      override fun advance() {
        val nextStep = AddWidgetStep(dialog)
        // Assigned before rendering so that the next click advances from the new step.
        dialog.step = nextStep
        nextStep.render()
      }
    }

    class AddWidgetStep(dialog: ThemeGuideDialog) : Step(dialog) {
      override fun render() {
        dialog.apply {
          titleText?.text = "添加小组件"
          descriptionText?.text = "将青禾应用的小组件添加到你的桌面"
          animationView?.apply {
            cancelAnimation()
            clearAnimation()
            setAnimation("lottie/lottie_install_theme_step_two.zip")
            playAnimation()
          }
          nextButton?.text = "下一步"
        }
      }

      override fun advance() {
        val nextStep = ChangeIconStep(dialog)
        dialog.step = nextStep
        nextStep.render()
      }
    }

    class ChangeIconStep(dialog: ThemeGuideDialog) : Step(dialog) {
      override fun render() {
        dialog.apply {
          titleText?.text = "更换应用图标"
          descriptionText?.text = "前往设置图标>"
          descriptionText?.setTextColor(Color.parseColor("#6BB5FF"))
          // Replaces the dialog's no-op description listener, so only this step makes the
          // description clickable.
          descriptionText?.setOnClickListener(this@ChangeIconStep::openIconSettings)
          animationView?.apply {
            clearAnimation()
            cancelAnimation()
            setAnimation("lottie/lottie_install_theme_step_three.zip")
            playAnimation()
          }
          nextButton?.text = "完成设置"
        }
      }

      override fun advance() {
        // Ends the whole guide: it dismisses the dialog even after state is saved and finishes the
        // host activity.
        dialog.dismissAllowingStateLoss()
        dialog.requireActivity().finish()
      }

      private fun openIconSettings(@Suppress("UNUSED_PARAMETER") v: View) {
        // If the dialog is detached and has no activity, the click does nothing.
        dialog.activity?.let { activity ->
          val bundle: Bundle = bundleOf(
            "icon_list" to dialog.iconList,
            "theme_id" to dialog.themeId
          )
          UrlRouter.routeUrl(activity, "/change_icon/", bundle = bundle)
        }
      }
    }
  }

  companion object
}
