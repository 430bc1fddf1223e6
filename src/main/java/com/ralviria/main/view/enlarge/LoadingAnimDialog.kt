/*
 * Shows a frameless, non-cancelable dialog with an optional message and a Lottie animation. The
 * animation loops while loading, then plays a one-shot success or failure segment. Callers set
 * width, height and message before the dialog is shown, and onStart sizes the window from width
 * and height. onViewCreated attaches one lazily built DismissAnimatorListener and starts the
 * loading loop; later applyState calls switch the segment. When a success or failure segment
 * finishes, the listener sees that animState is no longer downloading and dismisses the dialog.
 */
package com.ralviria.main.view.enlarge

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieDrawable
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogDownloadImageBinding
import com.ralviria.main.util.dpToPxInt

class LoadingAnimDialog : BaseDialogFragment() {
    private var binding: DialogDownloadImageBinding? = null
    /**
     * Created on first use and then reused, so the same listener is added again if the view is
     * recreated after onDestroyView removed it.
     */
    private val animatorListenerLazy: Lazy<DismissAnimatorListener> =
        lazy {
            DismissAnimatorListener().apply {
                dialog = this@LoadingAnimDialog
            }
        }

    var width: Int = 0
    var height: Int = 0
    var message: String? = null
    /**
     * Read by DismissAnimatorListener. It starts at 0, the downloading value, so an animation end
     * during the loading loop does not dismiss.
     */
    internal var animState: Int = 0

    private fun getBinding(): DialogDownloadImageBinding {
        // Throws if called before onCreateView or after onDestroyView, which is why applyState
        // checks binding first.
        return binding!!
    }

    private fun getAnimatorListener(): DismissAnimatorListener {
        return animatorListenerLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.SelectVoiceDialogStyle)
        // Back presses and outside touches do not close the dialog; in this code only the
        // listener's dismiss does.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogDownloadImageBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getBinding().animationView.cancelAnimation()
        getBinding().animationView.removeAllAnimatorListeners()
        // The animation is stopped and its listeners are detached before the binding is dropped,
        // so the listener no longer receives this view's events.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setDimAmount(0f)
            // The values are in dp; if left at 0, they give a 0×0 px window.
            setLayout(width.dpToPxInt(), height.dpToPxInt())
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*
         * 初始化视图
         */
        if (message.isNullOrEmpty()) {
            getBinding().messageText.visibility = View.GONE
        } else {
            getBinding().messageText.text = message
            getBinding().messageText.visibility = View.VISIBLE
        }

        /*
         * 绑定动画结束监听器
         */
        getBinding().animationView.addAnimatorListener(getAnimatorListener())

        applyState(STATE_ANIM_DOWNLOADING)
    }

    fun applyState(curState: Int) {
        // Calls made while no view exists, before onCreateView or after onDestroyView, are
        // ignored.
        if (binding == null) return

        with(getBinding().animationView) {
            when (curState) {
                STATE_ANIM_DOWNLOADING -> {
                    // 清除动画
                    clearAnimation()

                    // 播放加载动画
                    setMinFrame(0)
                    setMaxFrame(MARKER_LOOP)
                    repeatCount = LottieDrawable.INFINITE
                    repeatMode = LottieDrawable.RESTART

                    /*
                     * 播放动画
                     */
                    playAnimation()
                }

                STATE_ANIM_DOWNLOAD_SUCCESS -> {
                    // 清除动画
                    clearAnimation()

                    // 播放成功动画
                    setMinFrame(MARKER_LOOP)
                    setMaxFrame(MAKER_SUCCESS)
                    // Plays only once, so onAnimationEnd fires when the segment finishes.
                    // animState is set before playing so that the listener then dismisses.
                    repeatCount = 0
                    animState = STATE_ANIM_DOWNLOAD_SUCCESS

                    /*
                     * 播放动画
                     */
                    playAnimation()
                }

                STATE_ANIM_DOWNLOAD_FAILED -> {
                    // 清除动画
                    clearAnimation()

                    // 播放失败动画
                    setMinFrame(MARKER_FAIL)
                    // Plays from the failed marker to frame 100, once; animState is set before
                    // play so the end callback sees the failed state.
                    setMaxFrame(MAX_PROGRESS)
                    repeatCount = 0
                    animState = STATE_ANIM_DOWNLOAD_FAILED

                    /*
                     * 播放动画
                     */
                    playAnimation()
                }
            }
        }
    }

    companion object {
        const val STATE_ANIM_DOWNLOADING = 0
        const val STATE_ANIM_DOWNLOAD_SUCCESS = 1
        const val STATE_ANIM_DOWNLOAD_FAILED = 2

        private const val MARKER_LOOP = "loop"
        private const val MAKER_SUCCESS = "success"
        private const val MARKER_FAIL = "failed"
        private const val MAX_PROGRESS = 100
    }
}
