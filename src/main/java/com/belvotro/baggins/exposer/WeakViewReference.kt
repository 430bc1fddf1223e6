/*
 * Weak reference to a view tagged with a string key; only the key decides equality and hashing, so
 * entries match by key whatever view, values or position they hold.
 */
package com.belvotro.baggins.exposer

import android.text.TextUtils
import android.view.View
import java.lang.ref.WeakReference
import org.json.JSONObject

class WeakViewReference(referent: View?, val key: String, val value1: JSONObject? = null, val value2: JSONObject? = null) :
    WeakReference<View>(referent) {
    var position: Int = 0

    override fun equals(other: Any?): Boolean {
        return if (other !is WeakViewReference) {
            false
        } else TextUtils.equals(key, other.key)
    }

    /**
     * An empty key hashes to 1; otherwise 31 plus the key's hash, in line with equals.
     */
    override fun hashCode(): Int {
        var t = 1
        if (!TextUtils.isEmpty(key)) {
            t = 31 + key.hashCode()
        }
        return t
    }
}
