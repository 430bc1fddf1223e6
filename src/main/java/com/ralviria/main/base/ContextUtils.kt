/*
 * Provides a Context extension, asContext, that returns the same Context it is called on.
 */
package com.ralviria.main.base

import android.content.Context

fun Context.asContext(): Context = toContext(this)

fun toContext(context: Context): Context = context
