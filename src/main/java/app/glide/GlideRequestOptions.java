/*
 * Narrows Glide's request options so that every chained call returns GlideRequestOptions, with
 * each override calling the inherited method and casting the result.
 * GlideRequestManager.setRequestOptions turns any other options into this type by applying them to
 * a new instance, so the defaults it stores are always of this class.
 */
package app.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final GlideRequestOptions autoClone() {
        // Once auto-cloning is on, later changes go to a copy instead of failing on a locked
        // instance, so callers must use the returned object.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final GlideRequestOptions clone() {
        // The copy keeps this class, which is what lets the cast succeed.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions decode(Class cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy setting) {
        return (GlideRequestOptions) super.diskCacheStrategy(setting);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy setting) {
        return (GlideRequestOptions) super.downsample(setting);
    }

    /**
     * After this, any changing call on the same instance throws rather than altering it.
     */
    @Override
    public final GlideRequestOptions lock() {
        // Glide keeps the locked flag private, so this delegates like the others.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions override(int i, int j) {
        return (GlideRequestOptions) super.override(i, j);
    }

    @Override
    public final GlideRequestOptions set(Option key, Object value) {
        return (GlideRequestOptions) super.set(key, value);
    }

    @Override
    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> options) {
        // Settings that were explicitly set in the given options are copied onto this instance,
        // and those that were not set leave the current ones unchanged.
        return (GlideRequestOptions) super.apply(options);
    }
}
