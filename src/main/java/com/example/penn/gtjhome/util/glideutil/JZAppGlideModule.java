package com.example.penn.gtjhome.util.glideutil;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.nio.ByteBuffer;

/**
 * The app's Glide module. Picture addresses of EZVIZ alarms carry "ez=" plus the camera serial
 * (see AlarmListAdapter); they are loaded by EZBytesModelLoader, which decrypts encrypted
 * pictures with the camera's verify code. It is put in front of Glide's own String loaders.
 * Glide finds this module through com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
@GlideModule
public class JZAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(String.class, ByteBuffer.class, new EZBytesModelLoaderFactory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
