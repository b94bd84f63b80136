/*
 * Subclass of BaseDelegating that only passes its SourceType to the superclass constructor.
 */
package com.huawei.hifolder;

public class DelegatingBase extends BaseDelegating {
    public DelegatingBase(SourceType sourceType) {
        super(sourceType);
    }
}
