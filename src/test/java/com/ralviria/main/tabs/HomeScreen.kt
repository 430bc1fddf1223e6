package com.ralviria.main.tabs

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.ralviria.main.testing.find
import com.ralviria.main.view.home.HomeActivity
import org.robolectric.Robolectric
import stubs.server.StubServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/** HomeActivity as the launcher opens it, with its five tabs. */
internal fun startHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

/** The fragments of the given type that the home tabs made, their own child fragments included. */
internal inline fun <reified T : Fragment> HomeActivity.tabs(): List<T> =
    allFragments(supportFragmentManager.fragments).filterIsInstance<T>()

internal fun allFragments(top: List<Fragment>): List<Fragment> =
    top.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

internal fun HomeActivity.showTab(index: Int) {
    window.decorView.find(ViewPager2::class.java)!!.setCurrentItem(index, false)
}

internal fun Fragment.list(id: Int): RecyclerView = requireView().findViewById(id)

/** The stand-in's data file with its blogs repeated until there are [count], each with its own id. */
internal fun dataWithBlogs(count: Int): Path {
    val data = JsonParser.parseString(String(Files.readAllBytes(StubServer.defaultDataFile()))).asJsonObject
    val blogs = data.getAsJsonArray("blogs")
    val more = JsonArray()
    for (i in 0 until count) {
        val blog = blogs[i % blogs.size()].deepCopy().asJsonObject
        blog.addProperty("id", 50_000 + i)
        more.add(blog)
    }
    data.add("blogs", more)
    val file = File.createTempFile("stub-data", ".json").apply { deleteOnExit() }
    file.writeText(data.toString())
    return file.toPath()
}

