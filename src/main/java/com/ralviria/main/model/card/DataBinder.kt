/*
 * Binder that carries a single value of any type in date.
 */
package com.ralviria.main.model.card

import android.os.Binder

class DataBinder<T>(val date: T) : Binder() {
    companion object {
        private const val TAG = "DateBinder"
    }
}
