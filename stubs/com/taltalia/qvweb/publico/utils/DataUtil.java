// Stand-in for the vendor SDK's bit and byte helpers.
package com.taltalia.qvweb.publico.utils;

public final class DataUtil {
    private DataUtil() {}

    /** Entry i is bit i of b (least significant first), as 0 or 1. */
    public static byte[] getBooleanArray(byte b) {
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) out[i] = (byte) ((b >> i) & 1);
        return out;
    }

    public static long setLongState(long value, int bit, boolean on) {
        return on ? value | (1L << bit) : value & ~(1L << bit);
    }

    public static boolean getLongState(long value, int bit) {
        return (value & (1L << bit)) != 0;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        return sb.toString();
    }
}
