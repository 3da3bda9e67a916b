// Stand-in for the sound-wave SDK's string/byte conversion hook.
package voice;

public interface StringEncoder {
    byte[] string2Bytes(String s);

    String bytes2String(byte[] bytes, int start, int length);
}
