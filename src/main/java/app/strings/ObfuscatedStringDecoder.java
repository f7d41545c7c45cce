package app.strings;

/**
 * Decoder of the app's hidden strings and key bytes. No decoding is done: both calls return their
 * input as it is.
 */
public final class ObfuscatedStringDecoder {

    private ObfuscatedStringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static byte[] decode(byte[] value) {
        return value;
    }
}
