/*
 * Gson-mapped settings for a super widget. layout_type names the style, and one nullable field per
 * style carries its data. commonProps and editEnable hold values that apply to all styles.
 */
package com.ralviria.main.model.net.widget

import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import java.io.Serializable

class SuperWidgetSettingModel : Serializable, IWidgetSettings {

    /**
     * [swing_girl|mysterious_universe|dessert_rabbit|summer_penguin]
     * 其他组件不应该出现在这里
     */
    @SerializedName("layout_type")
    var superWidgetType: SuperWidgetEnum? = null

    @SerializedName("common_props")
    var commonProps: CommonProps? = null

    /**
     * The only style field that can make requirePermission true.
     */
    @SerializedName("swing_girl")
    var swingGirl: SwingGirl? = null

    @SerializedName("mysterious_universe")
    var mysteriousUniverse: MysteriousUniverse? = null

    @SerializedName("dessert_rabbit")
    var dessertRabbit: DessertRabbit? = null

    @SerializedName("summer_penguin")
    var summerPenguin: SummerPenguin? = null

    @SerializedName("edit_enable")
    var editEnable: List<String>? = null

    override var widgetThumbnail: String? = null

    /**
     * Computed on each read, so setting swingGirl or its clock size later changes the result.
     */
    val requirePermission: Boolean
        // 仅当存在 swingGirl 且设置了时钟字号时需要权限
        get() = this.swingGirl?.clockTextSize != null
}
