package com.ralviria.main.content

import androidx.fragment.app.FragmentActivity
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.signOut
import org.robolectric.Robolectric

/** Set-up shared by the content tests. */
object ContentTests {
    fun setUp() {
        TestServer.pointAppAtServer()
        // The consent was given on the first start.
        AppConfigRepo.isUserAgreed = true
    }

    /** A plain activity to start routes from, as the program's screens do. */
    fun origin(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    fun tearDown() {
        // The repositories are objects that outlive a test: sign out as the app does.
        signOut()
    }
}
