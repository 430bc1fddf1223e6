/*
 * Covers the widgets tab, the third of HomeActivity's tabs: its group and style rows from the test
 * server, the top menu and which page it marks, and entries that start WidgetCategoryActivity or
 * MyWidgetsActivity. openWidgetsTab shows tab 2 and waits for the first PagerFragment whose
 * adapter has data. Taps are plain performClick calls on view ids, and started screens are read
 * from the activity's shadow. Other tests feed ViewBindUtils, CategoryHeader and
 * InstallSuperWidgetDialog directly and check what a second call, or a trip out of the app, leaves
 * behind. The @After step signs out so a signed-in test does not carry its UserRepository state
 * into the next.
 */
package com.ralviria.main.tabs

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.business.home.widget.PagerFragment
import com.ralviria.main.business.home.widget.TopSheetWidgetMenuDialog
import com.ralviria.main.business.home.widget.WidgetEvent
import com.ralviria.main.business.home.widget.WidgetFragment
import com.ralviria.main.business.home.widget.WidgetViewModel
import com.ralviria.main.business.widget.category.WidgetCategoryActivity
import com.ralviria.main.business.widget.category.WidgetCategoryFragment
import com.ralviria.main.databinding.DialogInstallSuperWidgetBinding
import com.ralviria.main.model.net.AccountModel
import com.ralviria.main.model.net.CategoryEntryModel
import com.ralviria.main.model.net.widget.SceneGroup
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetTip
import com.ralviria.main.model.ui.widget.MenuItemDl
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signOut
import com.ralviria.main.view.appwidget.dialog.InstallSuperWidgetDialog
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity
import com.ralviria.main.view.binding.ViewBindUtils
import com.ralviria.main.view.category.CategoryHeader
import com.ralviria.main.view.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WidgetsTabTest {

    @After
    fun leaveSignedOut() = signOut()

    @Test
    fun widgetsTabListsTheGroupsAndAGroupOpensItsStyleList() {
        val (home, page) = openWidgetsTab()
        val data = page.adapter!!.data
        // The page's data mixes groups and styles: two SceneGroup entries in this order and four
        // TemplateWidgetStyleModel entries.
        assertEquals(listOf("热门记事本", "日历"), data.filterIsInstance<SceneGroup>().map { it.name })
        assertEquals(4, data.filterIsInstance<TemplateWidgetStyleModel>().size)

        val list = page.list(R.id.recyclerView)
        // The first group's data index plus the header count gives its adapter position; scrolling
        // there first ensures its row is bound before it is looked up.
        val position = data.indexOfFirst { it is SceneGroup } + page.adapter!!.headerLayoutCount
        list.scrollToPosition(position)
        idleUntil(1_000) { false }
        list.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.pagerTemplateBgCenterBarrier).performClick()
        idleUntil(1_000) { false }
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WidgetCategoryActivity::class.java.name, opened.component?.className)

        // The intent the tap produced builds the style list screen, and the check passes once any
        // WidgetCategoryFragment's list holds data.
        val styleList = Robolectric.buildActivity(WidgetCategoryActivity::class.java, opened).setup().get()
        assertTrue(idleUntil {
            styleList.supportFragmentManager.fragments.filterIsInstance<WidgetCategoryFragment>()
                .any { ((it.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView_972)?.adapter) as? BaseQuickAdapter<*, *>)?.data?.isNotEmpty() == true }
        })
    }

    @Test
    fun widgetsTabMenuButtonOpensItsMenu() {
        val home = openWidgetsTab().first
        home.tabs<WidgetFragment>().single().requireView().findViewById<View>(R.id.firstImage_432).performClick()
        var menu: RecyclerView? = null
        // The lambda keeps the last menu_list it finds, so after the wait, menu is the list of the
        // single open menu dialog; the wait passes once that list has child rows.
        assertTrue(idleUntil { menu = home.tabs<TopSheetWidgetMenuDialog>().singleOrNull()?.view?.findViewById(R.id.menu_list); (menu?.childCount ?: 0) > 0 })
        assertTrue(menu!!.isShown)
        // Each child is a TextView, and their texts, in order, are the menu's three entries.
        assertEquals(listOf("推荐", "实用", "更多"), (0 until menu!!.childCount).map { (menu!!.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun thePromotionOpensItsPageOnATapNotWhenShown() {
        val (home, page) = openWidgetsTab()
        idleUntil(1_000) { false }
        // leaving the tab pauses the page, which reports the rows it showed, the promotion among them
        home.showTab(0)
        // Up to 2 s is given for a screen to start; reporting the promotion as shown must not
        // start one.
        idleUntil(2_000) { shadowOf(home).peekNextStartedActivity() != null }
        assertNull(shadowOf(home).nextStartedActivity)

        home.showTab(2)
        idleUntil(1_000) { false }
        // findViewById returns the first shapeFour view among the bound rows, which is the
        // promotion's tap target.
        page.list(R.id.recyclerView).findViewById<View>(R.id.shapeFour).performClick()
        idleUntil(1_000) { false }
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WidgetCategoryActivity::class.java.name, opened.component?.className)
    }

    @Test
    fun aSignedInUserReachesMyWidgetsFromTheTab() {
        UserRepository.authorization = "token"
        UserRepository.setAccountModel(AccountModel().apply { userId = 7 })
        val home = openWidgetsTab().first
        home.tabs<WidgetFragment>().single().requireView().findViewById<View>(R.id.layerHelper).performClick()
        idleUntil(1_000) { false }
        assertEquals(MyWidgetsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun theMenuMarksOnlyTheShownPageAfterAReloadAndASwipe() {
        val home = openWidgetsTab().first
        val tab = home.tabs<WidgetFragment>().single().requireView()
        val pager = tab.findViewById<ViewPager2>(R.id.viewPager_c08)
        // The cast to an adapter of MenuItemDl cannot be checked at run time because of type
        // erasure, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        fun openMenu(): List<Boolean> {
            val before = home.tabs<TopSheetWidgetMenuDialog>().size
            tab.findViewById<View>(R.id.firstImage_432).performClick()
            assertTrue(idleUntil { home.tabs<TopSheetWidgetMenuDialog>().size > before })
            val menu = home.tabs<TopSheetWidgetMenuDialog>().last().requireView().findViewById<RecyclerView>(R.id.menu_list)
            return (menu.adapter as BaseQuickAdapter<MenuItemDl, *>).data.map { it.checked }
        }
        assertEquals(listOf(true, false, false), openMenu())

        val shownPages = pager.adapter
        // ViewModelProvider(home) returns the WidgetViewModel scoped to the activity; the wait
        // ends once the pager holds a new, non-null adapter, meaning the pages were rebuilt.
        ViewModelProvider(home)[WidgetViewModel::class.java].handleEvent(WidgetEvent.RefreshEvent)
        assertTrue(idleUntil { pager.adapter !== shownPages && pager.adapter != null })
        idleUntil(1_000) { false }
        // After the reload the menu must still mark only the first page, and after moving to page
        // 1 it must mark only the second entry.
        assertEquals(listOf(true, false, false), openMenu())

        pager.setCurrentItem(1, false)
        idleUntil(1_000) { false }
        assertEquals(listOf(false, true, false), openMenu())
    }

    @Test
    fun aReusedStyleRowShowsNoLabelForAStyleWithoutOne() {
        val label = ImageView(ApplicationProvider.getApplicationContext())
        ViewBindUtils.bindLabelTip(label, WidgetTip.Hot)
        // Binding None after Hot, as a reused row would, must clear the Hot label's drawable.
        ViewBindUtils.bindLabelTip(label, WidgetTip.None)
        assertNull(label.drawable)
    }

    @Test
    fun aReusedThumbnailDropsThePreviousPictureWhenTheNextFailsToLoad() {
        // trimEnd drops any trailing slash, so the joined url has a single slash before img.
        val base = TestServer.pointAppAtServer().baseUrl().trimEnd('/')
        val thumb = ImageView(ApplicationProvider.getApplicationContext()).apply { layoutParams = ViewGroup.LayoutParams(100, 100) }
        ViewBindUtils.bindImageUrl(thumb, "$base/img/100x100/ff0000.png", asBitmap = true)
        assertTrue(idleUntil { thumb.drawable is BitmapDrawable })
        ViewBindUtils.bindImageUrl(thumb, "$base/img/missing.png", asBitmap = true)
        // A failed load must replace the previous bitmap within 3 s rather than leave it showing.
        assertTrue(idleUntil(3_000) { thumb.drawable !is BitmapDrawable })
    }

    @Test
    fun theCategoryHeaderSpacesItsEntriesOnceWhenGivenThemAgain() {
        val header = CategoryHeader(ApplicationProvider.getApplicationContext())
        val entries = listOf(CategoryEntryModel(), CategoryEntryModel())
        header.setData(entries)
        // Giving the same entries a second time must not add a second item decoration to the list.
        header.setData(entries)
        assertEquals(1, header.findViewById<RecyclerView>(R.id.categoryList).itemDecorationCount)
    }

    @Test
    fun theCategoryHeaderShowsAgainWhenEntriesFollowAnEmptyList() {
        val header = CategoryHeader(ApplicationProvider.getApplicationContext())
        header.setData(emptyList<CategoryEntryModel>())
        // Entries that follow an empty list must make the header visible again.
        header.setData(listOf(CategoryEntryModel()))
        assertEquals(View.VISIBLE, header.visibility)
    }

    @Test
    fun theSuperWidgetInstallDialogWaitsWhileTheAppIsLeftAndClosesOnReturn() {
        TestServer.pointAppAtServer()
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val fragments = screen.get().supportFragmentManager
        InstallSuperWidgetDialog.show(fragments, Uri.parse("file:///none.png"), true)
        assertTrue(idleUntil { fragments.findFragmentByTag("InstallSuperWidgetDialog")?.view?.let {
            // The wait ends once the click-animation view is GONE, and the app is left from that
            // point.
            DialogInstallSuperWidgetBinding.bind(it).dialogInstallSearchClickAnimation.visibility == View.GONE } == true })
        screen.pause().stop().saveInstanceState(Bundle()) // left during the last 0.5 s of the sequence
        // The app stays away for 1 s and then returns; within 2 s the dialog must be removed.
        idleUntil(1_000) { false }
        screen.start().resume()
        assertTrue(idleUntil(2_000) { fragments.findFragmentByTag("InstallSuperWidgetDialog") == null })
    }

    /** Home on its widgets tab, with the first page that has loaded its rows from the server stand-in. */
    private fun openWidgetsTab(): Pair<HomeActivity, PagerFragment> {
        TestServer.pointAppAtServer()
        val home = startHome()
        home.showTab(2)
        var page: PagerFragment? = null
        // Several PagerFragment instances may exist, so the first one whose adapter data is
        // non-empty is taken as the loaded page.
        assertTrue(idleUntil { home.tabs<PagerFragment>().firstOrNull { it.adapter?.data?.isNotEmpty() == true }?.also { page = it } != null })
        return home to page!!
    }
}
