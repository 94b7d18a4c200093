package com.belsarel.recycle.android.activity.manager;

/**
 * Base64 编码/解码 (RFC 4648 standard alphabet, '=' padding, no line breaks). flags is taken for
 * the callers' signature; only DEFAULT (0) is defined.
 */
public class Base64Coder {

    public static final int DEFAULT = 0;

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private static final int[] VALUES = new int[128];

    static {
        java.util.Arrays.fill(VALUES, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            VALUES[ALPHABET[i]] = i;
        }
    }

    private Base64Coder() {
    }

    public static String encodeToString(byte[] input, int flags) {
        StringBuilder sb = new StringBuilder((input.length + 2) / 3 * 4);
        for (int i = 0; i < input.length; i += 3) {
            int b0 = input[i] & 0xff;
            int b1 = i + 1 < input.length ? input[i + 1] & 0xff : 0;
            int b2 = i + 2 < input.length ? input[i + 2] & 0xff : 0;
            int n = (b0 << 16) | (b1 << 8) | b2;
            sb.append(ALPHABET[(n >> 18) & 63]);
            sb.append(ALPHABET[(n >> 12) & 63]);
            sb.append(i + 1 < input.length ? ALPHABET[(n >> 6) & 63] : '=');
            sb.append(i + 2 < input.length ? ALPHABET[n & 63] : '=');
        }
        return sb.toString();
    }

    /**
     * Whitespace is skipped and decoding stops at the first '='.
     *
     * @throws IllegalArgumentException on a character outside the alphabet
     */
    public static byte[] decode(String input, int flags) {
        byte[] out = new byte[input.length() * 3 / 4];
        int len = 0;
        int bits = 0;
        int count = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            int v = c < 128 ? VALUES[c] : -1;
            if (v < 0) {
                throw new IllegalArgumentException("bad base-64 character: " + c);
            }
            bits = (bits << 6) | v;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out[len++] = (byte) (bits >> count);
            }
        }
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }
}
