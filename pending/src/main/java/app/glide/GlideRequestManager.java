package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import p2.f_2;
import p2.k_2;

import s2.e_2;

/**
 * `k` always creates a GlideRequestBuilder, which is what makes the casts in the load methods
 * hold.
 */
public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, f_2 lifecycle, k_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder k(Class cls) {
        return new GlideRequestBuilder<>(this.a, this, cls, this.b);
    }

    @Override
    public final RequestBuilder l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final void q(e_2 options) {
        // Options of another class are first copied into a GlideRequestOptions, so the stored
        // value always has this type.
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().b(options);
        }
        // The copy is built outside the lock, and only the assignment to `y` happens under this
        // instance's monitor.
        synchronized (this) {
            this.y = options.e_4().c();
        }
    }

    public final GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder) ((GlideRequestBuilder) k(Drawable.class)).setModel(uri);
    }

    public final GlideRequestBuilder<Drawable> loadString(String object) {
        return (GlideRequestBuilder) ((GlideRequestBuilder) k(Drawable.class)).setModel(object);
    }

    public final GlideRequestBuilder<Drawable> loadResId(Integer num) {
        return (GlideRequestBuilder) ((GlideRequestBuilder) k(Drawable.class)).G(num);
    }
}
