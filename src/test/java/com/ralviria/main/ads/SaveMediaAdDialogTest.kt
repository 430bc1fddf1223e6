package com.ralviria.main.ads

import android.view.View
import android.widget.TextView
import com.ralviria.main.R
import com.ralviria.main.tabs.startHome
import com.ralviria.main.testing.TestServer
import com.ralviria.main.view.enlarge.SaveMediaAdDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SaveMediaAdDialogTest {

    @Test
    fun successStateShowsItsTitleAndTheCloseButtonDismisses() {
        TestServer.pointAppAtServer()
        val home = startHome()
        val dialog = SaveMediaAdDialog.Builder().setSuccessTitle("保存成功").build()
        dialog.show(home.supportFragmentManager, "save")
        ShadowLooper.idleMainLooper()

        dialog.showSuccessState()
        val root = dialog.requireView()
        assertEquals("保存成功", root.findViewById<TextView>(R.id.tv_state).text.toString())
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.dialog_progress).visibility)
        root.findViewById<View>(R.id.dialog_dismiss).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }
}
