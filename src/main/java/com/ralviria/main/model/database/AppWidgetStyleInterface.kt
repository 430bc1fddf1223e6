/*
 * Declares a private log tag constant and nothing else.
 */
package com.ralviria.main.model.database

private const val TAG = "AppWidgetStyleInterface"
