package com.ralviria.main.business.standby

/**
 * The kinds of StandBy style, keyed by the type_id the server sends with each style.
 */
enum class StandbyType(val typeId: Int) {
    Clock(94);

    companion object {
        /**
         * Null for a type id no kind carries.
         */
        fun fromTypeId(typeId: Int): StandbyType? = values().firstOrNull { it.typeId == typeId }
    }
}
