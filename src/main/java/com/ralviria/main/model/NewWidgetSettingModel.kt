package com.ralviria.main.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class NewWidgetSettingModel : Serializable {
	@SerializedName("thumbnail_url")
	var widgetThumbnail: String? = null

	@SerializedName("vip_widget")
	var vipAvailable: Boolean? = null

	@SerializedName("edit_enable")
	var editEnable: List<String>? = null

	@SerializedName("background_image")
	var backgroundImage: String? = null

	@SerializedName("date_default_text")
	var dateDefaultText: String? = null

	@SerializedName("calendar_default_image")
	var calendarDefaultImage: String? = null

	@SerializedName("foreground_color_hex")
	var foregroundColorHex: String? = null

	@SerializedName("background_color_hex")
	var backgroundColorHex: String? = null

	@SerializedName("note_default_text")
	var noteDefaultText: String? = null

	@SerializedName("photo_default_image")
	var photoDefaultImage: String? = null

	@SerializedName("text_alignment")
	var textAlign: WidgetTextAlign? = null

	@SerializedName("date_title_font_name")
	var dateTitleFontName: String? = null

	@SerializedName("todo_item_type")
	var todoItemType: Int? = null

	@SerializedName("todo_default_image")
	var todoDefaultImage: String? = null

	@SerializedName("todo_title_default_text")
	var todoTitleDefaultText: String? = null

	// 默认值为Top
	@SerializedName("todo_title_position")
	var todoTitlePosition: WidgetTitleAlign? = WidgetTitleAlign.Top

	@SerializedName("calendar_need_detail")
	var calendarNeedDetail: Boolean? = null

	@SerializedName("calendar_large_top")
	var calendarLargeTop: Boolean? = null

	@SerializedName("calendar_medium_left")
	var calendarMediumLeft: Boolean? = null

	/**
	 * Read from "small", "medium" or "large"; any other string becomes null.
	 */
	@SerializedName("font_size_enum")
	var fontSize: WidgetFontSize? = null

	@SerializedName("font_name")
	var fontName: String? = null
}
