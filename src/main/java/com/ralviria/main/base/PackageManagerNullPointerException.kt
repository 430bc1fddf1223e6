/*
 * NullPointerException with a fixed message for a missing package manager.
 */
package com.ralviria.main.base

class PackageManagerNullPointerException : NullPointerException("Package Manager is null.")
