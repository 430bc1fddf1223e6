/*
 * Binds NewWidgetSettingModel as a generic type token that Gson parsing can resolve.
 */
package com.ralviria.main.model.database

import com.google.gson.reflect.TypeToken
import com.ralviria.main.model.net.widget.NewWidgetSettingModel

class AppWidgetChronometerDeserializeTypeToken : TypeToken<NewWidgetSettingModel>()
