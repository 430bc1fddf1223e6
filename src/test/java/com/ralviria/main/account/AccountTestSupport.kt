package com.ralviria.main.account

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.jsbridge.WebViewJavascriptBridge
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.find
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signOut
import com.ralviria.main.testing.startedNext
import com.ralviria.main.view.home.MineFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The Mine tab's own fragment (as HomeActivity's pager creates it), hosted alone: the other home
 * tabs are not needed by the account jobs.
 */
fun hostMineTab(): Pair<AppCompatActivity, MineFragment> {
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val mine = MineFragment.newInstance()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
    idleUntil(500) { false }
    return host to mine
}

/** Starts the screen that [from] asked to start last, as Android would. */
fun startNext(from: Activity): Activity =
    checkNotNull(startedNext(from)) { "no screen was started" }.also { idleUntil(500) { false } }

/** The repository is a process-wide object: each test starts signed out, and leaves signed out. */
fun startSignedOut() {
    TestServer.pointAppAtServer()
    signOut()
}

/** A page's call into the app, as the page-side script of R.raw.webview_javascript_bridge_min makes it. */
fun BaseWebView.callFromPage(message: String, callbackId: String): String? {
    val bridge = shadowOf(this).getJavascriptInterface("_WebViewJavascriptBridge") as WebViewJavascriptBridge
    bridge._handleMessageFromJs(message, null, null, callbackId, "duitangSDKHandler")
    idleUntil(3_000) { shadowOf(this).lastLoadedUrl?.contains(callbackId) == true }
    return shadowOf(this).lastLoadedUrl?.takeIf { it.contains(callbackId) }
}

/** Taps the list row that shows [text] (settings pages list their entries as rows). */
fun androidx.recyclerview.widget.RecyclerView.clickRow(text: String) {
    for (i in 0 until childCount) {
        val row = getChildAt(i)
        if (row.find(android.widget.TextView::class.java) { it.text.toString() == text } != null) {
            row.performClick()
            idleUntil(500) { false }
            return
        }
    }
    throw AssertionError("no row shows $text")
}
