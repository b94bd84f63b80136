// Stand-in for the maker's secure-coding library
// (com.huawei.secure.android.common.encrypt.aes.AesGcm): AES-GCM over text.
package com.huawei.secure.android.common.encrypt.aes;

import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a hex key and an associated-data string. The result is hex of a random 12-byte
 * nonce followed by the ciphertext and tag; decrypt needs the same key and associated data. Any
 * failure gives "".
 */
public final class AesGcm {
    private static final int NONCE_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private AesGcm() {
    }

    public static String encrypt(String content, String hexKey, String aad) {
        if (content == null) {
            return "";
        }
        try {
            byte[] nonce = new byte[NONCE_LENGTH];
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = newCipher(Cipher.ENCRYPT_MODE, hexKey, nonce, aad);
            byte[] sealed = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            return HexUtil.byteArray2HexStr(out);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    public static String decrypt(String content, String hexKey, String aad) {
        byte[] in = HexUtil.hexStr2ByteArray(content);
        if (in.length <= NONCE_LENGTH) {
            return "";
        }
        try {
            byte[] nonce = new byte[NONCE_LENGTH];
            System.arraycopy(in, 0, nonce, 0, NONCE_LENGTH);
            Cipher cipher = newCipher(Cipher.DECRYPT_MODE, hexKey, nonce, aad);
            byte[] plain = cipher.doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static Cipher newCipher(int mode, String hexKey, byte[] nonce, String aad)
            throws GeneralSecurityException {
        byte[] key = HexUtil.hexStr2ByteArray(hexKey);
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw new IllegalArgumentException("bad key length");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, nonce));
        if (aad != null) {
            cipher.updateAAD(aad.getBytes(StandardCharsets.UTF_8));
        }
        return cipher;
    }
}
