package com.ralviria.main.account

import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.base.BaseWebView
import com.ralviria.main.base.BaseWebViewActivity
import com.ralviria.main.databinding.FragmentMineBinding
import com.ralviria.main.testing.find
import com.ralviria.main.testing.signInAtStandIn
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.settings.SettingsActivity
import android.Manifest
import android.app.Application
import android.view.View
import org.junit.Assert.assertNotNull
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

        assertTrue(web.callFromPage("""{"method":"checkLogin"}""", "login-1")!!.contains("""\\\"is_login\\\":0"""))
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

    /** Mine tab → settings → user agreement: an in-app web page. */
    private fun openUserAgreement(): BaseWebViewActivity {
        val (host, mine) = hostMineTab()
        FragmentMineBinding.bind(mine.requireView()).titleBar.find(View::class.java) { it.hasOnClickListeners() }!!.performClick()
        val settings = startNext(host) as SettingsActivity
        settings.window.decorView.find(RecyclerView::class.java)!!.clickRow(settings.getString(R.string.settings_user_agreement))
        return startNext(settings) as BaseWebViewActivity
    }
}
