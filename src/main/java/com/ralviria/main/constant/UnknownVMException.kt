/*
 * An IllegalArgumentException with the fixed message "Unknown ViewModel class" and no fields.
 */
package com.ralviria.main.constant

class UnknownVMException : IllegalArgumentException("Unknown ViewModel class")
