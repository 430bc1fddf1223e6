package com.ralviria.main.widgets

import android.view.View
import android.widget.TextView
import com.ralviria.main.R
import com.ralviria.main.tabs.startHome
import com.ralviria.main.testing.TestServer
import com.ralviria.main.view.others.dialog.LayoutSelectDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LayoutSelectDialogTest {

    @Test
    fun verticalChoiceReportsBottomAndCancelDismisses() {
        TestServer.pointAppAtServer()
        val home = startHome()
        var picked = -1
        val dialog = LayoutSelectDialog.Builder().setOrientation(2).setPosition(2)
            .setCallback { picked = it }.build()
        LayoutSelectDialog.show(home.supportFragmentManager, dialog)
        ShadowLooper.idleMainLooper()

        val root = dialog.requireView()
        assertEquals("靠上", root.findViewById<TextView>(R.id.text_two).text.toString())
        root.findViewById<View>(R.id.layout_three).performClick()
        assertEquals(3, picked)
        root.findViewById<View>(R.id.text_four).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }
}
