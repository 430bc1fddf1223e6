/*
 * Tests two screens reached from DebugActivity. The scheme tester must route an entered scheme to
 * the screen it names. The host switch must save a numbered test server into DebugSettings and
 * show it again when the screen is reopened.
 */
package com.ralviria.main.content

import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.ralviria.main.R
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.testing.startedNext
import com.ralviria.main.view.debug.DebugActivity
import com.ralviria.main.view.debug.ProxyActivity
import com.ralviria.main.view.debug.SchemeDebugActivity
import com.ralviria.main.view.search.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The debug page (its launcher, as the settings title opens it) and its scheme tester and host switch. */
@RunWith(RobolectricTestRunner::class)
class DebugTest {

    @Before
    fun setUp() {
        ContentTests.setUp()
    }

    @After
    fun tearDown() {
        ContentTests.tearDown()
    }

    /**
     * Starts DebugActivity from a new plain origin, taps the entry with the given id, and returns
     * the screen that tap started. Each call builds everything afresh, so a second call really
     * reopens the screen.
     */
    private fun openFromDebug(viewId: Int) =
        ContentTests.origin().let { origin ->
            DebugActivity.start(origin)
            val debug = startedNext(origin)!!
            debug.findViewById<TextView>(viewId).performClick()
            startedNext(debug)!!
        }

    @Test
    fun theSchemeTesterOpensTheScreenItsSchemeNames() {
        val tester = openFromDebug(R.id.text_sixth) as SchemeDebugActivity
        tester.findViewById<TextView>(R.id.schemeInput).text = "ralviria://app/search/?kw=风景"
        tester.findViewById<TextView>(R.id.actionButton).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(tester).nextStartedActivity?.component?.className)
    }

    @Test
    fun theHostSwitchSavesATestServerAndShowsItOnReopening() {
        val proxy = openFromDebug(R.id.text_seventh) as ProxyActivity
        proxy.findViewById<Switch>(R.id.switchSecond).isChecked = true
        proxy.findViewById<EditText>(R.id.editText).setText("7")
        proxy.findViewById<android.view.View>(R.id.relativeLayout).performClick()
        // The entered "7" shows up as 007 in the host address saved to DebugSettings.
        assertEquals("http://api-t007.example", DebugSettings.localRemapUrl)

        val reopened = openFromDebug(R.id.text_seventh)
        // The reopened screen is a new activity, so both the switch and the number must be read
        // back from the saved settings.
        assertTrue(reopened.findViewById<Switch>(R.id.switchSecond).isChecked)
        assertEquals("7", reopened.findViewById<EditText>(R.id.editText).text.toString())
    }
}
