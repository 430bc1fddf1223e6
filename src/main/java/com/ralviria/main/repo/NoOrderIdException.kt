/*
 * Declares an IOException subtype with no message or extra fields.
 */
package com.ralviria.main.repo

import java.io.IOException

class NoOrderIdException : IOException()
