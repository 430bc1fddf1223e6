package com.ralviria.main.tabs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.business.home.widget.PagerFragment
import com.ralviria.main.business.home.widget.TopSheetWidgetMenuDialog
import com.ralviria.main.business.home.widget.WidgetFragment
import com.ralviria.main.business.widget.category.WidgetCategoryActivity
import com.ralviria.main.business.widget.category.WidgetCategoryFragment
import com.ralviria.main.model.net.widget.SceneGroup
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import org.junit.Assert.assertEquals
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

    @Test
    fun widgetsTabListsTheGroupsAndAGroupOpensItsStyleList() {
        TestServer.pointAppAtServer()
        val home = startHome()
        home.showTab(2)
        var page: PagerFragment? = null
        assertTrue(idleUntil { home.tabs<PagerFragment>().firstOrNull { it.adapter?.data?.isNotEmpty() == true }?.also { page = it } != null })
        val data = page!!.adapter!!.data
        assertEquals(listOf("热门记事本", "日历"), data.filterIsInstance<SceneGroup>().map { it.name })
        assertEquals(4, data.filterIsInstance<TemplateWidgetStyleModel>().size)

        val list = page!!.list(R.id.recyclerView)
        val position = data.indexOfFirst { it is SceneGroup } + page!!.adapter!!.headerLayoutCount
        list.scrollToPosition(position)
        idleUntil(1_000) { false }
        list.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.pagerTemplateBgCenterBarrier).performClick()
        idleUntil(1_000) { false }
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WidgetCategoryActivity::class.java.name, opened.component?.className)

        val styleList = Robolectric.buildActivity(WidgetCategoryActivity::class.java, opened).setup().get()
        assertTrue(idleUntil {
            styleList.supportFragmentManager.fragments.filterIsInstance<WidgetCategoryFragment>()
                .any { ((it.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView_972)?.adapter) as? BaseQuickAdapter<*, *>)?.data?.isNotEmpty() == true }
        })
    }

    @Test
    fun widgetsTabMenuButtonOpensItsMenu() {
        TestServer.pointAppAtServer()
        val home = startHome()
        home.showTab(2)
        assertTrue(idleUntil { home.tabs<PagerFragment>().any { it.adapter?.data?.isNotEmpty() == true } })
        home.tabs<WidgetFragment>().single().requireView().findViewById<View>(R.id.firstImage_432).performClick()
        var menu: RecyclerView? = null
        assertTrue(idleUntil { menu = home.tabs<TopSheetWidgetMenuDialog>().singleOrNull()?.view?.findViewById(R.id.menu_list); (menu?.childCount ?: 0) > 0 })
        assertTrue(menu!!.isShown)
        assertEquals(listOf("推荐", "实用", "更多"), (0 until menu!!.childCount).map { (menu!!.getChildAt(it) as TextView).text.toString() })
    }
}
