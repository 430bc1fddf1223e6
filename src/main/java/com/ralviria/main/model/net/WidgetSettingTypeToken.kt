/*
 * Gson type token giving the reflected type for parsing WidgetSettingModel.
 */
package com.ralviria.main.model.net

import com.google.gson.reflect.TypeToken
import com.ralviria.main.model.WidgetSettingModel

class WidgetSettingTypeToken : TypeToken<WidgetSettingModel>()
