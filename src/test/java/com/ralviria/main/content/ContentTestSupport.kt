package com.ralviria.main.content

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/** The views of [root] (itself included) of type [T], depth first. */
inline fun <reified T : View> View.findAll(): List<T> = allViews().filterIsInstance<T>()

fun View.allViews(): List<View> {
    val all = ArrayList<View>()
    all.add(this)
    var i = 0
    while (i < all.size) {
        val v = all[i++]
        if (v is ViewGroup) for (c in 0 until v.childCount) all.add(v.getChildAt(c))
    }
    return all
}

inline fun <reified T : View> Activity.findAll(): List<T> = window.decorView.findAll()

/** The first RecyclerView under [root] whose adapter is a BaseQuickAdapter of [M] items with data. */
inline fun <reified M> View.quickAdapterOf(): BaseQuickAdapter<*, *>? =
    findAll<RecyclerView>().mapNotNull { it.adapter as? BaseQuickAdapter<*, *> }
        .firstOrNull { a -> a.data.isNotEmpty() && a.data.all { it is M } }

/** The shown dialog fragment of [activity] tagged [tag], with its dialog's view. */
fun FragmentActivity.dialogTagged(tag: String): DialogFragment? =
    supportFragmentManager.findFragmentByTag(tag) as? DialogFragment

fun DialogFragment.dialogView(): View? = dialog?.window?.decorView
