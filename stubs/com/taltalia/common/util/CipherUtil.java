// Stand-in for the vendor SDK's string obfuscation: UTF-8 bytes XOR a fixed key, then Base64.
package com.taltalia.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Deterministic and reversible, so encoded keys can be looked up again; null stays null. */
public final class CipherUtil {
    private static final byte[] KEY = "tAlT4l1a-Ub3ll".getBytes(StandardCharsets.UTF_8);

    private CipherUtil() {}

    public static String encode(String plain) {
        if (plain == null) return null;
        return Base64.encodeToString(xor(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        if (encoded == null) return null;
        return new String(xor(Base64.decode(encoded, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data) {
        for (int i = 0; i < data.length; i++) data[i] ^= KEY[i % KEY.length];
        return data;
    }
}
