/*
 * Wraps the platform's JCA classes as three stateless static helpers. generateKey makes a random
 * 256-bit AES key, and encryptMsg encrypts the UTF-8 bytes of a string under such a key with AES
 * in GCM mode. hashPassword turns a password and salt into a Base64 PBKDF2-HMAC-SHA256 value.
 */
package sipl.kvbrms.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import android.util.Base64;

public class SecretKey {

    public static javax.crypto.SecretKey generateKey() throws GeneralSecurityException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        return keyGenerator.generateKey();
    }

    public static byte[] encryptMsg(String message, javax.crypto.SecretKey secret) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secret);
        return cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
    }

    /** PBKDF2 hash of a password, Base64, so that the password itself is not stored; salt must not be empty. */
    public static String hashPassword(String password, String salt) {
        try {
            // Uses 10000 iterations and a 256-bit output, so the 32 derived bytes become 44 Base64
            // characters with no line breaks.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
