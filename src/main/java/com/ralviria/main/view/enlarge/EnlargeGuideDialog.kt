/*
 * Shows a cancelable guide dialog that plays a Lottie animation on an endless loop. A
 * LottieAnimatorListener, created lazily, counts the loop repeats in repeatCount and dismisses the
 * dialog once three have passed. onDestroyView detaches the listener and stops the animation
 * before dropping the binding.
 */
package com.ralviria.main.view.enlarge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieDrawable
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogEnlargeGuideBinding

class EnlargeGuideDialog : BaseDialogFragment() {

    private var binding: DialogEnlargeGuideBinding? = null

    /**
     * Repeat counter for the listener; this is a separate value from the view's own repeatCount,
     * which is set inside apply below.
     */
    internal var repeatCount: Int = 0

    private val lottieListener: LottieAnimatorListener by lazy {
        LottieAnimatorListener(this)
    }

    private val bind: DialogEnlargeGuideBinding
        get() = binding!!


    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.main_Theme_Dialog_NetError)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogEnlargeGuideBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener and cancelling first means no repeat callback can reach this
        // dialog after its view is gone.
        bind.animationView.removeAllAnimatorListeners()
        bind.animationView.cancelAnimation()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.animationView.apply {
            // The listener is added before playAnimation, so every repeat is counted.
            addAnimatorListener(lottieListener)
            // Loops until the listener dismisses the dialog after three repeats
            repeatCount = -1
            repeatMode = LottieDrawable.RESTART
            playAnimation()
        }

    }

}
