/*
 * Carries an ad's text, its source code and an optional extra link and description; source stays 0
 * when the JSON omits it.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BaseAdModel : Serializable {
  @SerializedName("desc")
  var desc: String? = null

  @SerializedName("source")
  var source = 0

  @SerializedName("extra_link")
  var extraLink: String? = null

  @SerializedName("extra_desc")
  var extraDesc: String? = null
}
