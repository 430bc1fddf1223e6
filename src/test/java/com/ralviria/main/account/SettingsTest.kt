/*
 * Exercises the settings screen while signed in. openSettings reaches it through the Mine tab's
 * title bar and binds the account header, which the list adapter holds as its header view. The
 * tests then go on from that header or from rows in the list. The VIP code tests expect a toast
 * for an empty code and the invalid-code popup for a filled one, and the deletion test walks the
 * confirm pages until the repository reports signed out. One test instead recreates a bare screen
 * while its dialogs are open.
 */
package com.ralviria.main.account

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.databinding.DialogDestroyAccountHintBinding
import com.ralviria.main.databinding.FragmentDestroyAccountBinding
import com.ralviria.main.databinding.FragmentMineBinding
import com.ralviria.main.databinding.FragmentVipCodeBinding
import com.ralviria.main.databinding.ViewSettingsHeaderBinding
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.testing.find
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.settings.SettingsActivity
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralviria.main.util.Dialog
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun signedIn() {
        // Points the app at the test server and signs out first, so the sign-in below starts from
        // a known state whatever an earlier test left.
        startSignedOut()
        signInAtStandIn("86_13800000000")
    }

    @After
    fun leaveSignedOut() = signOut()

    /** Mine tab → the gear → settings, and its account header. */
    private fun openSettings(): Pair<SettingsActivity, ViewSettingsHeaderBinding> {
        val (host, mine) = hostMineTab()
        // The gear is taken as a view in the title bar that has a click listener.
        FragmentMineBinding.bind(mine.requireView()).titleBar.find(View::class.java) { it.hasOnClickListeners() }!!.performClick()
        val settings = startNext(host) as SettingsActivity
        val list = settings.window.decorView.find(RecyclerView::class.java)!!
        // The header row sits in the adapter's header layout, not among the list rows, so it is
        // bound from there.
        val header = (list.adapter as BaseQuickAdapter<*, *>).headerLayout!!.getChildAt(0)
        return settings to ViewSettingsHeaderBinding.bind(header)
    }

    @Test
    fun vipCodeIsRefused() {
        val (settings, header) = openSettings()
        header.bottomLayer.performClick()
        idleUntil(300) { false }
        // The code page is the fragment added last, so the newest fragment in the manager is the
        // one bound.
        val page = FragmentVipCodeBinding.bind(settings.supportFragmentManager.fragments.last().requireView())

        page.titleText.performClick()
        idleUntil(300) { false }
        assertEquals(settings.getString(R.string.label_vip_verify_error), ShadowToast.getTextOfLatestToast())
        // With an empty code only the toast appears; the popup must not be shown yet.
        assertNull(settings.supportFragmentManager.findFragmentByTag("VipCodeInvalidToast"))

        page.codeInput.setText("GIFT-2024")
        page.titleText.performClick()
        // A filled-in code must bring up the popup, and the account must still be without VIP
        // afterwards.
        assertTrue(idleUntil { settings.supportFragmentManager.findFragmentByTag("VipCodeInvalidToast") != null })
        assertFalse(UserRepository.isVip2())
    }

    @Test
    fun aWrongVipCodeShowsItsMessage() {
        val (settings, header) = openSettings()
        header.bottomLayer.performClick()
        idleUntil(300) { false }
        val page = FragmentVipCodeBinding.bind(settings.supportFragmentManager.fragments.last().requireView())
        page.codeInput.setText("GIFT-2024")
        page.titleText.performClick()
        var tip: TextView? = null
        assertTrue("the invalid-code popup shows its message", idleUntil {
            tip = (settings.supportFragmentManager.findFragmentByTag("VipCodeInvalidToast") as DialogFragment?)
                ?.view?.findViewById(R.id.tip)
            // The popup counts as shown only when its message view has text, is on screen and has
            // been laid out with a height.
            tip?.text?.isNotBlank() == true && tip!!.isShown && tip!!.height > 0
        })
    }

    @Test
    fun screensWithAnOpenDialogAreRecreated() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The work never ends by itself, so the dialog stays until the scope is cancelled, which
        // happens when recreation destroys the activity.
        screen.get().lifecycleScope.launch { Dialog.onLoading(screen.get(), title = "保存中") { awaitCancellation() } }
        assertTrue(idleUntil { screen.get().supportFragmentManager.findFragmentByTag("LoadingDialog") is Dialog.LoadingDialog })
        screen.recreate()
        // After recreation the restored dialog has no task behind it and must close on its own.
        assertTrue("the loading dialog has no work left and closes", idleUntil { screen.get().supportFragmentManager.findFragmentByTag("LoadingDialog") == null })

        Dialog.SheetDialog.Builder().withContext(screen.get()).setPositiveAction {}.build().show()
        idleUntil(300) { false }
        screen.recreate()
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("LoadingDialog") as Dialog.SheetDialog
        assertTrue("the restored sheet shows its buttons", idleUntil { sheet.view != null })
    }

    @Test
    fun deletingTheAccountSignsOut() {
        val (settings, header) = openSettings()
        header.topLayer.performClick()
        idleUntil(300) { false }
        settings.window.decorView.find(RecyclerView::class.java)!!.clickRow(settings.getString(R.string.settings_delete_account))
        // fourthText moves the deletion on to the hint dialog, which is looked up below by its
        // tag.
        FragmentDestroyAccountBinding.bind(settings.supportFragmentManager.fragments.last().requireView()).fourthText.performClick()
        idleUntil(300) { false }
        val hint = settings.supportFragmentManager.findFragmentByTag("DestroyAccountHintDialog") as DialogFragment
        DialogDestroyAccountHintBinding.bind(hint.requireView()).lineOneText.performClick()
        assertTrue(idleUntil { !UserRepository.isLogin() })
        // Signing out also closes the settings screen.
        assertTrue(settings.isFinishing)
    }
}
