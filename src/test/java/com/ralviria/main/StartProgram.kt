/*
 * Runs the app from its launcher screen to the home screen in one Robolectric pass and saves a PNG
 * of each stage. The splash is built and resumed, and its consent dialog is accepted when present.
 * The screen the splash starts is then built from that same intent, and every page of the home
 * pager is selected in turn. Each file is the root view drawn into a bitmap, named by step number
 * so the files sort in order.
 */
package com.ralviria.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.view.SplashActivity
import com.ralviria.main.view.home.HomeActivity
import com.ralviria.main.view.others.dialog.SplashDialog
import com.ralviria.main.databinding.DialogSplashBinding
import androidx.viewpager2.widget.ViewPager2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The start command (README), not one of the tests CI runs: boots the Application, starts the manifest's
 * launcher with the server stand-in running, agrees to the consent, goes on to HomeActivity and its tabs,
 * and saves a PNG of each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartProgram {

    private val out = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        val server = TestServer.pointAppAtServer()
        println("server stand-in at ${server.baseUrl()}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil(2_000) { false }
        shot(splash, "1-splash")

        val consent = splash.supportFragmentManager.findFragmentByTag("SplashDialog") as SplashDialog?
        if (consent != null) {
            // The dialog draws in its own window, so a shot of the activity would miss it; its
            // decor view is drawn instead.
            consent.dialog?.window?.decorView?.let { shot(it, "2-consent") }
            DialogSplashBinding.bind(consent.requireView()).firstText.performClick()
        }
        var next: android.content.Intent? = null
        // Robolectric hands out each started intent only once, so it is kept in next as it is read
        // rather than fetched a second time.
        idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val intent = checkNotNull(next) { "the launcher started no screen" }
        println("launcher went on to ${intent.component?.className}")

        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val pager = findPager(home.window.decorView)
        // With no pager found the loop still runs once, which gives a single shot of the home
        // screen.
        val tabs = pager?.adapter?.itemCount ?: 1
        for (i in 0 until tabs) {
            pager?.setCurrentItem(i, false)
            idleUntil(3_000) { false }
            shot(home, "3-home-tab$i")
        }
        server.stop()
    }

    /**
     * Depth-first search in child order; the first ViewPager2 met is returned.
     */
    private fun findPager(v: View): ViewPager2? {
        if (v is ViewPager2) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findPager(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun shot(activity: Activity, name: String) = shot(activity.window.decorView, name)

    private fun shot(view: View, name: String) {
        // A view that was never laid out has no size, and a bitmap cannot be made with zero width
        // or height, so such a screen is skipped.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${File(out, "$name.png").absolutePath}")
    }
}
