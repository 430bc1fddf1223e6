/*
 * Holds the widget type and size enums, a reader that takes the app-widget id out of a Bundle, and
 * a builder for the Intent that opens MyWidgetsActivity. The id travels under
 * AppWidgetManager.EXTRA_APPWIDGET_ID both ways: the builder puts it into the intent extras when
 * one was set, and readWidgetId reads the same key back. The builder needs setContext before
 * build, or build throws NullContextException.
 */
package com.ralviria.main.business.widget.edit

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.ralviria.main.constant.NullContextException
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity

open class ForWidget {

	companion object {
		/**
		 * Checking containsKey first matters because getInt returns 0 for a missing key, which
		 * would look like a real widget id; a null bundle or a missing key gives null instead.
		 */
		fun readWidgetId(data: Bundle?): Int? {
			val acceptableKey = AppWidgetManager.EXTRA_APPWIDGET_ID
			if (data != null && data.containsKey(acceptableKey)) {
				return data.getInt(acceptableKey)
			}
			return null
		}
	}

	enum class Type(val id: Int, val typeName: String) {
		Album(5, "相框"),
		Chronometer(31, "倒数日"),
		Note(15, "记事本"),
		Calendar(66, "日历"),
		TodoList(67, "待办事项"),
		Paster(72, "贴纸");

		companion object {
			// Unknown ids fall back to Album
			fun fromId(id: Int): Type {
				return when (id) {
					Album.id -> Album
					Chronometer.id -> Chronometer
					Note.id -> Note
					Calendar.id -> Calendar
					TodoList.id -> TodoList
					Paster.id -> Paster
					else -> Album
				}
			}

			/**
			 * Styles of the six types listed here map to their type; any other style throws.
			 */
			fun fromStyle(style: AppWidgetStyle): Type {
				return when (style) {
					is AppWidgetAlbum -> Album
					is AppWidgetChronometer -> Chronometer
					is AppWidgetNote -> Note
					is AppWidgetCalendar -> Calendar
					is AppWidgetTodoList -> TodoList
					is AppWidgetPaster -> Paster
					// The later style classes have no type of their own here.
					else -> throw IllegalArgumentException("no widget type for ${style::class.java.simpleName}")
				}
			}
		}
	}

	enum class Size(val sizeName: String, val sizeNameEn: String) {
		Small("小号", "small"),
		Middle("中号", "middle"),
		Large("大号", "large");

		/**
		 * widgetSize is the index that fromIndex reverses, so Size.fromIndex(Middle.widgetSize) is
		 * fromIndex(1), which gives Middle; any index outside 0..2 throws
		 * IllegalArgumentException.
		 */
		val widgetSize get() = when(this) {
			Small -> 0
			Middle -> 1
			Large -> 2
		}

		companion object {
			fun fromIndex(index: Int): Size {
				return when(index) {
					0 -> Small
					1 -> Middle
					2 -> Large
					else -> throw IllegalArgumentException("Invalid size.")
				}
			}
		}
	}

	object WidgetLaunchIntent : ForWidget() {
		private val activityClass = MyWidgetsActivity::class.java

		/**
		 * With a null id no extras are added, so the activity starts without EXTRA_APPWIDGET_ID
		 * and readWidgetId on its extras returns null.
		 */
		private fun buildIntent(context: Context, id: Int?) =
			Intent(context, activityClass).apply {
				id?.let {
					val data = bundleOf(AppWidgetManager.EXTRA_APPWIDGET_ID to it)
					putExtras(data)
				}
			}

		class Builder {
			private var context: Context? = null
			private var widgetId: Int? = null

			/**
			 * The builder keeps its values between calls, so each build returns a new Intent made
			 * from the last context and widget id that were set.
			 */
			fun build() = context?.let {
				WidgetLaunchIntent.buildIntent(it, widgetId)
			} ?: throw NullContextException()

			fun setContext(ctx: Context) = this.apply { context = ctx }

			fun setWidgetId(id: Int) = this.apply { widgetId = id }
		}
	}
}
