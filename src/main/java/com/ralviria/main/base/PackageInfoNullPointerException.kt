/*
 * NullPointerException with a fixed message for missing package info.
 */
package com.ralviria.main.base

class PackageInfoNullPointerException : NullPointerException("Package info is null.")
