package com.belvotro.dwarf.utils.log

@Retention(AnnotationRetention.RUNTIME)
annotation class Level {
    companion object {

        /**
         * verbose level
         */
        const val VERBOSE = "verbose"

        /**
         * debug level
         */
        const val DEBUG = "debug"

        /**
         * info level
         */
        const val INFO = "info"

        /**
         * warning level
         */
        const val WARNING = "warning"

        /**
         * error level
         */
        const val ERROR = "error"
    }
}
