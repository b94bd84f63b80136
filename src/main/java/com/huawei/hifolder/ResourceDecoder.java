package com.huawei.hifolder;

import java.io.IOException;

/**
 * 资源 解码器
 */
public interface ResourceDecoder<T, Z> {
    /**
     * 是否能处理该源
     *
     * @param source  源
     * @param options 选项模型
     * @return true：能处理，false：不能处理
     * @throws IOException 输入输出异常
     */
    boolean handles(T source, EncodeOptions options) throws IOException;

    /**
     * 解码
     *
     * @param source  源
     * @param width   宽度
     * @param height  高度
     * @param options 选项模型
     * @return 解码后的资源
     * @throws IOException 输入输出异常
     */
    Resource<Z> decode(T source, int width, int height, EncodeOptions options) throws IOException;
}
