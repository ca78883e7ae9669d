/*
 * Lets an OkHttp Cookie be stored with Java serialization. writeObject writes its fields in a
 * fixed order and readObject reads them back in that order, building a new cookie in
 * deserializedCookie because the transient cookie field is null after deserialization. getCookie
 * returns whichever of the two is set.
 */
package com.meldelio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {
    /**
     * Must stay unchanged so that streams written earlier can still be read.
     */
    private static final long serialVersionUID = 6374381828722046732L;

    /**
     * Default serialization skips both fields; writeObject and readObject handle them by hand.
     */
    public transient final Cookie cookie;
    public transient Cookie deserializedCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        // Always written as an empty string and not used
        String comment = (String) in.readObject();
        String domain = (String) in.readObject();
        Date expiresDate = (Date) in.readObject();
        String path = (String) in.readObject();
        // The int is consumed only to keep the stream aligned; its value is not used.
        in.readInt();
        boolean secure = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder.name(name);
        builder.value(value);
        builder.domain(domain);
        // The Date holds the expiry in milliseconds, matching what writeObject stored.
        builder.expiresAt(expiresDate.getTime());
        builder.path(path);
        if (secure) {
            builder.secure();
        }

        deserializedCookie = builder.build();
    }

    /**
     * The write order here must match the read order in readObject exactly, or stored cookies will
     * not read back.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeObject("");
        out.writeObject(cookie.domain());
        out.writeObject(new Date(cookie.expiresAt()));
        out.writeObject(cookie.path());
        out.writeInt(-1);
        out.writeBoolean(cookie.secure());
    }

    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (deserializedCookie != null) {
            bestCookie = deserializedCookie;
        }
        return bestCookie;
    }


}
