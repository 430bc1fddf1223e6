/*
 * Checks the Mine tab, the fifth of HomeActivity's tabs, for a signed-out and a signed-in user.
 * Before each test, the same widget note is stored through WidgetRepository and the app is pointed
 * at the test server. Signing in writes an authorization and an AccountModel into UserRepository.
 * The @After step signs out again so that this shared state does not reach the next test. The
 * tests read WidgetStateContainer's state, view visibility and started intents, drive a
 * pull-to-refresh with raw touch events, and check that TreasureContainer rebuilds its cells when
 * given data twice.
 */
package com.ralviria.main.tabs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralviria.main.R
import com.ralviria.main.model.Treasure
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.net.AccountModel
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity
import com.ralviria.main.view.home.MineFragment
import com.ralviria.main.view.home.TreasureContainer
import com.ralviria.main.view.home.WidgetState
import com.ralviria.main.view.home.WidgetStateContainer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MineTabTest {

    private val note = AppWidgetNote(note = "买菜").apply {
        styleId = 3001
        styleName = "便利贴"
        size = 1
        createTime = 1_700_000_000_000
    }

    @Before
    fun saveAWidget() {
        TestServer.pointAppAtServer()
        // insertNotes runs inside runBlocking, so the note is stored before any test opens the
        // tab.
        runBlocking { WidgetRepository.insertNotes(note) }
    }

    @After
    fun leaveSignedOut() = signOut()

    @Test
    fun signedOutMineTabShowsTheSignInStateAndNoWidgets() {
        val mine = openMine()
        idleUntil(1_000) { false }
        val widgets = mine.requireView().findViewById<WidgetStateContainer>(R.id.widgetContainer)
        // Signed out, the container is still in LoadingState after 1 s, while the sign-in text
        // shows and the info layer stays hidden.
        assertSame(WidgetState.LoadingState, widgets.state)
        assertEquals(View.GONE, mine.requireView().findViewById<View>(R.id.info_layer).visibility)
        assertEquals(View.VISIBLE, mine.requireView().findViewById<View>(R.id.description_text).visibility)
    }

    @Test
    fun signedInMineTabShowsTheSavedWidgets() {
        UserRepository.authorization = "token"
        UserRepository.setAccountModel(AccountModel().apply { userId = 7 })
        val mine = openMine()
        val widgets = mine.requireView().findViewById<WidgetStateContainer>(R.id.widgetContainer)
        assertTrue(idleUntil { widgets.state is WidgetState.WidgetListState })
        val shown = (widgets.state as WidgetState.WidgetListState).widgets
        // The note inserted before the test must be among the listed widgets, matched by id.
        assertTrue(shown.any { it.id == note.id })
        assertEquals(View.VISIBLE, mine.requireView().findViewById<View>(R.id.info_layer).visibility)
    }

    @Test
    fun signedInNonMemberMineTabHidesTheMemberCover() {
        UserRepository.authorization = "token"
        UserRepository.setAccountModel(AccountModel().apply { userId = 7 })
        val state = openMine().requireView().findViewById<View>(R.id.stateView)
        assertEquals(View.GONE, state.findViewById<View>(R.id.cover_image).visibility)
    }

    @Test
    fun signedInMineTabRefreshesWhenPulledDown() {
        UserRepository.authorization = "token"
        UserRepository.setAccountModel(AccountModel().apply { userId = 7 })
        val mine = openMine()
        val home = mine.requireActivity()
        val refresh = mine.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // Waiting for the first refresh to end means a true isRefreshing below can only come from
        // the gesture.
        assertTrue(idleUntil { !refresh.isRefreshing })

        // A finger pulls the page down from its middle.
        val at = IntArray(2).also { refresh.getLocationInWindow(it) }
        val x = at[0] + refresh.width / 2f
        val y = at[1] + refresh.height / 3f
        val time = SystemClock.uptimeMillis()
        home.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Twenty moves, 16 ms apart, add 45 px each, 900 px in all, ending where the up event is
        // sent.
        for (step in 1..20) home.dispatchTouchEvent(
            MotionEvent.obtain(time, time + step * 16L, MotionEvent.ACTION_MOVE, x, y + step * 45f, 0))
        home.dispatchTouchEvent(MotionEvent.obtain(time, time + 21 * 16L, MotionEvent.ACTION_UP, x, y + 900f, 0))
        assertTrue(refresh.isRefreshing)
    }

    @Test
    fun signedInMyWidgetsEntryOpensMyWidgets() {
        UserRepository.authorization = "token"
        UserRepository.setAccountModel(AccountModel().apply { userId = 7 })
        val mine = openMine()
        mine.requireView().findViewById<View>(R.id.layer_second).performClick()
        assertEquals(MyWidgetsActivity::class.java.name, shadowOf(mine.requireActivity()).nextStartedActivity?.component?.className)
    }

    @Test
    fun theTreasureGridShowsOnlyTheNewEntriesWhenItsDataIsSetAgain() {
        val grid = openMine().requireView().findViewById<TreasureContainer>(R.id.treasureContainer)
        // e.g. the entries refresh: first none, then two
        grid.setData(emptyList<Treasure>())
        // Setting an empty list first and then two entries must leave the grid visible with 2
        // cells, not with cells left over from the earlier call.
        grid.setData(listOf(Treasure("文案库"), Treasure("花体字")))
        assertEquals(View.VISIBLE, grid.visibility)
        // one cell (a ConstraintLayout) per entry
        assertEquals(2, (0 until grid.childCount).count { grid.getChildAt(it) is ConstraintLayout })
    }

    private fun openMine(): MineFragment {
        val home = startHome()
        // Index 4 is the fifth tab; single() fails if the tabs made no MineFragment or more than
        // one.
        home.showTab(4)
        return home.tabs<MineFragment>().single()
    }
}
