/*
 * Checks the bridge between the app and an in-app web page, opened as the user agreement from
 * settings. Most tests send a page message through callFromPage and read the answer from the URL
 * the web view loaded last. One test sends its message to the bridge directly, because the answer
 * waits on a gallery result. Another pushes app state changes to the page. Each test starts and
 * ends signed out.
 */
package com.ralviria.main.account

import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.base.BaseWebViewActivity
import com.ralviria.main.databinding.FragmentMineBinding
import com.ralviria.main.jsbridge.AppStateNotifier
import com.ralviria.main.jsbridge.WebViewJavascriptBridge
import com.ralviria.main.testing.find
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.settings.SettingsActivity
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    @Before
    fun signedOut() = startSignedOut()

    @After
    fun leaveSignedOut() = signOut()

    @Test
    fun checkLoginAnswersTheLoginState() {
        val page = openUserAgreement()
        val web = page.window.decorView.find(BaseWebView::class.java)!!
        assertTrue(shadowOf(web).lastLoadedUrl.contains("/static/lemon/user/agreement/"))

        // Each call uses its own callback id, because callFromPage waits for a loaded URL
        // containing that id; reusing login-1 would match the first answer.
        assertTrue(web.callFromPage("""{"method":"checkLogin"}""", "login-1")!!.contains("""\\\"is_login\\\":0"""))
        // The sign-in happens while the page stays open, so the same page must now see the new
        // state.
        signInAtStandIn("86_13800000000")
        val signedIn = web.callFromPage("""{"method":"checkLogin"}""", "login-2")!!
        assertTrue(signedIn.contains("""\\\"is_login\\\":1"""))
        assertTrue(signedIn.contains("""\\\"vip\\\":false"""))
    }

    @Test
    fun mediaDownloadAnswersWhenTheBytesHaveNoHeader() {
        // The page asks to save a picture given as bare base64, without the "data:...," header.
        val page = openUserAgreement()
        shadowOf(page.application as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val web = page.window.decorView.find(BaseWebView::class.java)!!

        val reply = web.callFromPage("""{"method":"mediaDownload","params":{"mime_type":"image/png","bytes":"iVBORw0KGgo="}}""", "save-1")
        assertNotNull("the page got no answer", reply)
        assertTrue(reply!!.contains("""\\\"status\\\":0"""))
    }

    @Test
    fun pageReadsOnlyThePicturesHandedToIt() {
        val page = openUserAgreement()
        shadowOf(page.application as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val web = page.window.decorView.find(BaseWebView::class.java)!!
        // two pictures in the media store; the user picks the first
        val (picked, other) = List(2) {
            page.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.MediaColumns.MIME_TYPE, "image/png") })!!
                .also { shadowOf(page.contentResolver).registerInputStreamSupplier(it) { ByteArray(8).inputStream() } }
        }

        val bridge = shadowOf(web).getJavascriptInterface("_WebViewJavascriptBridge") as WebViewJavascriptBridge
        // Sent straight to the bridge rather than through callFromPage, which would wait for an
        // answer that only comes once the gallery result below is delivered.
        bridge._handleMessageFromJs("""{"method":"imagesUpload"}""", null, null, "pick-1", "duitangSDKHandler")
        assertTrue("the gallery is opened", idleUntil { shadowOf(page).peekNextStartedActivityForResult() != null })
        // Returns the first picture as the gallery's pick, answering the request the page made.
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertTrue("the page got its pictures", idleUntil { shadowOf(web).lastLoadedUrl.contains("pick-1") })

        // Calls the web view client as the web view would for a page resource, with the picture's
        // URI as the source parameter.
        fun load(picture: Uri) = shadowOf(web).webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://file_local?source=$picture")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mutableMapOf<String, String>()
        })
        assertEquals("image/png", load(picked)!!.mimeType)
        // Only the picked picture was handed to the page, so only it is served; the other one gets
        // null.
        assertNull("a picture the page was not handed is not served", load(other))
    }

    @Test
    fun returningToTheAppReachesThePage() {
        val web = openUserAgreement().window.decorView.find(BaseWebView::class.java)!!
        // Each app state change must reach the page as a script load that names the event.
        AppStateNotifier.notifyAppForeground(web.bridge)
        assertTrue(idleUntil { shadowOf(web).lastLoadedUrl.contains("app_back_from_background") })
        AppStateNotifier.notifyAppBackground(web.bridge)
        assertTrue(idleUntil { shadowOf(web).lastLoadedUrl.contains("app_to_background") })
    }

    /** Mine tab → settings → user agreement: an in-app web page. */
    private fun openUserAgreement(): BaseWebViewActivity {
        val (host, mine) = hostMineTab()
        FragmentMineBinding.bind(mine.requireView()).titleBar.find(View::class.java) { it.hasOnClickListeners() }!!.performClick()
        val settings = startNext(host) as SettingsActivity
        settings.window.decorView.find(RecyclerView::class.java)!!.clickRow(settings.getString(R.string.settings_user_agreement))
        return startNext(settings) as BaseWebViewActivity
    }
}
