package com.ralviria.main.editor

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.R
import com.ralviria.main.business.widget.edit.WidgetEditActivity
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.view.appwidget.TemplateWidgetSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateWidgetSelectTest {

    @Before
    fun setUp() {
        TestServer.pointAppAtServer()
    }

    @Test
    fun noteTemplatesAreListedAndATapOpensTheEditor() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TemplateWidgetSelectActivity::class.java)
            .putExtras(bundleOf("id" to 15, "title" to "记事本"))
        val screen = Robolectric.buildActivity(TemplateWidgetSelectActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<TemplateWidgetStyleModel, *>
        assertTrue("the note templates are listed", idleUntil { adapter.data.any { it.id == 3001 } })

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = shadowOf(screen).nextStartedActivity
        assertEquals(WidgetEditActivity::class.java.name, edit.component!!.className)
        assertEquals(3001, (edit.getSerializableExtra("widget_template_model") as TemplateWidgetStyleModel).id)
    }
}
