/*
 * Defines category codes as constants on a source-retained annotation, so Int parameters can be
 * tagged with it, and maps each code to its name.
 */
package category

@Retention(AnnotationRetention.SOURCE)
annotation class CategoryType {
    companion object {
        const val BLOG = 1
        const val BLOG_PHOTO = 2
        const val FEED = 3
        const val USER = 11
        const val MANAGER = 12

        /**
         * Returns null for any value that is not one of the five codes, for example 4.
         */
        fun nameOf(@CategoryType data: Int):String?{
            return when(data){
                BLOG->"blog"
                BLOG_PHOTO-> "blog_photo"
                FEED->"collect_feed"
                USER->"user"
                MANAGER->"manager"
                else->null
            }
        }
    }
}
