package com.belvotro.dwarf.utils.log

@Retention(AnnotationRetention.RUNTIME)
annotation class Category {
    companion object {

        /**
         * events for network
         */
        const val NET = "net"

        /**
         * events for image loading
         */
        const val PIC = "pic"

        /**
         * events for js-bridge call
         */
        const val JS = "js"

        /**
         * other category
         */
        const val OTHER = "other"
    }
}
