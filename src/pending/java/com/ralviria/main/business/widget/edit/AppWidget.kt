/*
 * Maps each widget kind to a numeric id, a display name and a style model class, and each size to
 * a display name and an index, so that stored ids, keys, style objects and classes can be turned
 * back into a constant. Most lookups in Type's companion fall back to Album for unknown input,
 * while fromStyle and Size.fromIndex throw instead. A new kind must be added by hand to fromId,
 * fromStyle and fromStyleClass, since they list the constants one by one; fromKey scans values()
 * and needs no change.
 */
package com.ralviria.main.business.widget.edit

import com.ralviria.main.model.database.AppWidgetAlbum
import com.ralviria.main.model.database.AppWidgetCalendar
import com.ralviria.main.model.database.AppWidgetChronometer
import com.ralviria.main.model.database.AppWidgetDevicePanel
import com.ralviria.main.model.database.AppWidgetNote
import com.ralviria.main.model.database.AppWidgetPaster
import com.ralviria.main.model.database.AppWidgetSpiritIsland
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.model.database.AppWidgetTodoList
import com.ralviria.main.model.database.AppWidgetWordsLib
import com.ralviria.main.model.database.SuperWidgetStyle
import com.ralviria.main.model.database.SuperWidgetStyleV2

import kotlin.reflect.KClass

class AppWidget {
    /**
     * Each constant carries the id used by fromId and the style class matched by fromStyleClass;
     * ids are all distinct, but SuperWidget and SuperWidgetV2 share one display name, so
     * getTypeName alone cannot tell them apart.
     */
    enum class Type(
        private val id: Int,
        private val typeName: String,
        private val styleClass: KClass<out AppWidgetStyle>
    ) {
        Album(5, "相框", AppWidgetAlbum::class),
        Chronometer(31, "倒数日", AppWidgetChronometer::class),
        Note(15, "记事本", AppWidgetNote::class),
        Calendar(66, "日历", AppWidgetCalendar::class),
        TodoList(67, "待办事项", AppWidgetTodoList::class),
        Paster(72, "贴纸", AppWidgetPaster::class),
        SuperWidget(73, "超级组件", SuperWidgetStyle::class),
        DevicePanel(74, "设备面板", AppWidgetDevicePanel::class),
        SpiritIsland(83, "灵动岛", AppWidgetSpiritIsland::class),
        WordsLib(87, "文案库", AppWidgetWordsLib::class),
        SuperWidgetV2(88, "超级组件", SuperWidgetStyleV2::class);
        /**
         * Lowercased constant name, e.g. SuperWidgetV2 gives "superwidgetv2", the same form
         * fromKey compares against.
         */
        private val key = this.name.lowercase()

        fun getStyleClass(): KClass<out AppWidgetStyle> {
            return styleClass
        }

        fun getId(): Int {
            return id
        }

        fun getKey(): String {
            return key
        }

        fun getTypeName(): String {
            return typeName
        }

        companion object {
            /**
             * Unmatched ids fall back to Album rather than failing, so fromId(0) returns Album
             * just as fromId(5) does, and a caller cannot tell a bad id from a real Album.
             */
            fun fromId(id: Int): Type {
                return when (id) {
                    Album.id -> Album
                    Chronometer.id -> Chronometer
                    Note.id -> Note
                    Calendar.id -> Calendar
                    TodoList.id -> TodoList
                    Paster.id -> Paster
                    SuperWidget.id -> SuperWidget
                    SuperWidgetV2.id -> SuperWidgetV2
                    DevicePanel.id -> DevicePanel
                    SpiritIsland.id -> SpiritIsland
                    WordsLib.id -> WordsLib
                    else -> Album
                }
            }

            fun fromStyle(style: AppWidgetStyle): Type {
                // Branches are tried top to bottom with is-checks, so an instance of a subclass of
                // a listed style also matches and takes the first branch it passes.
                return when (style) {
                    is AppWidgetAlbum -> Album
                    is AppWidgetChronometer -> Chronometer
                    is AppWidgetNote -> Note
                    is AppWidgetCalendar -> Calendar
                    is AppWidgetTodoList -> TodoList
                    is AppWidgetPaster -> Paster
                    is SuperWidgetStyle -> SuperWidget
                    is SuperWidgetStyleV2 -> SuperWidgetV2
                    is AppWidgetDevicePanel -> DevicePanel
                    is AppWidgetSpiritIsland -> SpiritIsland
                    is AppWidgetWordsLib -> WordsLib
                    // The older style classes of this model have no type of their own here.
                    else -> throw IllegalArgumentException("no widget type for ${style::class.java.simpleName}")
                }
            }

            fun fromStyleClass(clz: KClass<out AppWidgetStyle>): Type {
                // Compares classes with ==, so only the exact listed class matches; a subclass or
                // an unlisted class falls back to Album instead of throwing as fromStyle does.
                return if (clz == AppWidgetAlbum::class) Album
                else if (clz == AppWidgetChronometer::class) Chronometer
                else if (clz == AppWidgetNote::class) Note
                else if (clz == AppWidgetCalendar::class) Calendar
                else if (clz == AppWidgetTodoList::class) TodoList
                else if (clz == AppWidgetPaster::class) Paster
                else if (clz == SuperWidgetStyle::class) SuperWidget
                else if (clz == SuperWidgetStyleV2::class) SuperWidgetV2
                else if (clz == AppWidgetDevicePanel::class) DevicePanel
                else if (clz == AppWidgetSpiritIsland::class) SpiritIsland
                else if (clz == AppWidgetWordsLib::class) WordsLib
                else Album
            }

            fun fromKey(key: String): Type {
                // Case-insensitive, so "SUPERWIDGET" and "superwidget" both return SuperWidget; an
                // unknown or empty key returns Album.
                val lowerKey = key.lowercase()
                for (item in values()) {
                    val currentKey = item.name.lowercase()
                    if (lowerKey == currentKey) {
                        return item
                    }
                }
                return Album
            }
        }
    }

    /**
     * The index is kept apart from ordinal in getSizeIndex and fromIndex, which must stay inverse
     * to each other.
     */
    enum class Size(
        private val sizeName: String,
        private val sizeNameEn: String
    ) {
        Small("小号", "small"),
        Middle("中号", "middle"),
        Large("大号", "large"),
        SuperLarge("特大号", "super_large");

        fun getSizeName(): String {
            return sizeName
        }


        fun getSizeNameEn(): String {
            return sizeNameEn
        }

        fun getSizeIndex(): Int {
            // The exhaustive when turns a new constant into a compile error here, but fromIndex
            // has an else branch and needs its case added by hand.
            return when (this) {
                Small -> 0
                Middle -> 1
                Large -> 2
                SuperLarge -> 3
            }
        }

        companion object {
            fun fromIndex(sizeIndex: Int): Size {
                // Only 0 to 3 are accepted; any other index throws, unlike the Album fallbacks of
                // Type.
                return when (sizeIndex) {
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
