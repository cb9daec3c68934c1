/*
 * Turns a hex string into bytes, decrypts them with AES in ECB mode with PKCS5 padding under a
 * fixed key, and returns the plaintext as a String. decode is the only entry point, and every
 * failure along the way ends as an empty string rather than an exception.
 */
package cn.com.pelvora.sso;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

final public class HexAesDecoder {

    /**
     * Returns null for null input or for any cryptographic failure, such as a key length AES
     * rejects or ciphertext that is not a multiple of 16 bytes.
     */
    private byte[] decrypt(byte[] in, String key) {
        if (in == null)
            return null;
        try {

            byte[] keyBytes;
            if (key != null) {
                keyBytes = key.getBytes();
            } else {
                keyBytes = new byte[24];
            }

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            return cipher.doFinal(in);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first, so "1f" gives (1 << 4) + 15 =
     * 31. An odd trailing digit is dropped, and an empty, null or non-hex string yields null.
     */
    private static byte[] toBytes(String string) {
        try {
            if (string.length() > 0) {
                byte bytes[] = new byte[string.length() / 2];
                for (int i = 0; i < string.length() / 2; i++) {
                    bytes[i] = (byte) ((Integer.parseInt(string.substring(i << 1, (i << 1) + 1), 16) << 4) + Integer.parseInt(string.substring((i << 1) + 1, (i << 1) + 2), 16));
                }
                return bytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    final public String decode(String content) {
        byte[] bytes = decrypt(toBytes(content), "REPLACE_WITH_KEY");
        // The bytes are decoded with the platform default charset.
        return bytes == null ? "" : new String(bytes);
    }

}
