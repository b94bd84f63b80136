/*
 * Wraps AesGcm calls with the key fetched from SessionKeyManager on every call, and turns failures
 * into an empty string plus a log line instead of an exception.
 */
package com.huawei.hifolder;

import com.huawei.secure.android.common.encrypt.aes.AesGcm;

/**
 * Encrypts and decrypts strings with AES-GCM using the session key.
 */
public final class SecurityEncryptor {

    private static SecurityEncryptor INSTANCE = new SecurityEncryptor();

    private SecurityEncryptor() {
    }

    public static SecurityEncryptor getInstance() {
        return INSTANCE;
    }

    /**
     * generate a random string.
     */
    public String generateRandomString() {
        return RandomStrings.generate(12);
    }

    public String encrypt(String encryptString, String customizeAAD) {
        String toBeEncrypted = "";
        try {
            // If encryption throws, the initial "" is returned; the same customizeAAD must be
            // passed to decrypt for the AES-GCM tag to verify.
            toBeEncrypted = AesGcm.encrypt(encryptString,
                    SessionKeyManager.getInstance().getSessionKey(), customizeAAD);
            AppLogger.info("SecurityEncrypt", "encrypt successfully.");
        } catch (Exception e) {
            AppLogger.error("SecurityEncrypt", "encrypt failed.");
        }
        return toBeEncrypted;
    }

    public String decrypt(String decryptString, String customizeAAD) {
        // Any exception from decryption is logged and mapped to "", so callers must treat "" as
        // failure.
        try {
            return AesGcm.decrypt(decryptString,
                    SessionKeyManager.getInstance().getSessionKey(), customizeAAD);
        } catch (Exception e) {
            AppLogger.warn("SecurityEncrypt", "newDecrypt failed.");
            return "";
        }

    }

}
