package com.ralviria.main.appwidget

/**
 * An IllegalArgumentException with a fixed message saying the action doesn't exist.
 */
class NoActionException : IllegalArgumentException("Action doesn't exist.")
