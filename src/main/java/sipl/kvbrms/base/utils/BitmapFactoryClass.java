/*
 * Encodes bytes as Base64 text with Android's DEFAULT flags, which wrap lines.
 */
package sipl.kvbrms.base.utils;

import android.util.Base64;

public class BitmapFactoryClass {

    public static String ByteToBase64StringConversion(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
