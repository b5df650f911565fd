/*
 * Factory that Glide calls for EZBytesModelLoader instances, returning a new loader each time;
 * teardown has nothing to release.
 */
package com.example.penn.gtjhome.util.glideutil;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

/**
 * 萤石云监控图片获取
 */

public class EZBytesModelLoaderFactory implements ModelLoaderFactory<String, ByteBuffer> {
    @Override
    public ModelLoader<String, ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
        return new EZBytesModelLoader();
    }

    @Override
    public void teardown() {

    }
}
