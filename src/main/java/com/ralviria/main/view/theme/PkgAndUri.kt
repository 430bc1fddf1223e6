/*
 * Serializable holder pairing a package name with a uri and an image URL.
 */
package com.ralviria.main.view.theme

import java.io.Serializable

class PkgAndUri : Serializable {
    var pkg: String? = null
    var uri: String? = null
    var imageUrl: String? = null
}
