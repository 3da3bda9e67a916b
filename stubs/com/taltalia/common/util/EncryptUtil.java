// Stand-in for the vendor SDK's device-password derivation (SHA-256 of the auth code, hex).
package com.taltalia.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtil {
    private EncryptUtil() {}

    public static String encryptPassword(String authCode) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexCodec.encode(md.digest(authCode.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
