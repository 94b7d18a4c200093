package com.belsarel.recycle.android.activity.manager;

import android.util.Base64;

/**
 * Base64 编码/解码, handed on to android.util.Base64 (flags as there); the encoding stays on one
 * line (NO_WRAP), as the stored login has always been.
 */
public class Base64Coder {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags | Base64.NO_WRAP);
    }

    public static byte[] decode(String input, int flags) {
        return Base64.decode(input, flags);
    }
}
