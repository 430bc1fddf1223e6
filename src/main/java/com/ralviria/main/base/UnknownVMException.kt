/*
 * IllegalArgumentException with a fixed message for an unrecognized ViewModel class.
 */
package com.ralviria.main.base

class UnknownVMException : IllegalArgumentException("Unknown ViewModel class")
