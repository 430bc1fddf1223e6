/*
 * Reacts to the result of saving a widget. It records two tracking events with the same outcome,
 * mode and current style. It then shows mode-specific feedback and finally hides the keyboard.
 */
package com.ralviria.main.business.widget.edit

import com.ralviria.main.util.toastRes
import com.ralviria.main.view.ad.PopUpAdView
import com.ralviria.main.view.ad.interstial.InterstitialAdDialog
import com.ralviria.main.view.appwidget.editor.WidgetEditorSpec
import com.ralviria.main.view.others.dialog.UserGuideToCommentDialog

internal class SaveResultHandler(
    private val activity: WidgetEditActivity
) : (Boolean) -> Unit {
    /**
     * Both events are sent for every result, success or failure. The style may be null when no
     * editor exists.
     */
    private fun handleSaveResult(success: Boolean) {
        WidgetEventTracker.trackEvent(
            "WIDGET_SAVE_CLICK",
            success,
            activity.mViewModel.mode,
            activity,
            activity.editor?.currentStyle
        )
        WidgetEventTracker.trackEvent(
            "WIDGET_DETAIL_SAVE",
            success,
            activity.mViewModel.mode,
            activity,
            activity.editor?.currentStyle
        )
        when (activity.mViewModel.mode) {
            is WidgetEditorSpec.TemplateEditorSpec -> {
                // After a successful template save, a toast is shown and then an interstitial ad
                // is requested. The user guide dialog opens only from the ad's completion
                // callback.
                if (success) {
                    toastRes(activity, 2131886857)
                    InterstitialAdDialog.loadAndShowAd(
                        "WidgetEditActivity",
                        activity,
                        "ap_016",
                        PopUpAdView(activity)
                    ) {
                        UserGuideToCommentDialog.showUserGuideDialog(activity)
                    }
                } else {
                    toastRes(activity, 2131886856)
                }
            }
            is WidgetEditorSpec.StoredStyleEditorSpec -> {
                // A successful stored-style save skips the ad and opens the user guide dialog
                // straight away.
                if (success) {
                    toastRes(activity, 2131886881)
                    UserGuideToCommentDialog.showUserGuideDialog(activity)
                } else {
                    toastRes(activity, 2131886880)
                }
            }
            else -> {}
        }
        activity.hideKeyboard()
    }

    override fun invoke(p1: Boolean) = handleSaveResult(p1)
}
