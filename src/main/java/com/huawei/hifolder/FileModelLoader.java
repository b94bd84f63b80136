/*
 * Glide decoder that passes a File through as its own resource, wrapping it in a FileResource
 * without reading it; handles accepts every file, and width, height and options are ignored.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {
    @Override
    public Resource<File> decode(File file, int width, int height, Options options) {
        return new FileResource(file);
    }

    @Override
    public boolean handles(File file, Options options) {
        return true;
    }
}
