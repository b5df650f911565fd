package com.example.penn.gtjhome;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide that returns the app's GlideRequests, as Glide's annotation processor
 * would generate it. Glide builds its RequestManagers through the app module's
 * GeneratedRequestManagerFactory, so every manager it hands out is a GlideRequests.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
