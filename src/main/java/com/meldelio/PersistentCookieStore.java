/*
 * Keeps OkHttp cookies in memory and mirrors them into shared preferences so they survive
 * restarts. Each cookie is wrapped, written with Java object serialization, hex-encoded, and
 * stored under "cookie_" plus its key. A comma-joined list of keys under "names" records which
 * entries to load. The constructor reloads that list, skips entries it cannot decode, and then
 * purges expired ones. saveCookie and removeExpiredCookies rewrite the list after changing the
 * map.
 */
package com.meldelio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class PersistentCookieStore {
    /**
     * The key is the cookie name joined to its domain, so "sid" and "example.com" give
     * "sidexample.com". Because this is a concurrent map, removing entries during iteration does
     * not throw.
     */
    public final ConcurrentHashMap<String, Cookie> cookies;
    public final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", 0);
        cookies = new ConcurrentHashMap();

        String storedCookieNames = prefs.getString("names", null);
        if (storedCookieNames != null) {
            // Each listed key points to a "cookie_" entry. A missing or undecodable entry is
            // skipped without stopping the rest from loading.
            String[] split = TextUtils.split(storedCookieNames, ",");
            for (String name : split) {
                String decodedCookie = prefs.getString("cookie_" + name, null);
                if (decodedCookie != null) {
                    Cookie decodedCookieObj = deserializeCookie(decodedCookie);
                    if (decodedCookieObj != null) {
                        cookies.put(name, decodedCookieObj);
                    }
                }
            }
            // The purge runs after loading, so cookies that expired while the app was closed are
            // dropped from both the map and preferences.
            removeExpiredCookies(new Date());
        }
    }

    public void saveCookie(Cookie cookie) {
        String name = cookie.name() + cookie.domain();

        // A cookie whose expiry has already passed is treated as a deletion, which is how a server
        // clears a cookie.
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            cookies.put(name, cookie);
        } else {
            cookies.remove(name);
        }

        SharedPreferences.Editor editor = prefs.edit();
        // The names list is rebuilt from the map's current keys, so it matches the map after
        // either the put or the removal.
        editor.putString("names", TextUtils.join(",", cookies.keySet()));
        editor.putString("cookie_" + name, serializeCookie(new SerializableCookie(cookie)));
        editor.commit();
    }

    public byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        // Each pair of hex characters becomes one byte, so "4F" gives 4*16+15 = 79. The input is
        // expected to have the even length that toHexString produces.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
        }

        return data;
    }

    public boolean removeExpiredCookies(Date now) {
        boolean didRemove = false;

        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {
            String name = entry.getKey();
            Cookie cookie = entry.getValue();
            // Each expired cookie is removed from both the map and its preference entry in the
            // same pass.
            if (cookie.expiresAt() < now.getTime()) {
                cookies.remove(name);
                editor.remove("cookie_" + name);
                didRemove = true;
            }
        }

        // The names list is rewritten only when something was removed, and the single commit then
        // saves that list together with the per-cookie removals.
        if (didRemove) {
            editor.putString("names", TextUtils.join(",", cookies.keySet()));
        }

        editor.commit();

        return didRemove;
    }

    public List<Cookie> getCookies() {
        // Returns a copy of the current values, so callers cannot add to or remove from the map.
        return new ArrayList(cookies.values());
    }

    /**
     * Returns null if serialization fails, rather than throwing.
     */
    public String serializeCookie(SerializableCookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (Exception e) {
            return null;
        }

        return toHexString(os.toByteArray());
    }

    /**
     * Any failure, including bad hex or a stored object of another class, yields null, which the
     * constructor treats as an entry to skip.
     */
    public Cookie deserializeCookie(String decodedCookie) {
        byte[] bytes = hexToBytes(decodedCookie);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Cookie cookie = null;

        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableCookie) objectInputStream.readObject()).getCookie();
        } catch (Exception e) {
            if (MeldelioLog.isDebugLoggingEnabled()) {
                MeldelioLog.logException("Unable to decode cookie.", e);
            }
        }

        return cookie;
    }

    public String toHexString(byte[] bytes) {
        StringBuffer buf = new StringBuffer(bytes.length * 2);

        for(int i = 0; i < bytes.length; ++i) {
            // Bytes below 16 get a leading zero so that every byte takes exactly two characters,
            // so 10 becomes "0A". hexToBytes depends on this fixed width.
            if(((int)bytes[i] & 255) < 16) {
                buf.append('0');
            }

            buf.append(Integer.toHexString(((int)bytes[i]) & 255));
        }

        return buf.toString().toUpperCase();
    }
}
