/*
 * Integer content kinds kept as constants, with a lookup that turns a known kind into its
 * lowercase name.
 */
package com.ralviria.main.constant.type

@Retention(AnnotationRetention.SOURCE)
annotation class ContentType {
    companion object {
        const val BLOG = 1
        const val BLOG_PHOTO = 2
        const val COLLECT_FEED = 3

        const val USER = 11
        const val MANAGER = 12

        const val UNKNOWN = 0

        /**
         * Returns the name for a listed constant and null for UNKNOWN or any other value; for
         * example, typeName(2) gives "blog_photo".
         */
        fun typeName(@ContentType type: Int): String? {
            return when (type) {
                BLOG -> "blog"
                BLOG_PHOTO -> "blog_photo"
                COLLECT_FEED -> "collect_feed"
                USER -> "user"
                MANAGER -> "manager"
                else -> null
            }
        }
    }
}
