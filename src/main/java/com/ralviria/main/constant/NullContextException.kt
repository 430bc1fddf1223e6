/*
 * Thrown by the widget launch-intent builder when build runs before setContext.
 */
package com.ralviria.main.constant

class NullContextException : NullPointerException("Context is null.")
