/*
 * Describes one widget of a theme: its uuid, size, style and a settings JSON string that
 * getDefaultSettings turns into one of four settings types.
 */
package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ralviria.main.model.net.widget.DevicePanelSettingsModel
import com.ralviria.main.model.net.widget.IWidgetSettings
import com.ralviria.main.model.net.widget.NewWidgetSettingModel
import com.ralviria.main.model.net.widget.SpiritIslandSettingsModel
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetSettingModel
import com.ralviria.main.util.JsonUtils
import java.io.Serializable

class ThemeWidgetModel : Serializable {

    @SerializedName("uuid")
    var uuid: String = ""

    @SerializedName("size")
    var size = 0

    @SerializedName("settings")
    var defaultSettingsJsonStr: String? = null

    @SerializedName("style")
    var style: TemplateWidgetStyleModel? = null

    /**
     * Tries the types in a fixed order and returns the first non-null parse, so JSON that fits an
     * earlier type never reaches a later one; a null or blank string returns null without parsing,
     * and nothing is cached, so each call parses again.
     */
    fun getDefaultSettings(): IWidgetSettings? {
        if (defaultSettingsJsonStr.isNullOrBlank())
            return null
        val str = defaultSettingsJsonStr
        // 依次尝试四种格式进行解析
        var res: IWidgetSettings? =
            JsonUtils.fromJsonTypeSafe<WidgetSettingModel>(str, object : TypeToken<WidgetSettingModel>() {}.type)
        if (res == null) {
            res = JsonUtils.fromJsonTypeSafe<NewWidgetSettingModel>(str, object : TypeToken<NewWidgetSettingModel>() {}.type)
            if (res == null) {
                res = JsonUtils.fromJsonTypeSafe<SpiritIslandSettingsModel>(str, object : TypeToken<SpiritIslandSettingsModel>() {}.type)
                if (res == null) {
                    // If all four parses give null, null is returned.
                    res = JsonUtils.fromJsonTypeSafe<DevicePanelSettingsModel>(str, object : TypeToken<DevicePanelSettingsModel>() {}.type)
                }
            }
        }
        return res
    }
}
