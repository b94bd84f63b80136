/*
 * Wraps AES-GCM encryption and decryption, taking the key from the shared key provider and binding
 * each call to the additional data ad. Decryption needs the same ad that was used to encrypt. Both
 * methods catch any exception and return an empty string instead.
 */
package com.huawei.hifolder;

import com.huawei.secure.android.common.encrypt.aes.AesGcm;

public final class SecurityEncrypt {
    private static final String TAG = "SecurityEncrypt";
    
    /**
     * Eagerly created singleton; the private constructor prevents other instances.
     */
    private static SecurityEncrypt instance = new SecurityEncrypt();
    
    private SecurityEncrypt() {
    }
    
    public static SecurityEncrypt getInstance() {
        return instance;
    }
    
    public String encrypt(String content, String ad) {
        String encryptContent = "";
        try {
            encryptContent = AesGcm.encrypt(content, SecureKeyProvider.getInstance().getAesKey(), ad);
            Logger2.info(TAG,"encrypt successfully.");
        } catch (Exception e) {
            Logger2.error(TAG,"encrypt failed.");
        }
        return encryptContent;
    }

    public String generateRandomString() {
        return RandomUtils.generateRandom(12);
    }

    public String decrypt(String content, String ad) {
        String decryptContent = "";
        try {
            decryptContent = AesGcm.decrypt(content, SecureKeyProvider.getInstance().getAesKey(), ad);
        } catch (Exception e) {
            // A failure here, for example a mismatched ad, is logged only as a warning and the
            // empty result is returned.
            Logger2.warn(TAG,"newDecrypt failed.");
        }
        return decryptContent;
    }
}
