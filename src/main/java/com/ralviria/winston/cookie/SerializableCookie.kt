/*
 * Wraps an OkHttp Cookie so it can go through Java serialization. writeObject writes the cookie's
 * fields one by one, and readObject reads them back in the same order to build a new Cookie.
 * resolveCookie then returns that rebuilt cookie when it exists, or else the wrapped one.
 */
package com.ralviria.winston.cookie

import okhttp3.Cookie
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class SerializableCookie(
    private val cookie: Cookie
) : Serializable {

    private var clientCookie: Cookie? = null

    /**
     * The stream holds no field names, so this write order must match the read order in readObject
     * exactly.
     */
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(cookie.name)
        out.writeObject(cookie.value)
        out.writeObject(cookie.domain)
        out.writeLong(cookie.expiresAt)
        out.writeObject(cookie.path)
        out.writeBoolean(cookie.secure)
        out.writeBoolean(cookie.httpOnly)
        out.writeBoolean(cookie.hostOnly)
        out.writeBoolean(cookie.persistent)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(stream: ObjectInputStream) {
        val name = stream.readObject() as String
        val value = stream.readObject() as String
        val domain = stream.readObject() as String
        val expiresAt = stream.readLong()
        val path = stream.readObject() as String
        val secure = stream.readBoolean()
        val httpOnly = stream.readBoolean()
        val hostOnly = stream.readBoolean()
        // persistent flag is read to keep the stream in sync; it is derived from expiresAt
        stream.readBoolean()

        val cookieBuilder = Cookie.Builder().apply {
            name(name)
            value(value)
            expiresAt(expiresAt)
            path(path)
            // hostOnly decides which builder call to use, so the rebuilt cookie matches just the
            // exact host or also its subdomains, as before.
            if (hostOnly) hostOnlyDomain(domain)
            else domain(domain)
            if (secure) secure()
            if (httpOnly) httpOnly()
        }
        clientCookie = cookieBuilder.build()
    }

    fun resolveCookie() = clientCookie ?: cookie

    companion object {

        /**
         * A fixed UID keeps stored bytes readable after the class changes; a different value makes
         * older streams fail to load.
         */
        private const val serialVersionUID = 6374381828722046732L
    }
}
