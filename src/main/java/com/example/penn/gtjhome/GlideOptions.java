package com.example.penn.gtjhome;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type, which Glide's annotation processor would generate next to
 * GlideRequest and GlideRequests. GlideRequests stores its default options as a GlideOptions.
 * The app registers no option extensions, so this only narrows the return type of apply.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideOptions apply(BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
