/*
 * Routes an ad-area entry tap to the sign-in page when no user is logged in, and otherwise to the
 * VIP page. In both branches it sends the ad place as "entry_refer_extra", with "entry_refer"
 * fixed to "AD_ENTRY".
 */
package com.ralviria.main.view.ad

import android.content.Context
import androidx.core.os.bundleOf
import com.belvotro.tyrande.DTrace
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.LoginScene
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.VipScene

object AdEntryNavigator {
    fun navigateToAdEntry(context: Context, adPlace: String?) {
        if (!UserRepository.isLogin()) {
            // This is set before routing, so the login scene is already recorded when the sign-in
            // route runs.
            PageSceneTracker.loginScene = LoginScene.Ad
            UrlRouter.routeUrl(
                context,
                "/sign_in/",
                bundle = bundleOf(
                    "entry_refer" to "AD_ENTRY",
                    "entry_refer_extra" to adPlace
                )
            )
        } else {
            // The trace event is sent only for a non-null adPlace. The VIP route below still runs,
            // with a null extra.
            adPlace?.apply {
                DTrace.event(
                    context, "VIP", "AD_ENTRY", adPlace
                )
            }
            UrlRouter.routeUrl(
                context,
                "/vip/",
                bundle = bundleOf(
                    "entry_refer" to "AD_ENTRY",
                    "entry_refer_extra" to adPlace
                )
            )
            PageSceneTracker.updateVipPlace(VipScene.AD.place)
        }
    }
}
