package com.ralviria.main.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WidgetSettingModel : Serializable {
	@SerializedName("thumbnail_url")
	var widgetThumbnail: String? = null

	@SerializedName("vip_widget")
	var vipAvailable: Boolean? = null

	/**
	 * Expects a JSON array, for example ["a.png","b.png"] gives a list of two.
	 */
	@SerializedName("background_image")
	var backgroundImage: List<String>? = null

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

	/**
	 * Gson maps this by WidgetTextAlign's names "left", "center" or "right"; an unknown string
	 * becomes null.
	 */
	@SerializedName("text_alignment")
	var textAlign: WidgetTextAlign? = null

	@SerializedName("date_title_font_name")
	var dateTitleFontName: String? = null

	@SerializedName("todo_item_type")
	var todoItemType: Int? = null

	@SerializedName("todo_default_image")
	var todoDefaultImage: List<String>? = null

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
	 * Read from "small", "medium" or "large" by WidgetFontSize's own names.
	 */
	@SerializedName("font_size_enum")
	var fontSize: WidgetFontSize? = null

	@SerializedName("font_name")
	var fontName: String? = null
}
