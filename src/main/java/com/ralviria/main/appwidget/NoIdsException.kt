package com.ralviria.main.appwidget

/**
 * An IllegalArgumentException with a fixed message saying the widget ids don't exist.
 */
class NoIdsException : IllegalArgumentException("AppWidget ids don't exist.")
