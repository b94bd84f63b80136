/*
 * Keeps the fields of one encrypted sample and mirrors them into a single MediaCodec.CryptoInfo
 * that callers fetch with getCryptoInfo. setSampleInfo copies every value into both the public
 * fields and that CryptoInfo, and on SDK 24 or later also sets the encrypted/clear block pattern.
 * addClearBytes only grows the first clear-data count, whose array it shares with the CryptoInfo.
 */
package com.huawei.hifolder;

import android.media.MediaCodec;

public final class CryptoSampleInfo {
    /**
     * Created once and handed out by getCryptoInfo, so later setSampleInfo or addClearBytes calls
     * change the object callers already hold.
     */
    private final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public byte[] iv;
    public byte[] key;
    public int mode;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int numSubSamples;
    public int encryptedBlocks;
    public int clearBlocks;
    /**
     * Null below SDK 24; setSampleInfo checks the same condition before using it.
     */
    private final PatternSetter patternSetter = (MathUtils.SDK_INT >= 24 ? new PatternSetter(this.cryptoInfo) : null);

    public MediaCodec.CryptoInfo getCryptoInfo() {
        return this.cryptoInfo;
    }

    /**
     * A zero count is ignored. With no array yet, a one-element array is made and shared with
     * cryptoInfo; only element 0 grows, e.g. counts 5 then 3 leave it at 8. An array given to
     * setSampleInfo is changed in place.
     */
    public void addClearBytes(int count) {
        if (count != 0) {
            if (this.numBytesOfClearData == null) {
                this.numBytesOfClearData = new int[1];
                this.cryptoInfo.numBytesOfClearData = this.numBytesOfClearData;
            }
            int[] iArr = this.numBytesOfClearData;
            iArr[0] = iArr[0] + count;
        }
    }

    public void setSampleInfo(int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData, byte[] key, byte[] iv, int mode, int encryptedBlocks, int clearBlocks) {
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        this.cryptoInfo.numSubSamples = numSubSamples;
        this.cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        this.cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.cryptoInfo.key = key;
        this.cryptoInfo.iv = iv;
        this.cryptoInfo.mode = mode;
        if (MathUtils.SDK_INT >= 24) {
            PatternSetter patternSetter = this.patternSetter;
            Assertions.checkNotNull(patternSetter);
            patternSetter.setPattern(encryptedBlocks, clearBlocks);
        }
    }

    /**
     * Reuses one Pattern, updating it and handing it to the CryptoInfo on each call.
     */
    private static final class PatternSetter {
        private final MediaCodec.CryptoInfo cryptoInfo;
        private final MediaCodec.CryptoInfo.Pattern pattern;

        private PatternSetter(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        private void setPattern(int blocksToEncrypt, int blocksToSkip) {
            this.pattern.set(blocksToEncrypt, blocksToSkip);
            this.cryptoInfo.setPattern(this.pattern);
        }
    }
}
