/*
 * Turns bytes into an IV-prefixed AES-GCM blob and back. Both directions get their key through
 * getOrCreateKey, so the first call of either under a new alias creates the key, and later calls
 * reuse it.
 */
package com.huawei.hifolder;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts small secrets (the work key) with an AES key kept in the Android key store under an
 * alias, so the stored form is useless off the device. The output is the 12-byte GCM IV followed
 * by the ciphertext. Failures are logged and give null.
 */
public final class CryptoUtil {
    private static final String TAG = "CryptoUtil";

    private static final String KEY_STORE = "AndroidKeyStore";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    /**
     * GCM appends a tag of this many bits to the ciphertext; if a stored byte changes, doFinal
     * throws while verifying the tag, so decrypt gives null.
     */
    private static final int TAG_BITS = 128;

    private CryptoUtil() {
    }

    public static byte[] encrypt(String alias, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(alias));
            // No IV is passed to init, so the cipher makes a fresh one; it is stored in front of
            // the output because decrypt must read it back.
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(data);
            // Example: 5 bytes of data give 12 IV bytes plus 5 ciphertext bytes plus a 16-byte
            // tag, 33 bytes in all.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (GeneralSecurityException | RuntimeException e) {
            Logger2.error(TAG, "encrypt failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    public static byte[] decrypt(String alias, byte[] data) {
        // Input of 12 bytes or fewer cannot hold an IV and any ciphertext, so it gives null before
        // the key store is touched.
        if (data == null || data.length <= IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(alias),
                    new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            // For the 33-byte example, the 21 bytes after the IV decrypt back to the original 5.
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | RuntimeException e) {
            Logger2.error(TAG, "decrypt failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    private static SecretKey getOrCreateKey(String alias) throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        try {
            // The Android key store must be loaded before use; an IOException is wrapped so both
            // public methods catch a single exception type.
            keyStore.load(null);
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        KeyStore.Entry entry = keyStore.getEntry(alias, null);
        if (entry instanceof KeyStore.SecretKeyEntry) {
            return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The key is limited to GCM without padding, matching TRANSFORMATION; any other cipher
        // mode would be rejected with this key.
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
