/*
 * Lets URL models load as streams by wrapping each URL in a ModelUrl and delegating to a loader
 * for that type. The same width, height and options are passed through. Factory obtains the
 * delegate from the registry.
 */
package com.huawei.hifolder;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamLoader implements ModelLoader<URL, InputStream> {
    private final ModelLoader<ModelUrl, InputStream> streamLoader;

    public UrlStreamLoader(ModelLoader<ModelUrl, InputStream> streamLoader) {
        this.streamLoader = streamLoader;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(URL model, int width, int height,
            EncodeOptions options) {
        return streamLoader.buildLoadData(new ModelUrl(model), width, height, options);
    }

    @Override
    public boolean handles(URL model) {
        // Accepts every URL; whether it can actually be fetched is left to the delegate loader.
        return true;
    }

    /**
     * <p> 简述: 创建url模型加载器的工厂 </p>
     */
    public static class Factory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(ModelLoaderRegistry registry) {
            // Asks the registry for a ModelUrl-to-InputStream loader and wraps it.
            return new UrlStreamLoader(registry.build(ModelUrl.class,
                    InputStream.class));
        }

        /**
         * Holds no resources, so teardown has nothing to release.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
