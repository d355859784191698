package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import c2.l_2;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import j2.j_2;

import s2.d;

import z1.f_2;
import z1.g_2;
import z1.m_2;

/**
 * These overrides only narrow return types so chained calls keep this class. The casts rely on the
 * superclass returning this builder or a copy of it.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    @Override
    public final RequestBuilder D_2() {
        return (GlideRequestBuilder) super.D_2();
    }

    /**
     * Both setModel overloads and `H` overwrite `T`, so the last model set wins. Each also sets
     * `V`.
     */
    public final RequestBuilder setModel(Uri uri) {
        this.T = uri;
        this.V = true;
        return this;
    }

    public final RequestBuilder setModel(String str) {
        this.T = str;
        this.V = true;
        return this;
    }

    @Override
    public final RequestBuilder G(Integer num) {
        return (GlideRequestBuilder) super.G(num);
    }

    @Override
    public final RequestBuilder H(y1.a_2 model) {
        this.T = model;
        this.V = true;
        return this;
    }

    @Override
    public final RequestBuilder C_2(s2.a_2 options) {
        return (GlideRequestBuilder) super.C_2(options);
    }

    @Override
    public final s2.a_2 A() {
        return (GlideRequestBuilder) super.A();
    }

    @Override
    public final s2.a_2 e_4() {
        // Both `e_4` and `clone` go through `D_2`, so they behave identically.
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final s2.a_2 f(Class cls) {
        return (GlideRequestBuilder) super.f(cls);
    }

    @Override
    public final s2.a_2 g(l_2 setting) {
        return (GlideRequestBuilder) super.g(setting);
    }

    @Override
    public final s2.a_2 h(j_2 setting) {
        return (GlideRequestBuilder) super.h(setting);
    }

    @Override
    public final s2.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final s2.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final s2.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public final s2.a_2 q(int i, int j) {
        return (GlideRequestBuilder) super.q(i, j);
    }

    @Override
    public final s2.a_2 r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public final s2.a_2 t(z1.h_2 key, Object value) {
        return (GlideRequestBuilder) super.t(key, value);
    }

    @Override
    public final s2.a_2 u(f_2 key) {
        return (GlideRequestBuilder) super.u(key);
    }

    @Override
    public final s2.a_2 v() {
        return (GlideRequestBuilder) super.v();
    }

    public final GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder) w(j_2.b, new j2.h_2());
    }

    /**
     * Several transformations are combined into one `g_2` before being applied, and a single one
     * goes through `y`. An empty array calls `s()` and returns this builder.
     */
    public final GlideRequestBuilder<TranscodeType> transforms(m_2<Bitmap>... transformations) {
        s2.a_2 options;
        if (transformations.length > 1) {
            return (GlideRequestBuilder<TranscodeType>) z(new g_2<>(transformations), true);
        } else if (transformations.length == 1) {
            return (GlideRequestBuilder<TranscodeType>) y(transformations[0]);
        } else {
            s();
            options = this;
        }
        return (GlideRequestBuilder<TranscodeType>) options;
    }

    @Override
    public final s2.a_2 y(m_2 transformation) {
        return (GlideRequestBuilder) z(transformation, true);
    }

    @Override
    public final s2.a_2 b(s2.a_2 options) {
        // This routes through `C_2`, the same path used for applying options.
        return (GlideRequestBuilder) super.C_2(options);
    }

    @Override
    public final Object clone() {
        return (GlideRequestBuilder) super.D_2();
    }

    public GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final void B(d value) {
        super.B(value);
    }
}
