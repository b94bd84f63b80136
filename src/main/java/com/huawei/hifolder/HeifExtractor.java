package com.huawei.hifolder;

import java.io.IOException;

/**
 * Heif提取器
 */
public final class HeifExtractor implements MediaExtractor {
    /**
     * 委托的提取器
     */
    private final SingleSampleExtractor delegate
            ;

    /**
     * 头部读取器
     */
    private final BitStreamReader headerReader
            ;

    /**
     * Heif提取器
     */
    public HeifExtractor() {
        // Four bytes are enough for one big-endian int brand.
        headerReader = new BitStreamReader(4);
        delegate = new SingleSampleExtractor(-1, -1, "image/heif");
    }

    /**
     * 检查品牌
     *
     * @param input 输入
     * @param brand 品牌
     * @return true：正确的品牌，false：错误的品牌
     * @throws IOException 输入输出异常
     */
    private boolean checkBrand(DataInput input, int brand) throws IOException {
        // Rewinds the reused buffer so readInt starts at its first byte.
        headerReader.reset(4);
        input.peekFully(headerReader.getData(), 0, 4);
        return headerReader.readInt() == brand;
    }

    /**
     * 查找
     *
     * @param position  位置
     * @param timeUs 时间
     */
    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    /**
     * 匹配
     *
     * @param input 输入
     * @return true：正确，false：错误
     * @throws IOException 输入输出异常
     */
    @Override
    public boolean sniff(DataInput input) throws IOException {
        // Skips the 4-byte box size. The two brand checks then read the following two 4-byte words
        // in turn, so other major brands fail the second check.
        input.advancePeekPosition(4);
        // 依次为 "ftyp" 与 "heic" 的 ASCII 编码
        return checkBrand(input, 1718909296) && checkBrand(input, 1751476579);
    }

    /**
     * 初始化
     *
     * @param actionHandler 处理程序
     */
    @Override
    public void init(ActionHandler actionHandler) {
        delegate.init(actionHandler);
    }

    /**
     * 读
     *
     * @param input  输入
     * @param position 位置
     * @return 读取结果
     * @throws IOException 输入输出异常
     */
    @Override
    public int read(DataInput input, PositionHolder position) throws IOException {
        // Reading, seeking and init all pass to the delegate, which was built with the
        // "image/heif" type.
        return delegate.read(input, position);
    }

    /**
     * 释放
     */
    @Override
    public void release() {
    }
}
