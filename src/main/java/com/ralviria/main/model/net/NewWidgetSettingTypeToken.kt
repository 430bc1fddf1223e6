/*
 * Gson type token giving the reflected type for parsing NewWidgetSettingModel.
 */
package com.ralviria.main.model.net

import com.google.gson.reflect.TypeToken
import com.ralviria.main.model.NewWidgetSettingModel

class NewWidgetSettingTypeToken : TypeToken<NewWidgetSettingModel>()
