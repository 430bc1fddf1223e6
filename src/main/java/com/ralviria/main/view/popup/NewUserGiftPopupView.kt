/*
 * Shows a floating new-user gift popup whose title, split subtitle and round avatar come from a
 * NewUsersGiftModel, and which slides down and away while a separate float view slides in on X.
 * The Y animator belongs to the popup and the X animator to the view passed to setFloatVipView;
 * toggleAnimation and reverseAnimation run both together. Only the Y animator's listener moves
 * animState, so it decides which direction each call plays. Clicks and exposure go to callbacks
 * with stored first-time flags that are cleared after each report. setFloatVipView must be called
 * before the X animation can run.
 */
package com.ralviria.main.view.popup

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.DebouncedClickListener
import app.storage.MmkvProperty
import com.bumptech.glide.Glide
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewFloatNewUserPopupBinding
import com.ralviria.main.model.net.NewUsersGiftModel
import com.tencent.mmkv.MMKV

class NewUserGiftPopupView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    /**
     * Written by the Y animator's listener and read by toggleAnimation and reverseAnimation to
     * choose between start, reverse or doing nothing.
     */
    @Volatile
    private var animState = AnimState.SHOW
    private val binding: ViewFloatNewUserPopupBinding =
        ViewFloatNewUserPopupBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Matches an integer or decimal such as "30" or "9.9", used to pull the highlighted number out
     * of the subtitle.
     */
    private val numberRegex = "\\d+\\.?\\d*".toRegex()
    private var giftModel: NewUsersGiftModel? = null
    private var floatVipView: View? = null

    private var onExposeCallback: ((giftModel: NewUsersGiftModel?, isFirstExposed: Boolean) -> Unit)? = null
    private var onActiveVipCallback: ((giftModel: NewUsersGiftModel?, isFirstClicked: Boolean) -> Unit)? =
        null

    /**
     * Passed to onActiveVipCallback and then set to false, so only a click made while the
     * MmkvProperty-backed value is still true reports true; construction throws if
     * MMKV.defaultMMKV() returns null.
     */
    private var firstClicked: Boolean by MmkvProperty(
        true,
        Boolean::class.javaObjectType,
        null,
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )
    /**
     * Same first-time pattern as firstClicked, but for reportExposure.
     */
    private var firstExposed: Boolean by MmkvProperty(
        true,
        Boolean::class.javaObjectType,
        null,
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    private var translationYAnimator: ObjectAnimator? = null
    private var translationXAnimator: ObjectAnimator? = null

    init {
        bindClickListeners()
        setupAnimators()
    }

    /**
     * The Y animator is kept because it is created once in init; the X animator and float view are
     * dropped and need setFloatVipView again after reattaching.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        translationYAnimator?.cancel()
        translationXAnimator?.cancel()
        translationXAnimator = null
        floatVipView = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val lp = layoutParams as? ViewGroup.MarginLayoutParams
        // Recomputes the Y end value on every layout so the slide moves the popup past its own
        // bottom margin; with height 200 and bottomMargin 40 it runs 0 to 240.
        translationYAnimator?.setFloatValues(0f, ((lp?.bottomMargin ?: 0) + height).toFloat())
    }


    /**
     * Pauses running animators while hidden and resumes paused ones once visible, so a slide is
     * not lost when visibility changes mid-animation.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            translationYAnimator?.let {
                if (it.isPaused) it.resume()
            }
            translationXAnimator?.let {
                if (it.isPaused) it.resume()
            }
        } else {
            translationYAnimator?.let {
                if (it.isRunning) {
                    it.pause()
                }
            }
            translationXAnimator?.let {
                if (it.isRunning) {
                    it.pause()
                }
            }
        }
    }

    fun setData(model: NewUsersGiftModel) {
        this.giftModel = model
        setTitle(title = model.title)
        setSubTitle(subTitle = model.subTitle)
        // Title and subtitle are set first, so a null backgroundUrl returns early and keeps
        // whatever image the avatar already shows.
        val backgroundUrl = model.backgroundUrl ?: return
        val url = ImageUtils.getDuitangImgUrlWithoutWebp(
            ImageUtils.getDuitangThumbImgUrl(
                backgroundUrl, 1000
            )
        )
        Glide
            .with(context)
            .load(url)
            .placeholder(R.drawable.avatar_default)
            .error(R.drawable.avatar_default)
            .circleCrop()
            .into(binding.avatarImage)
    }

    private enum class AnimState {
        SHOW, HIDE, SOWING, SOWN
    }


    /**
     * The X animator runs from the view's translationX at the time of this call back to 0, so a
     * view at 120 moves 120 to 0 on start and 0 to 120 on reverse. It sets no duration, so it uses
     * the ObjectAnimator default rather than the Y animator's 233 ms.
     */
    fun setFloatVipView(view: View) {
        floatVipView = view
        view.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onActiveVipCallback?.invoke(giftModel, firstClicked)
                firstClicked = false
            }
        })
        translationXAnimator =
            ObjectAnimator.ofFloat(view, "translationX", view.translationX, 0f)
                .apply {
                    interpolator = LinearInterpolator()
                }
    }

    fun setOnActiveVipCallback(callback: ((giftModel: NewUsersGiftModel?, isFirstClicked: Boolean) -> Unit)?) {
        onActiveVipCallback = callback
    }

    fun setOnExposeCallback(callback: ((giftModel: NewUsersGiftModel?, isFirstExposed: Boolean) -> Unit)?) {
        onExposeCallback = callback
    }

    /**
     * For "Get 30 days" this gives confirmText "Get ", nameText "30" and rewardText " days". With
     * no digits the whole text goes to confirmText and the other two are empty; with several
     * numbers only the first is shown and the text after a second number is dropped.
     */
    fun setSubTitle(subTitle: String) {
        val split = numberRegex.split(subTitle)
        binding.confirmText.text = split.getOrNull(0).orEmpty()
        binding.nameText.text = numberRegex.find(subTitle)?.value
        binding.rewardText.text = split.getOrNull(1).orEmpty()
    }

    fun setTitle(title: String) {
        binding.messageText.text = title
    }

    /**
     * From HIDE both animators start and the listener moves the state to SOWING, then to SHOW at
     * the end. From SOWN both reverse and SOWING is set at once, so the end also lands on SHOW.
     * Any other state does nothing.
     */
    fun toggleAnimation() {
        if (!isEnabled) return
        when (animState) {
            AnimState.HIDE -> {
                translationXAnimator?.start()
                translationYAnimator?.start()
            }

            AnimState.SOWN -> {
                translationXAnimator?.reverse()
                translationYAnimator?.reverse()
                animState = AnimState.SOWING
            }

            else -> {}
        }
    }

    /**
     * Reports only while enabled, visible and activated, so callers must set isActivated before
     * exposure is counted.
     */
    fun reportExposure() {
        if (!isEnabled) return
        if (visibility != View.VISIBLE) return
        if (!isActivated) return
        onExposeCallback?.invoke(
            giftModel, firstExposed
        )
        firstExposed = false
    }

    fun setupAnimators() {
        // Start and end are both 0 until onLayout sets the real distance.
        translationYAnimator = ObjectAnimator.ofFloat(this@NewUserGiftPopupView, "translationY", 0f, 0f)
            .setDuration(233).apply {
            interpolator = LinearInterpolator()
        }
        translationYAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                when (animState) {
                    AnimState.SOWING -> animState = AnimState.SHOW
                    AnimState.SOWN -> animState = AnimState.HIDE
                    else -> {}
                }
            }

            override fun onAnimationStart(animation: Animator) {
                when (animState) {
                    AnimState.HIDE -> animState = AnimState.SOWING
                    AnimState.SHOW -> animState = AnimState.SOWN
                    else -> {}
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * The popup body and the header both send the same active-VIP callback as the float view.
     */
    fun bindClickListeners() {
        setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onActiveVipCallback?.invoke(giftModel, firstClicked)
                firstClicked = false
            }
        })
        binding.headerText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onActiveVipCallback?.invoke(giftModel, firstClicked)
                firstClicked = false
            }
        })
        binding.closeImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                toggleAnimation()
                // Disabling after the toggle makes later toggleAnimation, reverseAnimation and
                // reportExposure calls return early, and the float view is enabled and shown in
                // its place.
                this@NewUserGiftPopupView.isEnabled = false
                floatVipView?.apply {
                    isEnabled = true
                    visibility = VISIBLE
                }
            }
        })
    }

    fun reverseAnimation() {
        if (!isEnabled) return
        when (animState) {
            AnimState.SHOW -> {
                translationXAnimator?.reverse()
                translationYAnimator?.reverse()
            }

            // Reversing from SOWING sets SOWN right away, so the listener's end handler then moves
            // the state to HIDE.
            AnimState.SOWING -> {
                translationXAnimator?.reverse()
                translationYAnimator?.reverse()
                animState = AnimState.SOWN
            }

            else -> {}
        }
    }

    companion object
}
