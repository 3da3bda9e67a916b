// Stand-in for the sound-wave SDK's encoder: turns Wi-Fi credentials into a string of tone symbols.
package voice.encoder;

import java.nio.charset.StandardCharsets;

import voice.StringEncoder;

public final class DataEncoder {
    /** A symbol's index in this string is its frequency index. */
    static final String SYMBOLS = "0123456789abcdefghi";
    private static volatile StringEncoder encoder;

    private DataEncoder() {
    }

    /** Null goes back to UTF-8. */
    public static void setStringEncoder(StringEncoder stringEncoder) {
        encoder = stringEncoder;
    }

    /**
     * Start marker 'g' (16), SSID bytes as nibbles (high first), separator 'h' (17), password
     * nibbles, end marker 'i' (18). Null counts as empty.
     */
    public static String encodeSSIDWiFi(String ssid, String password) {
        StringBuilder sb = new StringBuilder("g");
        appendNibbles(sb, ssid);
        appendNibbles(sb.append('h'), password);
        return sb.append('i').toString();
    }

    private static void appendNibbles(StringBuilder sb, String s) {
        StringEncoder e = encoder;
        byte[] bytes = s == null ? new byte[0] : e != null ? e.string2Bytes(s) : s.getBytes(StandardCharsets.UTF_8);
        for (byte b : bytes) {
            sb.append(SYMBOLS.charAt((b >> 4) & 0xF)).append(SYMBOLS.charAt(b & 0xF));
        }
    }
}
