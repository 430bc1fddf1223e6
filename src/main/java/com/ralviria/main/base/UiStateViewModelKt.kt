@file:JvmName("UiStateViewModelKt")

package com.ralviria.main.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import kotlin.reflect.KProperty1

fun <T : Any, A : Any, B : Any, C : Any> LiveData<T>.observeState(
    lifecycleOwner: LifecycleOwner,
    prop1: KProperty1<T, out A>,
    prop2: KProperty1<T, out B>,
    prop3: KProperty1<T, out C>,
    block: (A, B, C) -> Unit
) {
    map { state ->
        StateTriple(prop1.get(state), prop2.get(state), prop3.get(state))
    }.distinctUntilChanged().observe(lifecycleOwner) {
        val (first, second, third) = it ?: return@observe
        block(first, second, third)
    }
}
