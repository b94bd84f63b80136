/*
 * Single-method contract mapping one Payload to another Payload.
 */
package com.huawei.hifolder;

public interface Transformer {
    Payload transform(Payload payload);
}
