/*
 * Describes one app as the server sends it: a name, a package, a link prefix and two icon URLs,
 * all nullable and left null when their keys are missing.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AppInfo : Serializable {
  @SerializedName("app_name")
  var appName: String? = null

  @SerializedName("icon_url")
  var fallbackOriginalAppIconUrl: String? = null

  @SerializedName("pkg")
  var appPackage: String? = null

  @SerializedName("link")
  var schemePrefix: String? = null

  @SerializedName("target_icon_url")
  var targetAppIconUrl: String? = null
}
