/*
 * An IOException that has no message or cause and is known only by its type.
 */
package com.ralviria.main.repo

import java.io.IOException

class OrderInfoException : IOException()
