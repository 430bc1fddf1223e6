package com.belvotro.dwarf.utils.log

@Retention(AnnotationRetention.RUNTIME)
annotation class LogStatus {
    companion object {

        /**
         * default status
         */
        const val Default = 0

        /**
         * turn logging on
         */
        const val On = 1

        /**
         * turn logging off
         */
        const val Off = 2
    }
}
