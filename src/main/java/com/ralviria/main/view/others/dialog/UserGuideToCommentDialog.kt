/*
 * Shows a prompt asking the user to rate the app, with three choices: go to the app store, go to a
 * feedback page, or close the prompt. showUserGuideDialog checks the launch count, how many times
 * the prompt has been shown, and how long it has been since it was last shown, then either skips
 * it or shows it. Each button runs its callback, logs the click, stores the CloseType ordinal and
 * then runs the caller's cb. That stored ordinal picks the waiting time used by the next check.
 */
package com.ralviria.main.view.others.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.base.BaseChangeDimDialog
import com.ralviria.main.databinding.DialogUserGuideToCommentBinding
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.DeviceUtils
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.toast
import org.json.JSONObject
import kotlin.math.min

/**
 * The callbacks are set only through show(). They live in fields, so they are not kept if the
 * fragment is rebuilt from saved state.
 */
class UserGuideToCommentDialog : BaseChangeDimDialog() {
    private var binding: DialogUserGuideToCommentBinding? = null
    private var onMark: (() -> Unit)? = null
    private var onRoast: (() -> Unit)? = null
    private var onPutAside: (() -> Unit)? = null

    companion object {
        fun show(
            fm: FragmentManager,
            onMark: (() -> Unit),
            onRoast: (() -> Unit),
            onPutAside: (() -> Unit)
        ) {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, when a plain commit would throw.
            fm.beginTransaction()
                .add(UserGuideToCommentDialog().apply {
                    this.onMark = onMark
                    this.onRoast = onRoast
                    this.onPutAside = onPutAside
                }, "UserGuideToCommentDialog").commitAllowingStateLoss()
        }

        /**
         * The ordinal of each value is what gets saved, so changing the order of these values
         * changes how saved clicks are read back.
         */
        enum class CloseType {
            Positive, Negative, NoOption,
        }

        fun showUserGuideDialog(activity: BaseActivity, cb: (() -> Unit)? = null) {

            // Minimum interval before the guide may show again, chosen by the last button clicked
            val showDuration = when (CloseType.values().getOrNull(AppConfigRepo.getLastCommentDialogClickType())) {
                // 1000*60*60*24*10 is 864,000,000 ms, which is 10 days. This still fits in an Int.
                CloseType.Positive -> 1000 * 60 * 60 * 24 * 10
                CloseType.Negative -> 1000 * 60 * 60 * 24 * 7
                CloseType.NoOption -> 1000 * 60 * 60 * 24 * 3
                else -> 1000 * 60 * 60 * 24 * 0
            }

            // True while the current wait has not run out. For example, if the last click was
            // Negative (7 days) and the prompt was shown 5 days ago, 5 days is at most 7 days, so
            // the prompt is held back. With a wait of 0 it is held back only if the saved time is
            // now or later.
            val showDuringTime =
                System.currentTimeMillis() - AppConfigRepo.latestShowUserGuideTimestamps <= showDuration
            // The prompt is skipped on the first launch, during the wait, after it has been shown
            // 3 times, or on Huawei large-screen devices. cb still runs, so the caller goes on
            // either way.
            if (AppConfigRepo.appLaunchCount < 2L || showDuringTime || AppConfigRepo.showUserGuideCount >= 3L || DeviceUtils.isHuaweiLargeScreen(
                    activity
                )
            ) {
                cb?.invoke()
                return
            }
            show(fm = activity.supportFragmentManager, onMark = {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=${activity.packageName}")
                }
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    activity.toast("您还未安装任何应用市场")
                }
                DTracker.track(
                    activity, "COMMENTS_BOUNCED_CLICK", JSONObject().apply {
                        put("button_name", activity.resources.getString(R.string.comment_item_first_text))
                    }
                )
                AppConfigRepo.setLastCommentDialogClickType(CloseType.Positive.ordinal)
                cb?.invoke()
            }, onRoast = {
                val searchProblemUrl = "https://support.qq.com/product/YOUR_PRODUCT_ID"
                UrlRouter.routeUrl(activity, searchProblemUrl)

                DTracker.track(
                    activity, "COMMENTS_BOUNCED_CLICK", JSONObject().apply {
                        put("button_name", activity.resources.getString(R.string.comment_item_third_text))
                    }
                )
                AppConfigRepo.setLastCommentDialogClickType(CloseType.Negative.ordinal)
                cb?.invoke()
            }, onPutAside = {
                DTracker.track(
                    activity, "COMMENTS_BOUNCED_CLICK", JSONObject().apply {
                        put("button_name", activity.resources.getString(R.string.comment_item_cancel_text))
                    }
                )
                AppConfigRepo.setLastCommentDialogClickType(CloseType.NoOption.ordinal)
                cb?.invoke()
            })

            // The time and the count are saved when the dialog is queued, not when the user
            // clicks. So a prompt that is shown but left unanswered still counts toward the 3-time
            // limit.
            AppConfigRepo.latestShowUserGuideTimestamps = System.currentTimeMillis()
            AppConfigRepo.showUserGuideCount += 1

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransparentBSDialog)
        // The dialog can't be cancelled, so it can only close through one of the three buttons.
        // That means one callback always runs.
        isCancelable = false

        // The exposure event is logged each time the fragment is created.
        DTracker.track(safeContext, "COMMENTS_BOUNCED_EXPOSE", JSONObject())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogUserGuideToCommentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // titleView opens the store, fourthTextView opens feedback, and thirdTextView closes the
        // prompt.
        binding?.apply {
            titleView.setOnClickListener {
                handleMarkClick(it)
            }
            fourthTextView.setOnClickListener {
                handleRoastClick(it)
            }
            thirdTextView.setOnClickListener {
                handlePutAsideClick(it)
            }
        }
    }

    /**
     * The callback runs before the dialog is dismissed, while the fragment is still attached.
     */
    private fun handleMarkClick(view: View) {
        onMark?.invoke()
        dismissAllowingStateLoss()
    }

    private fun handleRoastClick(view: View) {
        onRoast?.invoke()
        dismissAllowingStateLoss()
    }

    private fun handlePutAsideClick(view: View) {
        onPutAside?.invoke()
        dismissAllowingStateLoss()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is set to null here so the dialog does not hold on to the view after it is
        // destroyed.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Uses the same rule as DialogSize but works it out again on each start. For example,
            // on a screen 360dp wide, 360 − 55 = 305, which is less than 320, so the width is
            // 305dp.
            val width = min(320f.dpToPx, (getScreenWidth(context) - 27.5f.dpToPx * 2)).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }
}
