/*
 * Drives the theme screens under Robolectric against the stub server. setUp points the app at the
 * server, signs in and clears caches that live for the whole process; @After signs out, so each
 * test starts from the same state. Each test opens a theme's detail screen, either by handing the
 * router a detail route or by tapping the theme's cover in the home screen's beautify tab. It then
 * builds the next screen from the intent the previous one recorded on its shadow, since
 * Robolectric records started activities instead of launching them. The tests cover installing a
 * free theme, the membership gate on a VIP theme, pinning a shortcut with a theme icon, and
 * dialogs across activity recreation.
 */
package com.ralviria.main.themes

import android.app.Activity
import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ralviria.main.R
import com.ralviria.main.business.home.beautify.BeautifyFragment
import com.ralviria.main.business.home.beautify.ThemeRoute
import com.ralviria.main.business.home.beautify.list.ThemeAdapter
import com.ralviria.main.databinding.ActivityThemeDetailBinding
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.tabs.list
import com.ralviria.main.tabs.showTab
import com.ralviria.main.tabs.startHome
import com.ralviria.main.tabs.tabs
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.signOut
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.view.theme.ChangeIconActivity
import com.ralviria.main.view.theme.InstallThemeActivity
import com.ralviria.main.view.theme.ResourceCache
import com.ralviria.main.view.theme.ThemeDetailActivity
import com.ralviria.main.view.vip.PurchaseMembershipActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    /**
     * A getter, so each read fetches the Application of the test now running rather than one
     * captured when the instance was made.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * UserRepository is a process-wide object, so signing out here keeps the next test from
     * inheriting this test's account.
     */
    @After
    fun leaveSignedOut() = signOut()

    @Before
    fun setUp() {
        // Must come before the sign-in: signInAtStandIn posts to this server, and the account
        // fetch it triggers goes to the host set here.
        TestServer.pointAppAtServer()
        // Every test needs an account; signInAtStandIn signs out any earlier account before
        // signing in again.
        signInAtStandIn("86_13800000007")
        // Granted up front so that reading and writing pictures during an install does not stop at
        // a runtime permission check.
        shadowOf(app).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // FileProvider keeps its paths in a static cache, which would still name an earlier test's data folder.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The installed-app list is cached once a process, which here would be an earlier test's.
        ResourceCache::class.java.getDeclaredField("loaded").apply { isAccessible = true }.setBoolean(null, false)
        // Resetting loaded and nulling cachedList makes the next read start from an empty cache,
        // so apps that installLauncherApp adds in this test can be seen.
        ResourceCache::class.java.getDeclaredField("cachedList").apply { isAccessible = true }.set(null, null)
    }

    /** Opens a theme with the route and bundle the beautify tab's list hands UrlRouter. */
    private fun openDetail(themeId: Int): ThemeDetailActivity {
        // A bare Activity plays the list's screen; the router's start is recorded on its shadow,
        // where the next line reads it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The same route the beautify list builds; only its url and bundle reach the router.
        val route = ThemeRoute.ThemeDetailRoute(themeId, 0, "", false)
        // The extras bundle travels with the intent that the router starts, so the detail screen
        // reads the same arguments it gets from the list.
        UrlRouter.routeUrl(host, route.url, extras = route.toBundle())
        return loaded(themeId, shadowOf(host).nextStartedActivity)
    }

    /** Opens a theme as a person does from the start: the beautify tab (the fourth) and a tap on the theme's cover. */
    private fun openDetailFromBeautifyTab(themeId: Int): ThemeDetailActivity {
        // The home screen is started for real, so the beautify tab loads its list from the stub
        // server.
        val home = startHome()
        // Tab indexes start at zero, so 3 is the fourth tab.
        home.showTab(3)
        // single() fails the test unless exactly one BeautifyFragment is attached.
        val list = home.tabs<BeautifyFragment>().single().list(R.id.recycler_view)
        var cover: View? = null
        // The list arrives from the server asynchronously, so the lookup is retried until the
        // theme is listed and its row is bound.
        assertTrue("theme $themeId listed", idleUntil {
            val adapter = list.adapter as? ThemeAdapter
            // An adapter position is the data index plus the header count, e.g. data index 2 with
            // one header is position 3; indexOfFirst gives -1 when the theme is absent, and takeIf
            // turns that into null so the loop keeps waiting.
            val at = adapter?.data?.indexOfFirst { it.id == themeId }?.takeIf { it >= 0 }?.plus(adapter.headerLayoutCount)
            // Scrolling first asks RecyclerView to lay the row out; until a layout pass runs,
            // findViewHolderForAdapterPosition gives null and the loop tries again.
            at?.let { list.scrollToPosition(it); cover = list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById(R.id.iv_theme_item_normal_cover) }
            cover != null
        })
        // The tap starts the detail screen from home, so its intent is read from home's shadow
        // below.
        cover!!.performClick()
        return loaded(themeId, shadowOf(home).nextStartedActivity)
    }

    /**
     * setup() runs the activity through create, start and resume; the hidden progress bar is taken
     * as the sign that the theme's data has loaded.
     */
    private fun loaded(themeId: Int, intent: Intent?): ThemeDetailActivity {
        val detail = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()
        assertTrue("theme $themeId loaded", idleUntil { binding(detail).progressBar.visibility == View.GONE })
        return detail
    }

    /**
     * The first child of the content frame is the layout the activity set, so binding it gives
     * typed access to the detail screen's views.
     */
    private fun binding(a: Activity) =
        ActivityThemeDetailBinding.bind(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /** The media store as the platform keeps it: what the app writes to a new picture can be read back. */
    private fun mediaStoreKeepsPictures() {
        // Ids 0 to 5 under the external images URI are the only ones wired here; a write to any
        // other id is not kept.
        val resolver = shadowOf(app.contentResolver)
        for (id in 0..5) {
            val uri = Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$id")
            val bytes = ByteArrayOutputStream()
            // Writes to the URI go into this buffer.
            resolver.registerOutputStream(uri, bytes)
            // The supplier copies the buffer each time it is called, so a read made after a write
            // returns the bytes written so far.
            resolver.registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes.toByteArray()) }
        }
    }

    @Test
    fun installingFreeThemeWritesStylesAndSetsWallpaper() {
        // Registered before the install starts, so pictures the install saves to the media store
        // can be read back.
        mediaStoreKeepsPictures()
        // Opened through the beautify tab, so the list-to-detail path is covered as well.
        val detail = openDetailFromBeautifyTab(4001)
        // On this theme the separator view starts InstallThemeActivity, whose intent the next line
        // builds from.
        binding(detail).separator.performClick()
        val install = Robolectric.buildActivity(InstallThemeActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // The ThemeApplyDialog appears once the install steps are done; the install does more work
        // than a page load, hence the 20 second limit.
        val done = idleUntil(20_000) { install.supportFragmentManager.findFragmentByTag("ThemeApplyDialog") != null }
        assertTrue(done)
        runBlocking {
            // Both rows must exist under the ids the install gives this theme's widgets.
            assertNotNull(WidgetRepository.queryNote("w-4001-1"))
            assertNotNull(WidgetRepository.queryCalendar("w-4001-2"))
        }
        // The shadow keeps the last bitmap set for the system wallpaper; null would mean the
        // install never set one.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun vipThemeIsRefusedToUserWhoIsNotVip() {
        // The router path is enough here, since this test is about the gate, not about the list.
        val detail = openDetail(4003)
        binding(detail).separator.performClick()
        // nextStartedActivity also removes the intent it returns, so the check after the second
        // click sees only the start that click made.
        assertEquals(PurchaseMembershipActivity::class.java.name, shadowOf(detail).nextStartedActivity?.component?.className)
        // The change-icon action is gated the same way as the install action.
        binding(detail).firstText.performClick()
        assertEquals(PurchaseMembershipActivity::class.java.name, shadowOf(detail).nextStartedActivity?.component?.className)
    }

    @Test
    fun changingIconPinsShortcutWithThemeIcon() {
        // Installed before the detail screen opens; the cache reset in setUp lets the change-icon
        // list include this app.
        installLauncherApp("com.android.camera", "相机")
        val detail = openDetail(4001)
        // firstText starts ChangeIconActivity for a theme the user may use.
        binding(detail).firstText.performClick()
        val screen = Robolectric.buildActivity(ChangeIconActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val list = com.ralviria.main.databinding.ActivityChangeIconBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).recyclerView
        // The test taps the row at position 1, so it waits until there are at least two items and
        // that row has been laid out.
        assertTrue("apps listed", idleUntil { (list.adapter?.itemCount ?: 0) > 1 && list.findViewHolderForAdapterPosition(1) != null })
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.create).performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // Pinning goes through ShortcutManager, whose shadow records pinned shortcuts; the wait
        // covers work done off the click.
        assertTrue("pinned", idleUntil { shortcuts.pinnedShortcuts.isNotEmpty() })
        // single() also fails if more than one shortcut was pinned.
        val pinned = shortcuts.pinnedShortcuts.single()
        assertEquals("相机", pinned.shortLabel)
        // The shortcut must launch the launcher activity that installLauncherApp registered under
        // the package name plus ".Main".
        assertEquals(ComponentName("com.android.camera", "com.android.camera.Main"), pinned.intent?.component)
        assertNotNull(pinned.icon)
    }

    /**
     * Registers the package with its label, then an activity with a MAIN and LAUNCHER filter, so
     * queries for launchable apps find it.
     */
    private fun installLauncherApp(pkg: String, label: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        val component = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun applyDialogConfirmedAfterRotationMarksStepFourAndLeavesNoDialog() {
        mediaStoreKeepsPictures()
        val detail = openDetail(4001)
        binding(detail).separator.performClick()
        // The controller is kept rather than the activity, so that recreate() can be called on it
        // below.
        val screen = Robolectric.buildActivity(InstallThemeActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        assertTrue(idleUntil(20_000) { screen.get().supportFragmentManager.findFragmentByTag("ThemeApplyDialog") != null })

        // The phone turns while the dialog is up; the user confirms the dialog in front.
        screen.recreate()
        // get() now returns the new instance, so every later lookup goes through it.
        val install = screen.get()
        // A local function, so each call reads the new instance's fragments at that moment.
        fun dialogs() = install.supportFragmentManager.fragments.filterIsInstance<com.ralviria.main.view.theme.ThemeApplyDialog>()
        // The last dialog with a view is the one shown in front after recreation.
        assertTrue(idleUntil { dialogs().lastOrNull()?.view != null })
        // secondText is the dialog's confirm action.
        com.ralviria.main.databinding.DialogThemeApplyBinding.bind(dialogs().last().requireView()).secondText.performClick()
        // A condition that never holds runs the looper for the full 2 seconds; the false result is
        // ignored.
        idleUntil(2_000) { false }

        // Neither the restored dialog nor a new one may stay open after the confirm.
        assertEquals(emptyList<Any>(), dialogs())
        val stepFour = com.ralviria.main.databinding.ActivityInstallThemeBinding.bind(
            install.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).stepFourImage
        // The step four image must have been created from the check-circle drawable.
        assertEquals(R.drawable.ic_check_circle, shadowOf(stepFour.drawable).createdFromResId)
    }

    @Test
    fun iconPickerOpenWhenTheScreenTurnsClosesInsteadOfStayingEmpty() {
        installLauncherApp("com.android.camera", "相机")
        val detail = openDetail(4001)
        binding(detail).firstText.performClick()
        // As above, the controller is kept for recreate().
        val screen = Robolectric.buildActivity(ChangeIconActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        val list = com.ralviria.main.databinding.ActivityChangeIconBinding.bind(screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).recyclerView
        assertTrue("apps listed", idleUntil { list.findViewHolderForAdapterPosition(1) != null })
        // The icon button on the app row opens the IconPickerDialog.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.icon).performClick()
        fun pickers() = screen.get().supportFragmentManager.fragments.filterIsInstance<com.ralviria.main.view.theme.IconPickerDialog>()
        assertTrue(idleUntil { pickers().isNotEmpty() })

        // The phone turns while the picker is up: it has lost its icons and callback, so it closes.
        screen.recreate()
        // After recreation the picker must go away rather than stay open.
        assertTrue(idleUntil { pickers().isEmpty() })
    }
}
