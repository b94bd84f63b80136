/*
 * Supplies AssetFileDescriptor resources through the BaseAssetLoader hooks. It opens the
 * descriptor for the asset path with AssetManager.openFd, reports AssetFileDescriptor as the
 * resource type, and closes the descriptor when release is called.
 */
package com.huawei.hifolder;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

/**
 * Loads {@link AssetFileDescriptor}s for a given String asset path.
 */
public class AssetFileDescriptorLoader extends BaseAssetLoader<AssetFileDescriptor> {
    public AssetFileDescriptorLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public Class<AssetFileDescriptor> getResourceType() {
        return AssetFileDescriptor.class;
    }

    @Override
    protected void release(AssetFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    protected AssetFileDescriptor openResource(AssetManager am, String filename)
            throws IOException {
        // openFd fails with an IOException for assets stored compressed in the package.
        return am.openFd(filename);
    }
}
