package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * `as` always creates a GlideRequestBuilder, which is what makes the casts in the load methods
 * hold.
 */
public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder as(Class cls) {
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        // Options of another class are first copied into a GlideRequestOptions, so the stored
        // value always has this type.
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().apply(options);
        }
        // The copy is built outside the lock, and the stored auto-cloning copy is set under this
        // instance's monitor (Glide keeps the field private).
        synchronized (this) {
            super.setRequestOptions(options);
        }
    }

    public final GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder) ((GlideRequestBuilder) as(Drawable.class)).setModel(uri);
    }

    public final GlideRequestBuilder<Drawable> loadString(String object) {
        return (GlideRequestBuilder) ((GlideRequestBuilder) as(Drawable.class)).setModel(object);
    }

    public final GlideRequestBuilder<Drawable> loadResId(Integer num) {
        return (GlideRequestBuilder) ((GlideRequestBuilder) as(Drawable.class)).load(num);
    }
}
