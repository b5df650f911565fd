/*
 * Glide model loader for strings of the form "<url>ez=<deviceSerial>". The part before the marker
 * becomes the fetch URL and the part after it becomes the serial used for decryption.
 */
package com.example.penn.gtjhome.util.glideutil;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

/**
 * 萤石云监控图片获取
 */

public class EZBytesModelLoader implements ModelLoader<String, ByteBuffer> {
    @Override
    public LoadData<ByteBuffer> buildLoadData(String model, int width, int height, Options options) {
        String[] split = model.split("ez=");
        // For "Xez=S", split gives ["X", "S"]. The whole string is the cache key, so one URL
        // paired with different serials is cached separately.
        return new LoadData<>(new ObjectKey(model), new EZBytesDataFetcher(split[0], split[1]));
    }

    @Override
    public boolean handles(String model) {
        return model.contains("ez=");
    }

}
