/*
 * Wraps a File in ValueHolder, adding nothing beyond the constructor.
 */
package com.huawei.hifolder;

import java.io.File;

/**
 * 模型FileItem
 */
public class FileItem extends ValueHolder<File> {
    public FileItem(File value) {
        super(value);
    }
}
