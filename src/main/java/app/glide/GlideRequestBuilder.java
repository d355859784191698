/*
 * Narrows Glide's request builder so that its chained option calls hand back this subclass, which
 * lets callers keep chaining its own methods such as setModel and transforms. Each override calls
 * the inherited method and casts what it returns. GlideRequestManager creates every instance
 * through the constructor, and its load helpers pick the model through setModel or load.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    @Override
    public final RequestBuilder clone() {
        // The cast holds because the copy keeps the runtime class of this builder.
        return (GlideRequestBuilder) super.clone();
    }

    /**
     * Both setModel overloads overwrite the model, so the last model set wins (Glide keeps the
     * model fields private: they go through its public load).
     */
    public final RequestBuilder setModel(Uri uri) {
        return load(uri);
    }

    public final RequestBuilder setModel(String str) {
        return load(str);
    }

    @Override
    public final RequestBuilder load(Integer num) {
        // The cast relies on the inherited method returning this builder or a copy of the same
        // class, and each override below relies on the same thing.
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public final RequestBuilder decode(Class cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public final RequestBuilder diskCacheStrategy(DiskCacheStrategy setting) {
        return (GlideRequestBuilder) super.diskCacheStrategy(setting);
    }

    @Override
    public final RequestBuilder downsample(DownsampleStrategy setting) {
        return (GlideRequestBuilder) super.downsample(setting);
    }

    @Override
    public final RequestBuilder override(int i, int j) {
        // Glide reads the two values as the target width and height in pixels.
        return (GlideRequestBuilder) super.override(i, j);
    }

    @Override
    public final RequestBuilder set(Option key, Object value) {
        return (GlideRequestBuilder) super.set(key, value);
    }

    @Override
    public final RequestBuilder signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    /**
     * This overrides the inherited circleCrop but returns the narrowed type directly.
     */
    public final GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    /**
     * Several transformations are combined into one MultiTransformation before being applied, and
     * a single one goes through `transform`. An empty array checks the lock and returns this builder.
     */
    public final GlideRequestBuilder<TranscodeType> transforms(Transformation... transformations) {
        BaseRequestOptions options;
        // For example, two transformations become one MultiTransformation, which runs them in
        // array order, so the order the caller passes matters.
        if (transformations.length > 1) {
            return (GlideRequestBuilder<TranscodeType>) transform(new MultiTransformation<>(transformations));
        } else if (transformations.length == 1) {
            return (GlideRequestBuilder<TranscodeType>) transform(transformations[0]);
        } else {
            // The returned value is discarded here; the call is made only for its lock check.
            selfOrThrowIfLocked();
            options = this;
        }
        return (GlideRequestBuilder<TranscodeType>) options;
    }

    @Override
    public final RequestBuilder transform(Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    /**
     * GlideRequestManager.as passes its Glide, itself and its context here, and cls is the class
     * of resource that the request transcodes to.
     */
    public GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }
}
