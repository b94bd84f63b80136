/*
 * Encodes bytes to Base64 text and decodes it back, passing flag 2 to SafeBase64 both ways.
 */
package com.huawei.hifolder;

import com.huawei.secure.android.common.util.SafeBase64;

public class Base64Utils {
    public static String encode(byte[] data) {
        return SafeBase64.encodeToString(data, 2);
    }
    public static byte[] decode(String data) {
        return SafeBase64.decode(data, 2);
    }
}
