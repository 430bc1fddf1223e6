package com.belvotro.thrall.helper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Persistent serializable cookies.
 * <p>
 * Because of OkHttp's {@link Cookie} class not support Java serialization,
 * this class implements a {@link Serializable} interface and it is easy to
 * save cookies to a file on disk.
 * <p>
 * It is possible to store all the fields of an OkHttp {@link Cookie} to a file.
 */
public class SerializableCookie implements Serializable {

    /**
     * Changing this value makes cookies stored earlier fail to deserialize.
     */
    private static final long serialVersionUID = 6374381828722046732L;

    private final transient Cookie cookie;
    private transient Cookie clientCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Fields are read in exactly the order writeObject writes them. Changing one side without the
     * other corrupts stored cookies. The result goes to clientCookie because cookie is final and
     * transient.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        String domain = (String) in.readObject();
        long expires = in.readLong();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag, not needed to rebuild the cookie
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder().name(name).value(value).expiresAt(expires).path(path);

        // Host-only cookies must be rebuilt with hostOnlyDomain, otherwise they would also match
        // subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        clientCookie = builder.build();

    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeObject(cookie.domain());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    /**
     * After deserialization cookie is null and the rebuilt clientCookie is returned. Otherwise the
     * constructor argument is returned.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }
}
