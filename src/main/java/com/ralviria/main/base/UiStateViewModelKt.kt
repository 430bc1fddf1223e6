/*
 * Extension functions that turn a LiveData holding a whole state object into observers of one, two
 * or three of its properties, read through KProperty1 references. Each one maps the state to the
 * chosen values and passes them through distinctUntilChanged. It calls block only when those
 * values differ, by equals, from the last ones delivered. JvmName settings fix the Java-facing
 * names of the class and method.
 */
@file:JvmName("UiStateViewModelKt")

package com.ralviria.main.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import kotlin.reflect.KProperty1

fun <T : Any, A> LiveData<T>.observeState(
    lifecycleOwner: LifecycleOwner,
    prop1: KProperty1<T, out A>,
    block: (A) -> Unit
) {
    // If the state moves from count=1,name=a to count=1,name=b, an observer of count alone does
    // not fire.
    map { state -> prop1.get(state) }.distinctUntilChanged().observe(lifecycleOwner) {
        block(it)
    }
}

fun <T : Any, A, B> LiveData<T>.observeStatePair(
    lifecycleOwner: LifecycleOwner,
    prop1: KProperty1<T, out A>,
    prop2: KProperty1<T, out B>,
    block: (A, B) -> Unit
) {
    // Pair compares both values together, so a change in either one reaches block.
    map { state ->
        Pair(prop1.get(state), prop2.get(state))
    }.distinctUntilChanged().observe(lifecycleOwner) {
        val (first, second) = it ?: return@observe
        block(first, second)
    }
}

fun <T : Any, A, B, C> LiveData<T>.observeState(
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

fun <T : Any, A, B, C> LiveData<T>.observeStateTriple(
    lifecycleOwner: LifecycleOwner,
    prop1: KProperty1<T, out A>,
    prop2: KProperty1<T, out B>,
    prop3: KProperty1<T, out C>,
    block: (A, B, C) -> Unit
) = observeState(lifecycleOwner, prop1, prop2, prop3, block)

/**
 * The extension and this top-level function would compile to the same JVM signature, so this one
 * needs its own JvmName.
 */
@JvmName("observeStateOf")
fun <T : Any, A, B, C> observeState(
    liveData: LiveData<T>,
    lifecycleOwner: LifecycleOwner,
    prop1: KProperty1<T, out A>,
    prop2: KProperty1<T, out B>,
    prop3: KProperty1<T, out C>,
    block: (A, B, C) -> Unit
) = liveData.observeState(lifecycleOwner, prop1, prop2, prop3, block)
