/*
 * Defines the widget type and size enums that the rest of the model keys on. Type is Parcelable:
 * writeToParcel writes the id and then the typeName, and CREATOR reads both back in that order but
 * resolves the constant from the id alone. Both Type lookups fall back to Album on unknown input,
 * while the Size lookup throws instead.
 */
package com.ralviria.main.model.typedef.widget

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.ralviria.main.persistent.parser.AppWidgetTypeParser
import java.io.Serializable
import java.util.Locale

/**
 * 挂件类别
 */
class AppWidget {

    /**
     * Gson reads and writes this enum through AppWidgetTypeParser rather than its default by-name
     * handling.
     */
    @JsonAdapter(AppWidgetTypeParser::class)
    enum class Type(val id: Int, val typeName: String) : Serializable, Parcelable {
        Album(id = 5, typeName = "相框"),
        Chronometer(id = 31, typeName = "倒数日"),
        Note(id = 15, typeName = "记事本"),
        Calendar(id = 66, typeName = "日历"),
        TodoList(id = 67, typeName = "待办事项"),
        Paster(id = 72, typeName = "贴纸"),
        SuperWidget(id = 73, typeName = "超级组件"),
        DevicePanel(id = 74, typeName = "设备面板"),
        Island(id = 83, typeName = "灵动岛"),
        WordsLib(id = 87, typeName = "文案库"),
        /**
         * Shares its typeName with SuperWidget, so only id or name tells the two apart.
         */
        SuperWidgetV2(id = 88, typeName = "超级组件"),
        AlbumV2(id = 91, typeName = "照片墙"),
        MultiChronometer(id = 92, typeName = "多事件倒数日"),
        Weather(id = 93, typeName = "天气"),
        Clock(id = 94, typeName = "时钟"),
        MacOs(id = 96, typeName = "Mac Os"),
        ;

        /**
         * Lowercased with Locale.ROOT so the key does not change with the device locale;
         * MultiChronometer gives "multichronometer".
         */
        val key: String = name.lowercase(Locale.ROOT)

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here must match the reads in CREATOR.createFromParcel, or the parcel is
         * misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(typeName)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Type> {
                override fun createFromParcel(source: Parcel): Type {
                    val id = source.readInt()
                    // consume the type name written by writeToParcel
                    source.readString()
                    // The constant comes from the id alone, so an id no entry uses becomes Album
                    // rather than failing.
                    return getWidgetType(id)
                }

                override fun newArray(size: Int): Array<Type?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Unknown ids, for example 0 or 99, fall through to Album instead of throwing.
             */
            fun getWidgetType(id: Int): Type = when (id) {
                Album.id -> Album
                Chronometer.id -> Chronometer
                Note.id -> Note
                Calendar.id -> Calendar
                TodoList.id -> TodoList
                Paster.id -> Paster
                SuperWidget.id -> SuperWidget
                SuperWidgetV2.id -> SuperWidgetV2
                DevicePanel.id -> DevicePanel
                Island.id -> Island
                WordsLib.id -> WordsLib
                AlbumV2.id -> AlbumV2
                MultiChronometer.id -> MultiChronometer
                Weather.id -> Weather
                Clock.id -> Clock
                MacOs.id -> MacOs
                else -> Album
            }

            /**
             * Compares lowercased names, so "ALBUMV2" and "albumv2" both yield AlbumV2, and any
             * key with no match yields Album.
             */
            fun getWidgetType(key: String): Type = Type.values()
                .mapIndexed { _, type -> type to type.name.lowercase(Locale.ROOT) }
                .firstOrNull { it.second == key.lowercase(Locale.ROOT) }
                ?.first ?: Album
        }
    }

    enum class Size(val sizeName: String, val sizeNameEn: String) : Serializable {
        Small(sizeName = "小号", sizeNameEn = "small"),
        Middle(sizeName = "中号", sizeNameEn = "middle"),
        Large(sizeName = "大号", sizeNameEn = "large"),
        SuperLarge(sizeName = "特大号", sizeNameEn = "super_large"),
        ;

        /**
         * Matches declaration order (Small 0 through SuperLarge 3); getSizeEnumOrThrow is its
         * inverse.
         */
        val widgetSize: Int
            get() = when (this) {
                Small -> 0
                Middle -> 1
                Large -> 2
                SuperLarge -> 3
            }

        companion object {
            /**
             * Any value outside 0..3, such as 4 or -1, throws IllegalArgumentException, unlike the
             * Type lookups that default to Album.
             */
            fun getSizeEnumOrThrow(widgetSize: Int): Size {
                return when (widgetSize) {
                    0 -> Small
                    1 -> Middle
                    2 -> Large
                    3 -> SuperLarge
                    else -> throw IllegalArgumentException("Invalid size.")
                }
            }
        }
    }
}
