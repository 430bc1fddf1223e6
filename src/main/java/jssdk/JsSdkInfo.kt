package jssdk

/**
 * The version of the page-side JS bridge bundled with the app; web pages read it from the user
 * agent ("jssdk/<version>").
 */
class JsSdkInfo {
    val version: String = "1.0.0"
}
