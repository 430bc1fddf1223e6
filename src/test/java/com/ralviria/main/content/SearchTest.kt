/*
 * Opens search from the home activity's title bar, submits queries through the search field's IME
 * action, and checks what comes back. It reads the result list's adapter or the empty text view
 * for what the test server returned, and SearchRepository for what the history keeps.
 * openSearchFromHome comes first in each test: it keeps clicking the bar's spacer view until a
 * SearchActivity is started, since earlier clicks do nothing. ContentTests.setUp and tearDown wrap
 * every test.
 */
package com.ralviria.main.content

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.ralviria.main.R
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.repo.SearchRepository
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.startedNext
import com.ralviria.main.view.home.HomeActivity
import com.ralviria.main.view.home.HomeTitleBar
import com.ralviria.main.view.search.SearchActivity
import com.ralviria.main.view.search.SearchTitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Search, from the home feed's search bar to the result list, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun setUp() {
        ContentTests.setUp()
    }

    @After
    fun tearDown() {
        ContentTests.tearDown()
    }

    private fun openSearchFromHome(): SearchActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val spacer = home.findAll<HomeTitleBar>().first().findViewById<View>(R.id.spacerView)!!
        // The bar opens search only once the server's hint keywords have arrived.
        var search: SearchActivity? = null
        idleUntil {
            // The click is repeated on every poll, so a click made before the hints arrived does
            // not end the wait; the first poll that yields a SearchActivity does.
            spacer.performClick()
            search = startedNext(home) as SearchActivity?
            search != null
        }
        return checkNotNull(search) { "the home search bar opened no search screen" }
    }

    private fun SearchActivity.submit(text: String) {
        val input = findAll<SearchTitleBar>().first().findAll<EditText>().first()
        input.setText(text)
        // TextView.onEditorAction passes the action to the field's editor-action listener, as the
        // keyboard's search key would, so the screen's own submit path runs.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun SearchActivity.resultFragmentShown() =
        supportFragmentManager.findFragmentByTag("SearchResultFragment") != null

    @Test
    fun searchFromTheHomeBarShowsOnlyTheMatchingPosts() {
        val search = openSearchFromHome()
        search.submit("可爱")

        var ids: Set<Int> = emptySet()
        idleUntil {
            val adapter = search.window.decorView.quickAdapterOf<FeedModel>()
            // Results are read as FeedModel blog ids. A missing adapter or data list counts as
            // empty, which keeps the wait going.
            ids = adapter?.data?.map { (it as FeedModel).blogId }?.toSet() ?: emptySet()
            ids.isNotEmpty()
        }
        // The stand-in's data: only 1005 and 1006 are tagged 可爱.
        assertEquals(setOf(1005, 1006), ids)
        // The query just made is expected at the head of the saved history.
        assertEquals("可爱", SearchRepository.loadSearchHistory()?.first())
    }

    @Test
    fun blankSearchStaysOnTheEntryPageAndAWordWithNoMatchShowsTheEmptyView() {
        val search = openSearchFromHome()
        val historyBefore = SearchRepository.loadSearchHistory()

        search.submit("   ")
        // A pause whose condition never holds, giving any search the blank text might have started
        // time to show its result fragment.
        idleUntil(1_000) { false }
        assertTrue(!search.resultFragmentShown())
        // Identical history before and after shows that the blank query was not saved.
        assertEquals(historyBefore, SearchRepository.loadSearchHistory())

        search.submit("没有这样的词")
        var empty: TextView? = null
        idleUntil {
            empty = search.findAll<TextView>().firstOrNull {
                // The empty view is matched by its shown text rather than by a view id, so it is
                // found wherever the layout puts it.
                it.isShown && it.text == search.getString(R.string.search_empty)
            }
            empty != null
        }
        assertNotNull("a search with no match shows the empty view", empty)
        // With no match, no FeedModel adapter should be on screen at all.
        assertNull(search.window.decorView.quickAdapterOf<FeedModel>())
    }
}
